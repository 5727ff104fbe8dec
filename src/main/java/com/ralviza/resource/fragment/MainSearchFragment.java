/*
 * Search screen with a keyword box, a button and a two-page pager: page 0 holds the history, page
 * 1 the results. On page 0 the button saves the keyword to the comma-separated history and
 * switches to page 1 with it. On page 1 the button goes back, and onPageSelected keeps the label
 * matching the page after swipes too. A SelectKeyWordEvent, received while registered from
 * onCreate to onDestroy, jumps straight to the results with the chosen keyword.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.event.SelectKeyWordEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

public class MainSearchFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.viewpager)
	MyViewPager viewPager;
	@BindView(R.id.btn_search)
	TextView btnSearch;
	private ArrayList<BaseFragment> fragments;
	/**
	 * Must point at the result fragment the pager actually shows, because setKeyword is called on
	 * it directly.
	 */
	private MainSearchResultFragment resultFragment;

	private void initUI() {
		fragments = new ArrayList<>();
		fragments.add(MainSearchHistoryFragment.newInstance());
		resultFragment = MainSearchResultFragment.newInstance();
		fragments.add(resultFragment);
		viewPager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// FragmentPagerAdapter can return a fragment already held by the FragmentManager
				// instead of calling getItem, so the instance attached at position 1 replaces the
				// one created above.
				Object item = super.instantiateItem(container, position);
				if (position == 1) {
					resultFragment = (MainSearchResultFragment) item;
				}
				return item;
			}
		});
		// A limit equal to the page count keeps both pages alive, so the results keep their state
		// while the history is shown.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		btnSearch.setText("确定");
	}

	public static MainSearchFragment newInstance() {
		MainSearchFragment fragment = new MainSearchFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_search, container, false);
		ButterKnife.bind(this, view);
		initUI();
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@OnClick(R.id.btn_search)
	public void onClickSearchMovie() {
		if(viewPager.getCurrentItem()==0) {
			String keyword=etContent.getText().toString();
			// An empty box shows a toast and stays on the history page without saving anything.
			if(TextUtils.isEmpty(keyword)){
				showToast("请输入内容");
				return;
			}else{
				String keywords = AppInfoSPManager.getInstance().getKeywords();
				MyLog.log("TEST--keywords:"+keywords);
				if(!TextUtils.isEmpty(keywords)) {
					// History is one comma-separated string, and each entry is compared whole.
					// With "movie,abc" saved, "abc" is not added, while "ab" gives
					// "movie,abc,ab".
					if (!Arrays.asList(keywords.split(",")).contains(keyword)) {
						keywords=new StringBuffer(keywords).append(",").append(keyword).toString();
						AppInfoSPManager.getInstance().setKeywords(keywords);
					}
				}else{
					AppInfoSPManager.getInstance().setKeywords(keyword);
				}
			}
			// Reached for every non-empty keyword, whether or not the history already had it.
			viewPager.setCurrentItem(1);
			resultFragment.setKeyword(keyword);
			btnSearch.setText("取消");
		}else{
			viewPager.setCurrentItem(0);
			btnSearch.setText("确定");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	/**
	 * EventBus delivers this on the main thread. The keyword is shown and searched but not saved
	 * to history, and the button label follows through onPageSelected when the page changes.
	 */
	public void onEventMainThread(SelectKeyWordEvent e) {
		if (e != null && !TextUtils.isEmpty(e.keyWord)) {
			viewPager.setCurrentItem(1);
			etContent.setText(e.keyWord);
			resultFragment.setKeyword(e.keyWord);
		}
	}
	
	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		if(i==0){
			btnSearch.setText("确定");
		}
		if(i==1){
			btnSearch.setText("取消");
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
