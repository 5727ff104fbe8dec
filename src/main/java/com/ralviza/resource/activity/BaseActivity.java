/*
 * Base activity that reports pause and resume to Umeng analytics and provides a short toast
 * helper. It also gives a shared back action to the optional left header views and manages a
 * loading dialog kept under one fragment tag. Each show call removes any dialog already stored
 * under that tag in the same transaction that adds the new one. The dismiss call and the status
 * check look the dialog up by that same tag.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ralviza.resource.R;
import com.ralviza.resource.fragment.ProgressDialogFragment;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

	/**
	 * The timeout used by the showLoadingDialog overloads that take no timeout argument.
	 */
	public static final int LOADING_MAX_TIME_OUT = Integer.MAX_VALUE;
	public static final int LOADING_TIME_OUT = 10000;	//10s

	protected TextView tvBaseLeft;

	protected ImageView ivBaseLeft;

	private final static String LOADING_DIALOG_TAG = "progress_dialog";
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}
	/**
	 * 封装公用界面
	 */
	protected void initBaseUI() {
		// A layout may lack either view, so a listener is set only on the views findViewById
		// actually found, and both lead to onClickBack.
		ivBaseLeft = (ImageView) findViewById(R.id.iv_left);
		tvBaseLeft = (TextView) findViewById(R.id.tv_left);

		if (ivBaseLeft != null) {
			ivBaseLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickBack();
				}
			});
		}

		if (tvBaseLeft != null) {
			tvBaseLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickBack();
				}
			});
		}
	}
	
	
	
	/**
	 * Paired with onResume so that analytics sees each visible period of the activity.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Subclasses can override this to change what the header back views do; by default it closes
	 * the activity.
	 */
	protected void onClickBack() {
		finish();
	}

	/**
	 * 显示默认进度条
	 */
	public void showLoadingDialog() {
		showLoadingDialog(LOADING_MAX_TIME_OUT);
	}
	public void showLoadingDialog(String msg) {
		showLoadingDialog(LOADING_MAX_TIME_OUT, msg);
	}
	/**
	 * 显示对应超时时间的进度条
	 * @param timeout	超时时间
	 */
	public void showLoadingDialog(int timeout) {
		// Finds a dialog already shown under the tag so that the new one replaces it instead of
		// stacking on top of it.
		Fragment prev = getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if(prev != null) {
			ft.remove(prev);
		}
		ProgressDialogFragment loadingDialog = ProgressDialogFragment.newInstance(timeout);

		// 通过同一事务显示，使上面的移除一并提交
		loadingDialog.show(ft, LOADING_DIALOG_TAG);
	}

	/**
	 * 显示对应超时时间的进度条
	 * @param timeout	超时时间
	 */
	public void showLoadingDialog(int timeout, String msg) {
		Fragment prev = getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if(prev != null) {
			ft.remove(prev);
		}
		ProgressDialogFragment loadingDialog = ProgressDialogFragment.newInstance(timeout, msg);

		// 通过同一事务显示，使上面的移除一并提交
		loadingDialog.show(ft, LOADING_DIALOG_TAG);
	}

	public void dismissLoadingDialog(){
		// The cast expects only a DialogFragment to use this tag; dismissAllowingStateLoss also
		// works after the activity's state has been saved.
		DialogFragment prev = (DialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
		if(prev != null) {
			prev.dismissAllowingStateLoss();
		}
	}

	/**
	 * True whenever the fragment manager holds a fragment under the tag.
	 */
	public boolean isShowLoadingDialog() {
		DialogFragment prev = (DialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
		return prev!=null;
	}
}
