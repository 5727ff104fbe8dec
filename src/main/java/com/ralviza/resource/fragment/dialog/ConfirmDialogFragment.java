/*
 * Yes/no dialog built on BaseDialogFragment. OK dismisses the dialog and then notifies the
 * optional OnOKClickListener. Cancel only dismisses. The listener is kept only in an instance
 * field, not in the arguments, so a recreated fragment has none until setOnOKClickListener is
 * called again.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import com.ralviza.resource.R;

public class ConfirmDialogFragment extends BaseDialogFragment {

    public interface OnOKClickListener {
        void onOKClick();
    }

    private OnOKClickListener listener;

    @Override
    protected Builder build(Builder b) {
        final View view = b.getInflater().inflate(R.layout.dialog_confirm, null);
        TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
        TextView okView = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        cancelView.setVisibility(View.VISIBLE);
        okView.setVisibility(View.VISIBLE);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback may safely
                // open another dialog.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onOKClick();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        b.setView(view);
        return b;
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        this.listener = listener;
    }
}
