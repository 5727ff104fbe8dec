/*
 * Shows the list of hot keywords inside one pager page. initUI creates a MultiTypeAdapter and a
 * single-column grid, and registers SearchHistoryHotBean against the binders from
 * ViewBinderFactory, with a linker that always picks SearchMovieHotViewBinder. loadKeywords then
 * fetches the keyword results. On success it wraps all of them in one bean of type 3, hands that
 * single item to the adapter and only then attaches the adapter to the RecyclerView. Because
 * onCreateView calls initUI before loadKeywords, the binders are registered before any item
 * arrives.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.SearchMovieHotViewBinder;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ViewBinderFactory;
import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainSearchTypeFragment extends BaseFragment {
    /**
     * A span count of 1 makes the grid a single column.
     */
    private static final int SPAN_COUNT = 1;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;

    /**
     * Rebuilt from scratch on each successful response.
     */
    private Items items;
    private List<SearchHistoryHotBean> beans;
    private MultiTypeAdapter adapter;

    /**
     * Registers the binders but does not attach the adapter; loadKeywords does that after data
     * arrives.
     */
    private void initUI() {
        adapter = new MultiTypeAdapter();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(manager);

        // 热门搜索
        adapter.register(SearchHistoryHotBean.class).to(ViewBinderFactory.getInstance().createViewBinders())
                .withClassLinker(new ClassLinker<SearchHistoryHotBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<SearchHistoryHotBean, ?>> index(int position, @NonNull SearchHistoryHotBean movie) {
                        return SearchMovieHotViewBinder.class;
                    }
                });
    }

    private void loadKeywords() {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .videoKeywords()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<SearchHistoryHotBean.HotResult>>() {
                    @Override
                    protected void onSuccess(List<SearchHistoryHotBean.HotResult> hots, String msg) {
                        // The whole response becomes one bean, so the adapter holds exactly one
                        // item that carries every result.
                        items = new Items();
                        beans = new ArrayList<>();
                        SearchHistoryHotBean bean3 = new SearchHistoryHotBean();
                        bean3.type = 3;
                        bean3.hots = hots;
                        beans.add(bean3);
                        items.addAll(beans);
                        adapter.setItems(items);

                        // The adapter is attached only here, so after a failure or exception the
                        // RecyclerView stays without an adapter.
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int code, String message, List<SearchHistoryHotBean.HotResult> hots) {

                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The argument Bundle is empty; nothing in this fragment reads it.
     */
    public static MainSearchTypeFragment newInstance() {

        Bundle args = new Bundle();

        MainSearchTypeFragment fragment = new MainSearchTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_type, container,false);
        // Binding must come before initUI, which sets up recyclerView.
        ButterKnife.bind(this,view);
        initUI();
        loadKeywords();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
