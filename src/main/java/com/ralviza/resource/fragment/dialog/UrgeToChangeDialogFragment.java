/*
 * Offers the user a choice between watching a rewarded video and waiting. Choosing to watch loads
 * an ad through AdRewardVideoUtil with this fragment's activity. Only the close callback acts: it
 * posts an UrgeChangeEvent on the default EventBus and dismisses the dialog, while the other three
 * callbacks do nothing. Choosing to wait only dismisses.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;

import com.ralviza.resource.R;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.event.UrgeChangeEvent;
import com.ralviza.resource.util.AdRewardVideoUtil;

import de.greenrobot.event.EventBus;

public class UrgeToChangeDialogFragment extends BaseDialogFragment {

    /**
     * Sets no arguments, because the dialog reads no input.
     */
    public static UrgeToChangeDialogFragment newInstance() {
        UrgeToChangeDialogFragment fragment = new UrgeToChangeDialogFragment();
        return fragment;
    }

    @Override
    protected Builder build(Builder builder) {
        View contentView = builder.getInflater().inflate(R.layout.dialog_urge_to_change, null);
        contentView.findViewById(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdRewardVideoUtil.loadRewardVideo(getActivity(), new AdShowCallback() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void callback() {

                    }

                    @Override
                    public void onSjmAdVideoComplete() {

                    }

                    @Override
                    public void onSjmAdClose() {
                        // Posted before dismissing, so subscribers hear about the closed ad in the
                        // same callback that removes the dialog.
                        EventBus.getDefault().post(new UrgeChangeEvent());
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        contentView.findViewById(R.id.tv_wait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        builder.setView(contentView);
        return builder;
    }
}
