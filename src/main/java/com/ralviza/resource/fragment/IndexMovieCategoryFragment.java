/*
 * Shows a paged, three-column grid of videos for one category and lets the user narrow it with up
 * to five horizontal filter rows: sub-type, area, year, tag and sort. initUI reads the category id
 * and title from the arguments, wires pull-to-refresh and load-more to getVideos, and sends the
 * first request. getVideos sends the category, the current filter selections, the page and the
 * page size, then either replaces or appends the grid items depending on isFirstLoad. A response
 * with items that arrives while isShowCondition is false fills the filter rows and preselects each
 * row's first entry. The first non-null response installs an app-bar listener that shows a summary
 * of the active filters once the bar collapses. Tapping a filter entry calls onBtnClick, which
 * stores the selection and reloads from page 1.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.HomeTypeMovieListAdapter;
import com.ralviza.resource.adapter.MovieTypeAdapter;
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.bean.MovieType;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SpacesItemRightDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IndexMovieCategoryFragment extends BaseFragment implements MovieTypeAdapter.OnButtonClickListener{

    @BindView(R.id.tv_condition)
    TextView tvCondition;

    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.scrollView_area)
    RecyclerView viewArea;
    @BindView(R.id.scrollView_type)
    RecyclerView viewType;
    @BindView(R.id.scrollView_year)
    RecyclerView viewYear;
    @BindView(R.id.scrollView_tag)
    RecyclerView viewTag;
    @BindView(R.id.scrollView_sort)
    RecyclerView viewSort;

    @BindView(R.id.rv_movie)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Category id from the "type" argument; sent as the first request parameter and used in the
     * analytics page name.
     */
    private int type;
    /**
     * Title of the entry chosen in each filter row; null until that row is filled, and sent as-is
     * with every request.
     */
    private String selectedArea;
    private String selectedType;
    private String selectedYear;
    private String selectedTag;
    private String selectedSort;

    /**
     * Pixel height of the filter area, computed in setConditionLayout; the summary appears once
     * the app bar has collapsed about this far.
     */
    private int expandTabbarH;

    /**
     * Row codes handed to each MovieTypeAdapter and passed back through onBtnClick to pick which
     * selection to update.
     */
    private final int CONDITION_TYPE = 1;
    private final int CONDITION_AREA = 2;
    private final int CONDITION_YEAR = 3;
    private final int CONDITION_TAG = 4;
    private final int CONDITION_SORT = 5;

    /**
     * Twenty-one items fill seven rows of the three-column grid.
     */
    private static final int pageSize = 21;
    /**
     * 1-based page of the next request; incremented before a load-more request and decremented
     * again when that request fails.
     */
    private int page = 1;
    /**
     * Copied from the last non-null response; while true, load-more sends no request.
     */
    private boolean isLast = false;
    /**
     * True when the next response should replace the grid instead of appending; set initially, on
     * refresh and on every filter change.
     */
    private boolean isFirstLoad = true;
    private String subType = "";
    /**
     * Category title from the arguments; the first part of the condition summary.
     */
    private String title;

    private HomeTypeMovieListAdapter adapter;
    /**
     * Items currently shown; on a replacing load it becomes the response's own list, and later
     * pages are appended to it.
     */
    private List<CategoryVideoList.VideoItem> videoItems = new ArrayList<>();
    /**
     * Root view kept across onCreateView calls, so inflating, binding and the first request happen
     * only once per fragment instance.
     */
    private View view;


    private MovieTypeAdapter typeAdapter;
    private MovieTypeAdapter areaAdapter;
    private MovieTypeAdapter tagAdapter;
    private MovieTypeAdapter yearAdapter;
    private MovieTypeAdapter sortAdapter;

    /**
     * Backing lists for the filter rows, cleared and refilled each time their row is populated.
     */
    private List<MovieType> areaTypes = new ArrayList<>();
    private List<MovieType> tagTypes = new ArrayList<>();
    private List<MovieType> yearTypes = new ArrayList<>();
    private List<MovieType> subTypes = new ArrayList<>();
    private List<MovieType> sortTypes = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set after the first non-null response; from then on the filter rows are not rebuilt and
     * setConditionLayout is not called again.
     */
    private boolean isShowCondition = false;
    private boolean isShowConditionLayout = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A second onCreateView returns the same view; inflating again would rebind the fields and
        // send another first request.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_index_category,null,false);
            ButterKnife.bind(this,view);
            initUI();
        }
        return view;
    }

    /**
     * Scrolls the grid to the top and animates the app bar open, so the filter rows show again.
     */
    @OnClick(R.id.tv_condition)
    public void onClickTvCondition() {
        recyclerView.scrollToItem(0);
        layoutAppbar.setExpanded(true,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests page `page` with the current filters; the transformer runs the call off the main
     * thread and delivers callbacks on it. Callers must set page and isFirstLoad before calling.
     */
    private void getVideos() {
        RalviZaApiProvider.getInstance().provideApiService().getVideoListByCategory(String.valueOf(type),selectedType,selectedArea,selectedYear,selectedSort, selectedTag,page+"",pageSize+"").compose(RxUtil.ioToMainTransformer()).subscribe(new ApiResultCallBack<CategoryVideoList>() {
            @Override
            protected void onFail(int code, String message, CategoryVideoList data) {
                dismissLoadingDialog();
                showToast(message);
                // A failed first page only stops the refresh indicator; a failed later page undoes
                // onLoadMore's page++ so the next load-more asks for the same page.
                if (isFirstLoad) {
                    recyclerView.stopRefresh();
                } else {
                    page--;
                    recyclerView.finishLoadMore();
                }
            }

            @Override
            protected void onSuccess(CategoryVideoList data, String msg) {
                dismissLoadingDialog();
                // When data is null, isLast keeps its previous value.
                if (data != null) isLast = data.isLast();
                if (isFirstLoad) {
                    recyclerView.stopRefresh();
                } else {
                    recyclerView.finishLoadMore();
                }

                // Only a non-empty item list changes the grid or fills the filter rows.
                if (data!= null && data.getItems() != null && data.getItems().size() > 0) {
                    if (!isShowCondition) {
                        setTypeData(data.getSubType());
                        setTagData(data.getTag());
                        setAreaData(data.getArea());
                        setYearData(data.getYear());
                        setSortData(data.getSort());
                        // The divider is hidden only when tag, area and year are all empty;
                        // sub-type and sort are not checked.
                        if ((data.getTag() == null || data.getTag().length == 0) &&
                        (data.getArea() == null || data.getArea().length == 0) &&
                        (data.getYear() == null || data.getYear().length == 0)) {
                            viewLine.setVisibility(View.GONE);
                        }
                    }
                    // On a replacing load the adapter gets a copy of the list; later pages are
                    // added to both videoItems and the adapter, so the two stay in step.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        videoItems = data.getItems();
                        adapter.setItems(new ArrayList<>(videoItems));
                    } else {
                        MyLog.logWithTag("TEST","TEST----page:" + data.getPage());
                        videoItems.addAll(data.getItems());
                        adapter.addItems(data.getItems());
                    }
                } else {
                    // An empty first page clears the grid, while an empty later page leaves it
                    // unchanged.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        videoItems.clear();
                        adapter.setItems(new ArrayList<>(videoItems));
                    }
                }
                // Runs after the setters above have set row visibility; rows that were never
                // filled keep the visibility from the layout.
                if (data != null && !isShowCondition) {
                    isShowCondition = true;
                    setConditionLayout();
                }
            }

            @Override
            protected void onException(Throwable e) {
                dismissLoadingDialog();
                e.printStackTrace();
                if (isFirstLoad) {
                    recyclerView.stopRefresh();
                } else {
                    page--;
                    recyclerView.finishLoadMore();
                }
            }
        });
    }

    private void initUI() {

        // getArguments must not be null, so the fragment has to be created through newInstance.
        type = getArguments().getInt("type");
        title = getArguments().getString("title");

        adapter = new HomeTypeMovieListAdapter(getActivity(), videoItems);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.addListDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dp(getActivity(), 2.0F),
                DisplayUtil.dp(getActivity(), 8.0F),3));
        recyclerView.setLayoutManager(manager);
        recyclerView.getRefreshFrame().setEnableRefresh(true);
        recyclerView.setAdapter(adapter);

        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and replaces the grid.
                isFirstLoad = true;
                page = 1;
                getVideos();
            }
        });

        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // On the last page no request is sent and page is not incremented.
                if (isLast) return;
                page++;
                getVideos();
            }
        });
        // First load; isFirstLoad already starts as true, so the response replaces the empty grid.
        getVideos();



    }

    /**
     * Stores the category id (as position) and the title in the arguments that initUI reads; the
     * arguments Bundle is restored when the system re-creates the fragment.
     */
    public static IndexMovieCategoryFragment newInstance(int position,String title) {
        IndexMovieCategoryFragment f = new IndexMovieCategoryFragment();
        // Supply input arguments as an argument.
        Bundle args = new Bundle();
        args.putInt("type", position);
        args.putString("title",title);
        f.setArguments(args);
        return f;
    }

    /**
     * Hides the area row when the array is null or empty; otherwise rebuilds areaTypes, preselects
     * the first entry and attaches an adapter that reports taps through onBtnClick with
     * CONDITION_AREA. With ["A","B"], selectedArea becomes "A".
     */
    private void setAreaData(String[] area) {
        if (area == null || area.length == 0) {
            viewArea.setVisibility(View.GONE);
        } else {
            viewArea.setVisibility(View.VISIBLE);
            areaTypes.clear();
            for (String name : area) {
                areaTypes.add(new MovieType(name,0));
            }

            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
            viewArea.setLayoutManager(manager);
            viewArea.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dp(getActivity(), 0.0F)));
            // The first entry becomes the default both on screen and in the parameters of the next
            // request.
            areaTypes.get(0).setSelected(1);
            selectedArea = areaTypes.get(0).getTitle();
            areaAdapter = new MovieTypeAdapter(getActivity(),CONDITION_AREA,areaTypes);
            // The adapter's lastType starts as the preselected entry, matching the entry marked by
            // setSelected.
            areaAdapter.lastType = areaTypes.get(0);
            areaAdapter.setItemClickListener(this);
            viewArea.setAdapter(areaAdapter);


        }
    }

    /**
     * Starts at 256dp for five rows and subtracts 51dp for each hidden row. With area and year
     * hidden: 256 - 51 - 51 = 154dp, then converted to pixels.
     */
    private void setConditionLayout() {

        expandTabbarH = DisplayUtil.dp(getActivity(),256.0F);
        if (viewArea.getVisibility() == View.GONE) {
            expandTabbarH = expandTabbarH - DisplayUtil.dp(getActivity(),51.0F);
        }
        if (viewYear.getVisibility() == View.GONE) {
            expandTabbarH = expandTabbarH - DisplayUtil.dp(getActivity(),51.0F);
        }

        if (viewType.getVisibility() == View.GONE) {
            expandTabbarH = expandTabbarH - DisplayUtil.dp(getActivity(),51.0F);
        }

        if (viewTag.getVisibility() == View.GONE) {
            expandTabbarH = expandTabbarH - DisplayUtil.dp(getActivity(),51.0F);
        }
        if (viewSort.getVisibility() == View.GONE) {
            expandTabbarH = expandTabbarH - DisplayUtil.dp(getActivity(),51.0F);
        }
        MyLog.log("TEST----expandTabbarH:" + expandTabbarH);
        layoutAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                // The offset i is 0 when the bar is fully expanded and negative as it collapses.
                // With expandTabbarH 400, i = -350 gives -390 > -400, so the summary is hidden; i
                // = -360 gives -400, so it is shown.
                if (i -40> -expandTabbarH) {
                    tvCondition.setVisibility(View.GONE);
                } else {

                    // Appends each active selection after the title with a " . " separator, in the
                    // order area, type, tag, year, sort, skipping any value that is empty or equal
                    // to the literal default checked here. Title "Movies" with only area "X"
                    // active gives "Movies . X".
                    StringBuilder conditionTitle = new StringBuilder(title);
                    if (!TextUtils.isEmpty(selectedArea) && !TextUtils.equals(selectedArea,"全部")) {

                        conditionTitle.append(" . ").append(selectedArea);
                    }
                    if (!TextUtils.isEmpty(selectedType) && !TextUtils.equals(selectedType,"全部")) {
                        conditionTitle.append(" . ").append(selectedType);
                    }
                    if (!TextUtils.isEmpty(selectedTag) && !TextUtils.equals(selectedTag,"全部")) {
                        conditionTitle.append(" . ").append(selectedTag);
                    }
                    if (!TextUtils.isEmpty(selectedYear) && !TextUtils.equals(selectedYear,"全部")) {
                        conditionTitle.append(" . ").append(selectedYear);
                    }
                    if (!TextUtils.isEmpty(selectedSort) && !TextUtils.equals(selectedSort,"排序")) {
                        conditionTitle.append(" . ").append(selectedSort);
                    }
                    tvCondition.setText(conditionTitle.toString());
                    tvCondition.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    /**
     * Same steps as setAreaData, applied to the sort row with CONDITION_SORT.
     */
    private void setSortData(String[] sortArr) {
        if (sortArr == null || sortArr.length == 0) {
            viewSort.setVisibility(View.GONE);
        } else {
            viewSort.setVisibility(View.VISIBLE);
            sortTypes.clear();
            for (String name : sortArr) {
                sortTypes.add(new MovieType(name,0));
            }

            if (sortTypes == null || sortTypes.size() == 0) {
                viewSort.setVisibility(View.GONE);
            } else {
                viewSort.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
                viewSort.setLayoutManager(manager);
                viewSort.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dp(getActivity(), 0.0F)));
                sortTypes.get(0).setSelected(1);
                selectedSort = sortTypes.get(0).getTitle();
                sortAdapter = new MovieTypeAdapter(getActivity(),CONDITION_SORT,sortTypes);
                sortAdapter.lastType = sortTypes.get(0);
                sortAdapter.setItemClickListener(this);
                viewSort.setAdapter(sortAdapter);
            }

        }
    }

    /**
     * Same steps as setAreaData, applied to the tag row with CONDITION_TAG.
     */
    private void setTagData(String[] genreArr) {
        if (genreArr == null || genreArr.length == 0) {
            viewTag.setVisibility(View.GONE);
        } else {
            viewTag.setVisibility(View.VISIBLE);
            tagTypes.clear();
            for (String name : genreArr) {
                tagTypes.add(new MovieType(name,0));
            }

            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
            viewTag.setLayoutManager(manager);
            viewTag.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dp(getActivity(), 0.0F)));
            tagTypes.get(0).setSelected(1);
            selectedTag = tagTypes.get(0).getTitle();
            tagAdapter = new MovieTypeAdapter(getActivity(),CONDITION_TAG,tagTypes);
            tagAdapter.lastType = tagTypes.get(0);
            tagAdapter.setItemClickListener(this);
            viewTag.setAdapter(tagAdapter);


        }
    }

    /**
     * Same steps as setAreaData, applied to the sub-type row with CONDITION_TYPE; fills
     * selectedType.
     */
    private void setTypeData(String[] subTypeArr) {
        if (subTypeArr == null || subTypeArr.length == 0) {
            viewType.setVisibility(View.GONE);
        } else {
            viewType.setVisibility(View.VISIBLE);
            subTypes.clear();
            for (String name : subTypeArr) {
                subTypes.add(new MovieType(name,0));
            }

            if (subTypes == null || subTypes.size() == 0) {
                viewType.setVisibility(View.GONE);
            } else {
                viewType.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
                viewType.setLayoutManager(manager);
                viewType.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dp(getActivity(), 0.0F)));
                subTypes.get(0).setSelected(1);
                selectedType = subTypes.get(0).getTitle();
                typeAdapter = new MovieTypeAdapter(getActivity(),CONDITION_TYPE,subTypes);
                typeAdapter.lastType = subTypes.get(0);
                typeAdapter.setItemClickListener(this);
                viewType.setAdapter(typeAdapter);
            }

        }
    }

    /**
     * Same steps as setAreaData, applied to the year row with CONDITION_YEAR.
     */
    private void setYearData(String[] yearArr) {
        if (yearArr == null || yearArr.length == 0) {
            viewYear.setVisibility(View.GONE);
        } else {
            viewYear.setVisibility(View.VISIBLE);
            yearTypes.clear();
            for (String name : yearArr) {
                yearTypes.add(new MovieType(name,0));
            }

            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
            viewYear.setLayoutManager(manager);
            viewYear.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dp(getActivity(), 0.0F)));
            yearTypes.get(0).setSelected(1);
            selectedYear = yearTypes.get(0).getTitle();
            yearAdapter = new MovieTypeAdapter(getActivity(),CONDITION_YEAR,yearTypes);
            yearAdapter.lastType = yearTypes.get(0);
            yearAdapter.setItemClickListener(this);
            viewYear.setAdapter(yearAdapter);


        }
    }

    /**
     * The type parameter here is a row code and hides the category field. Rows are not rebuilt
     * after a tap, because they are only filled by a response that also sets isShowCondition.
     */
    @Override
    public void onBtnClick(int type, MovieType movieType) {
        switch (type) {
            case CONDITION_TYPE:
                selectedType = movieType.getTitle();
                MyLog.log("TEST--selectedType:" + selectedType);
                break;
            case CONDITION_AREA:
                selectedArea = movieType.getTitle();
                MyLog.log("TEST--selectedArea:" + selectedArea);
                break;
            case CONDITION_TAG:
                selectedTag = movieType.getTitle();
                MyLog.log("TEST--selectedTag:" + selectedTag);
                break;
            case CONDITION_YEAR:
                selectedYear = movieType.getTitle();
                MyLog.log("TEST--selectedYear:" + selectedYear);
                break;
            case CONDITION_SORT:
                selectedSort = movieType.getTitle();
                MyLog.log("TEST--selectedSort:" + selectedSort);
                break;
            default:
                break;
        }
        // Any filter change reloads from page 1 and replaces the grid.
        page = 1;
        isFirstLoad = true;
        getVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking under a name built from the category id; onPause ends the
        // same name, so every start has a matching end.
        MobclickAgent.onPageStart("main_index_"+type);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main_index_" + type);
    }
}
