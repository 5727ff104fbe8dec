/*
 * Runs a search screen: a keyword field, a live suggestion list, and a two-page pager with the
 * history fragment on page 0 and the result fragment on page 1. Each non-empty edit requests
 * suggestions from the API. A keyword can be submitted by the keyboard action, the search button,
 * a tapped suggestion or a SelectKeyWordEvent from EventBus; each of these moves to page 1 and
 * hands the keyword to the result fragment. The first three also append it to a comma-joined
 * history in AppInfoSPManager. Page changes, text edits and every submit path all rewrite the
 * button label, so the order of those calls decides which label remains.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.AssicateSearchAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.event.SelectKeyWordEvent;
import com.ralviza.resource.fragment.BaseFragment;
import com.ralviza.resource.fragment.MainSearchHistoryFragment;
import com.ralviza.resource.fragment.MainSearchResultFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AssicateSearchAdapter.OnItemClickListener {


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.viewpager)
    MyViewPager viewPager;
    @BindView(R.id.recycleView)
    RecyclerView rvSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Pages in pager order, with history at index 0 and results at index 1. Every getCurrentItem()
     * check and setCurrentItem call in this class depends on that order.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Kept as a direct reference so keywords can be pushed to the result page without looking it
     * up in the pager.
     */
    private MainSearchResultFragment resultFragment;


    /**
     * Sends the keyword with a fixed "106" argument and the stored user id. A request goes out on
     * every non-empty edit, so several can be in flight and finish out of order; that is why
     * onSuccess compares the keyword with the current text.
     */
    private void associateSearch(final String keyword) {
        RalviZaApiProvider.getInstance().provideApiService().associateSearch("106", AppInfoSPManager.getInstance().getUserId(), keyword)
                .compose(RxUtil.ioToMainTransformer()).subscribe(new ApiResultCallBack<SearchMovieResult>() {
            // A failure only shows the server message as a toast, and the current list is left as
            // it was.
            @Override
            protected void onFail(int code, String msg, SearchMovieResult source) {
                ToastManager.showShortToast(msg);
            }

            @Override
            protected void onSuccess(SearchMovieResult source, String msg) {
                try {
                    // A response for a keyword that no longer matches the input is dropped. A null
                    // or empty result clears the list.
                    if (!TextUtils.equals(keyword, etContent.getText().toString())) {
                        return;
                    }
                    if (null != source && null != source.getItems() && source.getItems().size() > 0) {

                        List<Movie> list = source.getItems();

                        // A new adapter and layout manager are built for each accepted response,
                        // with this activity as click listener, so a tapped row arrives in
                        // onItemClick.
                        AssicateSearchAdapter adapter = new AssicateSearchAdapter(SearchActivity.this, list);
                        adapter.setSearchStr(keyword);
                        adapter.setOnClickListener(SearchActivity.this);

                        LinearLayoutManager manager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
                        rvSearch.setLayoutManager(manager);
                        rvSearch.setAdapter(adapter);
                    } else {
                        rvSearch.setAdapter(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void initUI() {

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // If results are showing, the pager first returns to page 0, and onPageSelected sets "确定".
        // Emptying the text then runs afterTextChanged, which hides the icon and the suggestions
        // and sets "取消"; the last two lines repeat that end state.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0);
                }
                etContent.setText("");
                ivClear.setVisibility(View.GONE);
                btnSearch.setText("取消");
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Also runs for the programmatic setText calls in onItemClick and onEventMainThread.
            // Typing "ab" one letter at a time shows the clear icon and the list, sets "确定", and
            // sends one request for "a" and another for "ab".
            @Override
            public void afterTextChanged(Editable editable) {

                String keyword = editable.toString();

                if (TextUtils.isEmpty(keyword)) {
                    ivClear.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.GONE);

                    btnSearch.setText("取消");
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.VISIBLE);

                    btnSearch.setText("确定");

                    associateSearch(keyword);
                }
            }
        });

        // Reacts only to IME_NULL, and every path returns false, so the event is never reported as
        // consumed.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_NULL) {
                    String keyword = etContent.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("请输入内容");
                        return false;
                    }

                    // History is one comma-joined string. A keyword is appended only if it is not
                    // already one of the stored entries: with "abc,de" stored, "fg" gives
                    // "abc,de,fg", but "de" adds nothing.
                    String keywords = AppInfoSPManager.getInstance().getKeywords();
                    MyLog.log("TEST--keywords:" + keywords);
                    if (!TextUtils.isEmpty(keywords)) {
                        if (!containsKeyword(keywords, keyword)) {
                            StringBuffer buffer = new StringBuffer(keywords);
                            buffer.append(",").append(keyword);
                            keywords = buffer.toString();
                            AppInfoSPManager.getInstance().setKeywords(keywords);
                        }
                    } else {
                        AppInfoSPManager.getInstance().setKeywords(keyword);
                    }

                    viewPager.setCurrentItem(1);

                    resultFragment.setKeyword(keyword);
                    btnSearch.setText("取消");

                    rvSearch.setVisibility(View.GONE);

                    AppUtil.hideSoftInput(SearchActivity.this, etContent);
                }
                return false;
            }
        });

        // Both pages are created once here, and the adapter hands out those same instances. An
        // offscreen limit equal to the page count (2) keeps the hidden page alive.
        fragments = new ArrayList<>();
        fragments.add(MainSearchHistoryFragment.newInstance());
        resultFragment = MainSearchResultFragment.newInstance();
        fragments.add(resultFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return "";
            }
        });
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // The listener is attached after page 0 is selected, so that initial selection cannot
        // change the label. The label starts as "取消" because the field is empty.
        viewPager.setOnPageChangeListener(this);

        btnSearch.setText("取消");
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
    }

    /**
     * On page 0, an empty field closes the screen, and any text is saved to history and searched.
     * On page 1, an empty field or a "取消" label goes back to page 0; otherwise the current text is
     * searched again without being added to history.
     */
    @OnClick(R.id.btn_search)
    public void onClickSearchMovie() {
        String keyword = etContent.getText().toString();
        if (viewPager.getCurrentItem() == 0) {
            if (TextUtils.isEmpty(keyword)) {
                finish();
            } else {
                String keywords = AppInfoSPManager.getInstance().getKeywords();
                MyLog.log("TEST--keywords:" + keywords);
                if (!TextUtils.isEmpty(keywords)) {
                    if (!containsKeyword(keywords, keyword)) {
                        StringBuffer buffer = new StringBuffer(keywords);
                        buffer.append(",").append(keyword);
                        keywords = buffer.toString();
                        AppInfoSPManager.getInstance().setKeywords(keywords);
                    }
                } else {
                    AppInfoSPManager.getInstance().setKeywords(keyword);
                }

                viewPager.setCurrentItem(1);

                resultFragment.setKeyword(keyword);
                // setCurrentItem(1) has just fired onPageSelected, which set "取消". This line runs
                // afterwards and keeps it.
                btnSearch.setText("取消");

                rvSearch.setVisibility(View.GONE);
            }
        } else {
            // Example: after searching "abc" the label is "取消", so a tap returns to page 0, where
            // onPageSelected sets "确定" and the next line restores "取消". If the user instead edits
            // the text to "abd", afterTextChanged sets "确定", and a tap searches "abd".
            if (TextUtils.isEmpty(keyword) || TextUtils.equals(btnSearch.getText(), "取消")) {
                viewPager.setCurrentItem(0);
                btnSearch.setText("取消");
            } else {
                resultFragment.setKeyword(keyword);
                btnSearch.setText("确定");
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // Registration here is paired with unregister in onDestroy. bind must run before initUI
        // because initUI touches every bound view.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initUI();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Default label per page. Most callers that change the page set the label again right
     * afterwards.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            btnSearch.setText("确定");
        }
        if (i == 1) {
            btnSearch.setText("取消");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Submits a keyword received through EventBus, without touching the stored history. setText
     * runs afterTextChanged, which shows the list, sets "确定" and fires a request. The lines after
     * it undo the list and label changes, so their order must be kept.
     */
    public void onEventMainThread(SelectKeyWordEvent event) {
        if (null != event && !TextUtils.isEmpty(event.keyWord)) {
            viewPager.setCurrentItem(1);

            etContent.setText(event.keyWord);

            resultFragment.setKeyword(event.keyWord);
            btnSearch.setText("取消");

            rvSearch.setVisibility(View.GONE);

            AppUtil.hideSoftInput(SearchActivity.this, etContent);

        }
    }

    /**
     * Submits the suggestion's title. When history exists, an empty title is not appended; when
     * history is empty, the title is stored as it is.
     */
    @Override
    public void onItemClick(final Movie item) {
        String keyword = item.getTitle();

        String keywords = AppInfoSPManager.getInstance().getKeywords();
        MyLog.log("TEST--keywords:" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            if (!TextUtils.isEmpty(keyword) && !containsKeyword(keywords, keyword)) {
                StringBuffer buffer = new StringBuffer(keywords);
                buffer.append(",").append(keyword);
                keywords = buffer.toString();
                AppInfoSPManager.getInstance().setKeywords(keywords);
            }
        } else {
            AppInfoSPManager.getInstance().setKeywords(keyword);
        }


        viewPager.setCurrentItem(1);

        etContent.setText(keyword);
        resultFragment.setKeyword(keyword);
        btnSearch.setText("取消");

        rvSearch.setVisibility(View.GONE);

        AppUtil.hideSoftInput(SearchActivity.this, etContent);
    }

    /**
     * Public hook that lets outside code reset the label to "取消".
     */
    public void setBtnCancel() {
        btnSearch.setText("取消");
    }

    /**
     * Matches whole entries only: with "abc,de" stored, "de" is found but "ab" is not. split drops
     * trailing empty entries, so "abc," behaves like "abc".
     */
    private static boolean containsKeyword(String keywords, String keyword) {
        return Arrays.asList(keywords.split(",")).contains(keyword);
    }

}
