/*
 * Dialog with apply and cancel buttons built on BaseDialogFragment. Apply only shows a toast
 * saying applications are paused and keeps the dialog open. Cancel dismisses it.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;

import com.ralviza.resource.R;
import com.ralviza.resource.util.ToastManager;

public class ApplyOnlineVideoEditorFragment extends BaseDialogFragment {

    public static ApplyOnlineVideoEditorFragment newInstance(){
        return new ApplyOnlineVideoEditorFragment();
    }

    @Override
    protected Builder build(Builder b) {
        // The layout is inflated with no parent and handed to the Builder.
        // BaseDialogFragment.onCreateView then returns it as the dialog's content.
        View view = b.getInflater().inflate(R.layout.dialog_apply_online_video_editor, null);
        View tvApply = view.findViewById(R.id.tv_apply);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastManager.showShortToast("非常抱歉，当前申请用户过多，已暂停申请");
            }
        });
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        b.setView(view);
        return b;
    }
}
