/*
 * Shows and hides one progress dialog per activity, registered with the FragmentManager under a
 * single tag so that later calls can find it. Each show method first removes any fragment already
 * under that tag and then shows a new ProgressDialogFragment, so repeated calls replace the dialog
 * instead of stacking copies. dismissProgressDialog finds the dialog by the same tag. A null
 * activity, or one that is not a FragmentActivity, makes every method return without doing
 * anything.
 */
package com.ralviza.resource.util;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ralviza.resource.fragment.ProgressDialogFragment;

public class LoadingDialogUtil {

    /**
     * This progress type is the one showProgressWithMessage passes.
     */
    public static final int DEFAULT_PROGRESS_TYPE = 10000;
    private static final String PROGRESS_DIALOG_TAG = "progress_dialog";

    public static void showProgressDialog(Activity activity, int progressType) {
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            Fragment dialog = fragmentActivity.getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
            if (dialog != null) {
                // commit runs asynchronously, but this removal is queued before the transaction
                // that show creates, so it runs first.
                transaction.remove(dialog).commit();
            }
            ProgressDialogFragment.newInstance(progressType).show(fragmentActivity.getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
        }
    }


    public static void showProgressDialog(Activity activity, int progressType, String message) {
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            Fragment dialog = fragmentActivity.getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
            if (dialog != null) {
                transaction.remove(dialog).commit();
            }
            ProgressDialogFragment.newInstance(progressType, message).show(fragmentActivity.getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
        }
    }

    /**
     * 加载Dialog
     */
    public static void showProgressWithMessage(Activity activity, String message) {
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            Fragment dialog = fragmentActivity.getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
            if (dialog != null) {
                transaction.remove(dialog).commit();
            }
            ProgressDialogFragment.newInstance(DEFAULT_PROGRESS_TYPE, message).show(fragmentActivity.getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
        }
    }

    /**
     * 隐藏 Loading提示Dialog
     */
    public static void dismissProgressDialog(Activity activity) {
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // The cast assumes the fragment under the tag is a DialogFragment, which holds as long
            // as only these methods add fragments under it. dismissAllowingStateLoss still works
            // after the activity has saved its state, where a plain dismiss would throw.
            DialogFragment progressDialog = (DialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
        }
    }

}
