/*
 * Shows a non-cancelable loading dialog that can dismiss itself after a timeout given in
 * milliseconds. The factory methods put the timeout and flags into the fragment arguments.
 * onCreateDialog reads them and builds the LoadingDialog. onStart then schedules a Timer whose
 * task posts a message to the handler, and the handler dismisses the fragment on the main thread
 * if the activity is still alive. onStop cancels the timer, and onDestroy drops any queued message
 * and notifies the dismiss listener once.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralviza.resource.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * Delay in milliseconds before auto-dismiss. Zero means onStart schedules nothing, so the
     * dialog stays until it is dismissed another way.
     */
    private long timeOut = 0;
    private Timer timer = null;

    /**
     * Return value of the key listener for the back key. True consumes the event; false passes it
     * on to the dialog.
     */
    private boolean back;
    private boolean fullscreen;
    private DismissListener dismissListener;

    /**
     * Applies one of two fixed system UI flag sets to the decor view, picked by whether the SDK
     * level is at least 19. LoadingDialog calls it only when fullscreen is set.
     */
    public static void hideAllLayout2(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            view.setSystemUiVisibility(0x1606);
        } else {
            view.setSystemUiVisibility(0x0706);
        }
    }

    /**
     * For example, newInstance(3000) stores 3000 under "timeout", so the dialog dismisses itself
     * about 3 seconds after onStart.
     */
    public static ProgressDialogFragment newInstance(int timeOut) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("timeout", timeOut);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProgressDialogFragment newInstance(int timeOut, String tips) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("timeout", timeOut);
        bundle.putString("tips", tips);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProgressDialogFragment newInstance(String tips, boolean back) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", back);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        back = getArguments().getBoolean("back", false);
        // A listener returning true consumes the key event. Only the back key is affected, and
        // only when the "back" argument is true.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return back;
                }
                return false;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read here because onCreateDialog runs before onStart, so timeOut is set by the time the
        // timer is scheduled.
        timeOut = getArguments().getInt("timeout");
        fullscreen = getArguments().getBoolean("fullscreen");
        return new LoadingDialog(getActivity(), fullscreen);
    }

    @Override
    public void onDestroy() {
        // Removes any message already posted by the timer task, so it cannot dismiss a fragment
        // that is being destroyed. The listener is cleared after it is called so it fires at most
        // once.
        handler.removeCallbacksAndMessages(null);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (timeOut != 0) {
            // A restart after onStop creates a new Timer and waits the full timeout again, not the
            // time that was left.
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts a message and
                    // leaves the UI work to the handler.
                    Message message = handler.obtainMessage();
                    handler.sendMessage(message);
                }
            };
            timer.schedule(task, timeOut);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here means a stopped dialog is not dismissed by its timer. The field is
        // nulled so the next onStart builds a new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits the add transaction directly. commit throws IllegalStateException once the
        // host's state has been saved; that exception is caught and printed, and the dialog is
        // simply not shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument Handler constructor, which binds it to the looper of the thread
     * that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing with state loss allowed avoids an exception if the timeout fires after
            // the activity saved its state.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismissAllowingStateLoss();
            }
        }
    };

    static class LoadingDialog extends Dialog implements View.OnClickListener {

        public LoadingDialog(Context context, boolean fullscreen) {
            super(context, R.style.dialog_loading);
            // The transparent window background leaves only the inflated loading layout visible.
            // Disabling cancel and outside-touch means the user cannot close the dialog by
            // tapping.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (fullscreen) {
                hideAllLayout2(getWindow().getDecorView());
            }
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
            setContentView(view);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface DismissListener {
        void onDismiss();
    }

}
