/*
 * Dialog telling a guest they can only preview for ConstantConfig.maxTaskCount minutes. OK passes
 * the activity to IntentManager.emptyContextToggleHook and leaves the dialog open. Cancel
 * dismisses the dialog and finishes the host activity.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.TextView;

import com.ralviza.resource.R;
import com.ralviza.resource.fragment.dialog.BaseDialogFragment;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.IntentManager;

public class ViewVideoLoginTipFragment extends BaseDialogFragment {

    @Override
    protected Builder build(Builder b) {
        final View view = b.getInflater().inflate(R.layout.dialog_viewvideo_logintip, null);
        TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
        TextView okView = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        String tip = "游客只能试看" + ConstantConfig.maxTaskCount + "分钟哦";
        tipView.setText(tip);
        // Requires non-null arguments, as ViewVideoLoginTipBuilder supplies. A missing key yields
        // null here.
        String videoId = getArguments().getString("videoId");
        cancelView.setVisibility(View.VISIBLE);
        okView.setVisibility(View.VISIBLE);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.emptyContextToggleHook(getActivity(), true);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before finish. The null check covers a click arriving after the
                // fragment is detached.
                dismissAllowingStateLoss();
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
        b.setView(view);
        return b;
    }
}
