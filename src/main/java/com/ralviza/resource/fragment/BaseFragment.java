/*
 * Gives fragments toast and loading-dialog helpers that pass the host activity to the platform
 * toast or to LoadingDialogUtil.
 */
package com.ralviza.resource.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralviza.resource.util.LoadingDialogUtil;

/**
 * 页面Fragment基类：提示与加载框，宿主已销毁（getActivity() 为 null）时不做任何事
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog() {
        // Integer.MAX_VALUE is passed as the second argument. getActivity() is handed over without
        // a null check.
        LoadingDialogUtil.showProgressDialog(getActivity(), Integer.MAX_VALUE);
    }

    public void dismissLoadingDialog() {
        LoadingDialogUtil.dismissProgressDialog(getActivity());
    }
}
