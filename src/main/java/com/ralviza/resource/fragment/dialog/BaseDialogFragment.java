/*
 * Base for dialogs whose content view comes from the subclass's build method. onCreateView passes
 * a Builder carrying the inflater, and the view the subclass sets becomes the content.
 * onCreateDialog applies options from the arguments written by BaseDialogBuilder: outside-touch
 * cancel, gravity, a vertical window offset and a scale animation. It also swallows the back key.
 * Listener lookup gathers the target fragment and the host activity. A shared
 * CompositeSubscription is cleared in onDestroy. An optional dismiss callback runs after every
 * dismiss.
 */
package com.ralviza.resource.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralviza.resource.R;
import com.ralviza.resource.fragment.IDialogViewClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {


    /**
     * Carries the inflater into build and the resulting content view out of it. The container
     * argument is not stored.
     */
    public static class Builder {

        private final LayoutInflater inflater;
        private View view;
        private final Context context;

        public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
            this.context = context;
            this.inflater = inflater;
        }

        /**
         * A null text hides the TextView entirely instead of showing empty text.
         */
        private void setTextOrHide(TextView tv, CharSequence text, Typeface font) {
            if (text != null) {
                tv.setText(text);
                tv.setTypeface(font);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        public View getView() {
            return view;
        }

        public LayoutInflater getInflater() {
            return inflater;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }

    protected List<IDialogViewClickListener> getDialogViewClickListeners() {
        return getDialogViewListeners(IDialogViewClickListener.class);
    }

    /**
     * Returns up to two listeners, the target fragment first and then the activity, each only if
     * it implements listenerClass. The list is read-only and may be empty.
     */
    protected <T> List<T> getDialogViewListeners(Class<T> listenerClass) {
        Fragment f = getTargetFragment();
        List<T> l = new ArrayList<T>(2);
        if (f != null && listenerClass.isAssignableFrom(f.getClass())) {
            l.add((T) f);
        }
        if (this.getActivity() != null && listenerClass.isAssignableFrom(getActivity().getClass())) {
            l.add((T) getActivity());
        }
        return Collections.unmodifiableList(l);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Cancelled in onDestroy. In RxJava 1, anything added to it afterwards is unsubscribed at
     * once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses getTheme, so subclasses can change the dialog style by overriding it.
        Dialog dialog = new Dialog(getActivity(), getTheme());
        Bundle args = getArguments();
        if (args != null) {
            // Without this key getBoolean returns false. A fragment given arguments some other
            // way, such as from ConfirmBuilder, does not cancel on outside touch.
            dialog.setCanceledOnTouchOutside(args.getBoolean(BaseDialogBuilder.CANCELABLE_OTO_KEY));
            dialog.getWindow().setGravity(args.getInt(BaseDialogBuilder.GRAVITY_KEY, Gravity.CENTER));
            dialog.getWindow().getAttributes().windowAnimations = R.style.ScaleAnimation;

            // Consuming KEYCODE_BACK stops the back key from closing the dialog. This only applies
            // when arguments exist.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            // Zero is treated as unset, so the window keeps its default y position. A nonzero
            // value shifts the window from its gravity.
            int windowY = args.getInt(BaseDialogBuilder.WINDOW_Y_KEY, 0);
            if (windowY != 0) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.y = windowY;
                dialog.getWindow().setAttributes(layoutParams);
            }
        }

        dialog.setOnShowListener(this);
        return dialog;
    }

    protected abstract Builder build(Builder b);

    private OnDialogDismissListener onDialogDismissListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view that the subclass's build sets on the Builder is the whole content. If it sets
        // none, the dialog has no view.
        return build(new Builder(getActivity(), inflater, container)).getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes every subscription the subclass added, tying their lifetime to the
        // fragment.
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }
    }

    @Override
    public int getTheme() {
        return R.style.dialog_style;
    }

    public void setOnDialogDismissListener(final OnDialogDismissListener listener) {
        this.onDialogDismissListener = listener;
    }
}
