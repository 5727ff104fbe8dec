/*
 * Shows a confirmation dialog that, when OK is tapped, asks the server to remove a video from
 * favourites and broadcasts the result over EventBus. build inflates the layout, reads the video
 * id from the arguments that ConfirmCancelFavorBuilder sets, and wires OK to cancelFavor and
 * Cancel to a plain dismiss. Each reply path posts a RefreshFavorEvent carrying the id and a
 * success flag, then closes the dialog.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.event.RefreshFavorEvent;
import com.ralviza.resource.fragment.dialog.BaseDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

public class ConfirmCancelFavorFragment extends BaseDialogFragment {


    private void cancelFavor(final String videoId){
        // Without a network no request is sent and the dialog stays open, so the user can still
        // tap OK again or cancel.
        if (!AppUtil.isNetworkConnected(getActivity())) {
            ToastManager.showShortToast("当前无网络");
            return;
        }
        // The id is kept as a string in the arguments and parsed here; a null or non-numeric id
        // throws NumberFormatException before any request is made.
        RalviZaApiProvider.getInstance().provideApiService().cancelFavor(Long.parseLong(videoId))
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String msg, JsonElement t) {
                        // Failure and exception both post false, so listeners handle any
                        // non-success the same way; dismissAllowingStateLoss avoids an
                        // IllegalStateException if the reply arrives after the host has saved its
                        // state.
                        EventBus.getDefault().post(new RefreshFavorEvent(false, videoId));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onSuccess(JsonElement t, String msg) {
                        EventBus.getDefault().post(new RefreshFavorEvent(true, videoId));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        EventBus.getDefault().post(new RefreshFavorEvent(false, videoId));
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    protected Builder build(Builder builder) {

        View view = builder.getInflater().inflate(R.layout.dialog_confirm_cancel_favor, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // Read once when the dialog is built and captured by the OK listener below.
        final String videoId = getArguments().getString("videoId");
        tv_cancel.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.VISIBLE);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFavor(videoId);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        builder.setView(view);
        return builder;
    }
}
