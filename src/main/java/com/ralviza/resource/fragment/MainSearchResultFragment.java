/*
 * Shows paged search results for one keyword. setKeyword resets paging to page 1 and starts a
 * request, and onLoadMore asks for the next page unless the last page was already seen. getVideos
 * sends the keyword, the page and the page size. Its callback sets isLast, replaces the list on a
 * first load or appends to it on later pages, and ends the load-more spinner. The fields
 * isFirstLoad, page, isLast and movies carry that paging state between calls, so they must be
 * reset together whenever a new keyword starts.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.activity.SearchActivity;
import com.ralviza.resource.adapter.MainSearchResultAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainSearchResultFragment extends BaseFragment implements MyRecyclerView.OnLoadMoreListener {
    /**
     * Page size sent with each request, and also the end-of-results test: a page with fewer than
     * 20 items counts as the last one.
     */
    private static final int pageCount = 20;
    @BindView(R.id.rv_search)
    RefreshRecyclerView recyclerView;
    private MainSearchResultAdapter adapter;
    /**
     * Once true, onLoadMore stops asking for more pages.
     */
    private boolean isLast = false;
    private List<Movie> movies = new ArrayList<>();
    private String keyword;
    /**
     * True means the next response replaces the list and no load-more spinner needs finishing.
     */
    private boolean isFirstLoad = true;
    /**
     * One-based page number; setKeyword resets it to 1 and onLoadMore raises it.
     */
    private int page = 1;

    /**
     * Sends an empty user id when nobody is logged in; page and pageCount go out as strings.
     */
    private void getVideos() {
        String userId = "";
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            userId = AppInfoSPManager.getInstance().getUserId();
        }

        RalviZaApiProvider.getInstance()
                .provideApiService()
                .searchMovie("106", userId, keyword, page + "", pageCount + "")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<SearchMovieResult>() {
                    @Override
                    protected void onSuccess(SearchMovieResult movieResult, String msg) {
                        // Example: a 20-item page not flagged last keeps paging open, while a
                        // 7-item page, a null item list or the server's last flag ends it.
                        if (movieResult.isLast() || movieResult.getItems() == null || (movieResult.getItems().size() < pageCount)) {
                            isLast = true;
                        } else {
                            isLast = false;
                        }
                        // A total count of zero shows a short toast; the list is still handled
                        // below.
                        if (movieResult.getTotalCount() == 0) {
                            ToastManager.showShortToast("没有搜索到相关信息");
                        }
                        // Only later pages were started by the load-more control, so only they
                        // have a spinner to end.
                        if (!isFirstLoad) {
                            recyclerView.finishLoadMore();
                        }
                        if (movieResult != null && (movieResult.getItems() != null && movieResult.getItems().size() > 0)) {
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                // The first page takes over the response's list object, and later
                                // pages append into that same list.
                                movies = movieResult.getItems();
                            } else {
                                movies.addAll(movieResult.getItems());
                            }

                            adapter.setItems(movies);
                            adapter.notifyDataSetChanged();

                        } else {
                            // An empty first page clears the earlier keyword's results; an empty
                            // later page leaves the list unchanged.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                movies.clear();
                                adapter.setItems(movies);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String message, SearchMovieResult movies) {
                        showToast(message);
                        if (!isFirstLoad) {
                            // Undoes the increment from onLoadMore, so the next load more asks for
                            // the same page again; for example, a failed page 3 sets page back to
                            // 2.
                            page--;
                            recyclerView.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        if (!isFirstLoad) {
                            page--;
                            recyclerView.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * The adapter starts on the shared movies list. Pull-to-refresh is off, so new data comes only
     * from setKeyword and load more.
     */
    private void initUI() {
        adapter = new MainSearchResultAdapter(getActivity(), movies);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addListDecoration(new SimpleDividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshable(false);
        recyclerView.setLoadMoreListener(this);

    }

    /**
     * The argument Bundle is empty; nothing in this fragment reads it.
     */
    public static MainSearchResultFragment newInstance() {
        Bundle args = new Bundle();
        MainSearchResultFragment fragment = new MainSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Binding must come before initUI, which uses recyclerView.
        ButterKnife.bind(this, view);
        initUI();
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Scrolls to the top only when results exist and the view is bound. The keyword is stored even
     * when empty, but an empty keyword returns before any request, so the old results stay.
     * Otherwise paging is reset before getVideos, so the response replaces the list.
     */
    public void setKeyword(String keyword) {
        MyLog.logWithTag("TEST", "TEST---setKeyword:" + keyword);
        if ((movies != null && movies.size() > 0) && recyclerView != null) {
            recyclerView.scrollToItem(0);
        }

        AppUtil.toggleSoftInput2(getActivity());
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        isFirstLoad = true;
        page = 1;
        getVideos();
        if (adapter != null) {
            adapter.setSearchStr(keyword);
        }

        // The host is cast to SearchActivity inside try, so any other host only gets a printed
        // exception.
        try {
            if (getActivity() != null) {
                ((SearchActivity) getActivity()).setBtnCancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadMore() {
        if (isLast) {
            return;
        }
        page++;
        getVideos();
    }

}
