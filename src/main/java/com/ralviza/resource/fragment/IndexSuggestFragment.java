/*
 * Builds a one-column, pull-to-refresh home list. Each data source appends its own item type to
 * one shared Items list, and the MultiTypeAdapter renders that list. Loading is a strict chain
 * started from initUI: the header is added, then getBanners runs, and every outcome of getBanners
 * calls getNotices. Every outcome of getNotices calls getAd, which always ends in getMovies, so
 * the list grows as header, banner, notices, ad and albums in that order. The banner, notice and
 * native ad results are kept in fields, so refreshMovies can rebuild the list without requesting
 * them again.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendAdItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendAlbumtemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendBannerItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendHeaderItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendNoticeItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendTTAdItemViewBinder;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AdverTT;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.bean.IndexNoticeResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.bean.SuggestHeader;
import com.ralviza.resource.bean.UserReply;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.RefreshRecyclerView;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndexSuggestFragment extends BaseFragment {
	@BindView(R.id.rv_movie)
	RefreshRecyclerView rvMovie;
	private MultiTypeAdapter adapter;
	private View view;
	private boolean isUserVisiable =false;
	/**
	 * Kept after the first load so refreshMovies can re-add the same notice block.
	 */
	private IndexNoticeResult noticeResult;
	/**
	 * Native express ad from the type 10 path; refreshMovies re-adds it when present.
	 */
	private AdverTT adverTT;
	/**
	 * Set to the first configured entry whose key is "index_banner_ad"; with no match it keeps its
	 * previous value, null on first use.
	 */
	private Adver ad;
	private HomeBannerResult bannerResult;
	/**
	 * The same instance is added on the first load and on every refresh.
	 */
	SuggestHeader recommendHeader=new SuggestHeader();
	/**
	 * Created in initUI before the loading chain starts; every loader appends to it and then
	 * notifies the adapter.
	 */
	private Items items;

	/**
	 * Type 1 entries are added directly as an Adver item, and type 10 requests a native express ad
	 * through AdManager. Every other case, including no config, an empty list or no matching key,
	 * goes straight to getMovies, so the albums always load.
	 */
	private void getAd() {
		if(App.getInstance().getAppConf()!=null&&App.getInstance().getAdverList()!=null&&App.getInstance().getAdverList().size()>0) {
			List<Adver> adverList = App.getInstance().getAdverList();
			if (adverList != null && adverList.size() > 0) {
				for (Adver adver : adverList) {
					if (TextUtils.equals(adver.getAdkey(), "index_banner_ad")) {
						ad = adver;
						break;
					}
				}
			}
			if (ad != null) {
				if (ad.getType() == 1) {
					items.add(ad);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					getMovies();
				} else if (ad.getType() == 10) {
					try {
						// If starting the request throws, the catch below calls getMovies, so the
						// albums still load.
						AdManager.loadNativeExpressAd(getActivity(), null, new AbstarctAdResultCallback(){
							// Both onAdRequest and onAdListLoaded call loadMoviesOnce, and this
							// flag keeps the albums from being appended twice.
							private boolean moviesLoaded;

							private void loadMoviesOnce() {
								if (!moviesLoaded) {
									moviesLoaded = true;
									getMovies();
								}
							}

							@Override
							public void onAdRequest() {
								super.onAdRequest();
								loadMoviesOnce();
							}

							@Override
							public void onAdListLoaded(List<?> objects) {
								super.onAdListLoaded(objects);
								// Only the first returned ad is wrapped; with a null or empty list
								// no ad item is added, but the movies still load.
								if (objects != null && objects.size() != 0) {
									adverTT = new AdverTT(objects.get(0));
									items.add(adverTT);
									MyLog.log("TEST-----onNativeExpressAdLoad");
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									loadMoviesOnce();
								}else{
									loadMoviesOnce();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						getMovies();
					}
				} else {
					getMovies();
				}
			} else {
				getMovies();
			}
		}else{
			getMovies();
		}
	}

	//获取首页banner
	private void getBanners() {
		// Banners come before notices, ad and albums. getNotices runs after success, failure and
		// exception alike, so a banner error never leaves the list with only the header.
		RalviZaApiProvider.getInstance().provideApiService().homeBanner("106","home_slide")
				.compose(RxUtil.ioToMainTransformer())
				.subscribe(new ApiResultCallBack<List<HomeBanner>>() {
					@Override
					protected void onSuccess(List<HomeBanner> data, String msg) {
						if (data != null && data.size() > 0) {
							bannerResult = new HomeBannerResult();
							bannerResult.setBanners(data);
							items.add(bannerResult);

							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						getNotices();
					}

					@Override
					protected void onFail(int status, String msg, List<HomeBanner> data) {
						showToast(msg);
						getNotices();
					}

					@Override
					protected void onException(Throwable t) {
						t.printStackTrace();
						getNotices();
					}
				});
	}

	//获取首页影视专辑
	private void getMovies() {
		// A non-empty ConstantConfig.movieAlbums is added at once with no request; only a null or
		// empty cache leads to fetching homeMovie("0"). stopRefresh is called on the cached path
		// and on a successful fetch.
		List<MovieAlbum> albums=ConstantConfig.movieAlbums;
		if(albums!=null&&albums.size()>0){
			Log.d("TEST","TEST----getMovies 1");
			rvMovie.stopRefresh();
			items.addAll(ConstantConfig.movieAlbums);
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}else{
			Log.d("TEST","TEST----getMovies 2");
			RalviZaApiProvider.getInstance().provideApiService().homeMovie("0")
					.compose(RxUtil.ioToMainTransformer())
					.subscribe(new ApiResultCallBack<List<MovieAlbum>>() {
						@Override
						protected void onSuccess(List<MovieAlbum> data, String msg) {
							rvMovie.stopRefresh();
							if (data != null && data.size() > 0) {
								items.addAll(data);
								if(adapter!=null){
									adapter.notifyDataSetChanged();
								}
							}
						}

						@Override
						protected void onFail(int status, String msg, List<MovieAlbum> data) {
							// Nothing is added on failure, so the list keeps the items already
							// loaded above the albums.
							showToast(msg);
						}

						@Override
						protected void onException(Throwable t) {
							t.printStackTrace();
						}
					});
		}
	}

	//获取消息通知
	private void getNotices() {
		// Asks for the latest feedback reply for the stored user id and Android id; each of the
		// three outcomes ends in getAd so the chain continues.
		RalviZaApiProvider.getInstance().provideApiService().feedbackLastList(AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty())
				.compose(RxUtil.ioToMainTransformer())
				.subscribe(new ApiResultCallBack<UserReply>() {
					@Override
					protected void onSuccess(UserReply data, String msg) {
						AppConf.AppNotice replyNotice=null;
						// A reply with a non-empty question becomes a type 5 notice that quotes
						// the question text.
						if(data!=null&&!TextUtils.isEmpty(data.getQuestion())){
							replyNotice=new AppConf.AppNotice();
							replyNotice.setType(5);
							replyNotice.setMsgcontent("您收到一条关于\""+data.getQuestion()+"\"的回复,点击查看回复详情");
						}
						// Notices are added only when app config has messages; with none, even a
						// reply notice is dropped and nothing is added.
						if(App.getInstance().getAppConf()!=null&&App.getInstance().getAppConf().getMsg()!=null&&App.getInstance().getAppConf().getMsg().size()>0) {
							noticeResult=new IndexNoticeResult(App.getInstance().getAppConf().getMsg());
							if(replyNotice!=null&&noticeResult!=null){
								// Index 0 puts the reply notice ahead of the configured messages.
								noticeResult.getItems().add(0,replyNotice);
							}
							if(noticeResult!=null){
								items.add(noticeResult);
							}
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
						}
						getAd();
					}

					@Override
					protected void onFail(int status, String msg, UserReply data) {
						// The failure and exception paths show only the configured messages, with
						// no reply notice.
						if(App.getInstance().getAppConf()!=null&&App.getInstance().getAppConf().getMsg()!=null&&App.getInstance().getAppConf().getMsg().size()>0) {
							noticeResult=new IndexNoticeResult(App.getInstance().getAppConf().getMsg());
							if(noticeResult!=null){
								items.add(noticeResult);
							}
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
						}
						getAd();
					}

					@Override
					protected void onException(Throwable t) {
						if(App.getInstance().getAppConf()!=null&&App.getInstance().getAppConf().getMsg()!=null&&App.getInstance().getAppConf().getMsg().size()>0) {
							noticeResult=new IndexNoticeResult(App.getInstance().getAppConf().getMsg());
							if(noticeResult!=null){
								items.add(noticeResult);
							}
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
						}
						getAd();
					}

				});
	}

	/**
	 * Adds the shared header as the first item; initUI calls this after the adapter is set.
	 */
	private void initHeaderData(){
		items.add(recommendHeader);
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	private void initUI() {
		adapter=new MultiTypeAdapter();
		// A span count of 1 gives a one-column list.
		GridLayoutManager gm=new GridLayoutManager(getActivity(),1);
		rvMovie.setLayoutManager(gm);
		// Horizontal moves do not start a pull.
		rvMovie.getRefreshFrame().disableWhenHorizontalMove(true);
		rvMovie.getRefreshFrame().setResistance(2);
		rvMovie.setRefreshable(true);
		// Pull-to-refresh reloads only the albums; banners, notices and the native ad are reused
		// from the fields.
		rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshMovies();
			}
		});
		// Each class later put into items needs a binder registered here, or the adapter cannot
		// render it.
		adapter.register(SuggestHeader.class, new MainIndexRecommendHeaderItemViewBinder());
		MainIndexRecommendBannerItemViewBinder binder=new MainIndexRecommendBannerItemViewBinder();
		adapter.register(HomeBannerResult.class,binder);
		adapter.register(IndexNoticeResult.class, new MainIndexRecommendNoticeItemViewBinder());
		adapter.register(Adver.class, new MainIndexRecommendAdItemViewBinder());
		MainIndexRecommendTTAdItemViewBinder adTTViewBinder=new MainIndexRecommendTTAdItemViewBinder();
		// The native ad binder gets the hosting activity, taken here while the fragment is
		// attached.
		adTTViewBinder.setActivity(getActivity());
		adapter.register(AdverTT.class,adTTViewBinder);
		adapter.register(MovieAlbum.class, new MainIndexRecommendAlbumtemViewBinder());
		// Created after registration but before the loading chain; setItems makes the adapter read
		// this same list, so later adds need only notifyDataSetChanged.
		items=new Items();
		adapter.setItems(items);
		rvMovie.setAdapter(adapter);
		initHeaderData();
		getBanners();
	}

	public static IndexSuggestFragment newInstance() {
		IndexSuggestFragment fragment = new IndexSuggestFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is cached, so when the fragment's view is requested again the same view and
		// list are returned, and initUI with its request chain runs only once.
		if (null == view) {
			view = inflater.inflate(R.layout.fragment_index_suggest, null, false);
			ButterKnife.bind(this, view);
			initUI();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page timing begun in onResume under the same page name.
		MobclickAgent.onPageEnd("main_index_recommend");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("main_index_recommend");
	}

	@Override
	public void setUserVisibleHint(boolean isUserVisiable) {
		super.setUserVisibleHint(isUserVisiable);
		this.isUserVisiable  = isUserVisiable;
		MyLog.log("==xxx==Fragment===setUserVisibleHint==="+isUserVisiable);
	}

	/**
	 * On success, clears the list and rebuilds it from the header, the cached banner, notice and
	 * native ad, then the new albums; a null album list leaves only the cached items. On failure
	 * or exception the list stays as it was and only the refresh indicator stops.
	 */
	private void refreshMovies() {
		RalviZaApiProvider.getInstance().provideApiService().homeMovie("0")
				.compose(RxUtil.ioToMainTransformer())
				.subscribe(new ApiResultCallBack<List<MovieAlbum>>() {
					@Override
					protected void onSuccess(List<MovieAlbum> data, String msg) {
						rvMovie.stopRefresh();
						items.clear();
						items.add(recommendHeader);
						if(bannerResult!=null) {
							items.add(bannerResult);
						}
						if(noticeResult!=null){
							items.add(noticeResult);
						}
						if(adverTT!=null){
							items.add(adverTT);
						}
						if (data != null) {
							items.addAll(data);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void onFail(int status, String msg, List<MovieAlbum> data) {
						rvMovie.stopRefresh();
						showToast(msg);
					}

					@Override
					protected void onException(Throwable t) {
						rvMovie.stopRefresh();
						t.printStackTrace();
					}
				});
	}
}
