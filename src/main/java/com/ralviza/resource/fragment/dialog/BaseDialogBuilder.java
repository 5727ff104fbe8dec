/*
 * Fluent builder that creates a BaseDialogFragment subclass by class name and adds it to a
 * FragmentManager. Subclasses supply the argument bundle through getArgs and return themselves
 * from self. This keeps chained setters typed as the subclass. show builds the fragment, writes
 * the outside-touch flag into its arguments and applies cancelable. It then commits an add
 * transaction under the chosen tag.
 */
package com.ralviza.resource.fragment.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

    public static final String CANCELABLE_OTO_KEY = "cancelable_oto";

    public static final String GRAVITY_KEY = "arg_dialog_gravity";

    public static final String WINDOW_Y_KEY = "window_attributes_y";

    protected final Class<? extends BaseDialogFragment> fragmentClass;
    protected final Context context;
    protected final FragmentManager fragmentManager;

    /**
     * Holds the most recent fragment created by show.
     */
    public BaseDialogFragment dialogFragment;

    private String tag;


    private boolean canceledOnTouchOutside = true;

    private boolean cancelable = true;

    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz
    ) {
        this.fragmentManager = fragmentManager;
        // Only the application context is kept, so the builder does not retain an activity.
        this.context = context.getApplicationContext();
        this.fragmentClass = clazz;
    }

    /**
     * May return null, in which case an empty bundle is used. Subclasses can put GRAVITY_KEY or
     * WINDOW_Y_KEY here for BaseDialogFragment.onCreateDialog to read.
     */
    protected abstract Bundle getArgs();

    protected abstract T self();

    private BaseDialogFragment createFragment() {
        Bundle args = getArgs();
        if (args == null) {
            args = new Bundle();
        } else {
            args = getArgs();
        }
        BaseDialogFragment dialogFragment = (BaseDialogFragment) Fragment.instantiate(context, fragmentClass.getName(), args);
        // Written into the same bundle given to instantiate, and read back in onCreateDialog under
        // CANCELABLE_OTO_KEY.
        args.putBoolean(CANCELABLE_OTO_KEY, canceledOnTouchOutside);
        dialogFragment.setCancelable(cancelable);
        this.dialogFragment = dialogFragment;
        return dialogFragment;
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    /**
     * Passing true also forces cancelable to true. Passing false leaves cancelable unchanged.
     */
    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (canceledOnTouchOutside) {
            this.cancelable = canceledOnTouchOutside;
        }
        return self();
    }

    public T setTag(String tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Each call creates and adds a new fragment instance. commitAllowingStateLoss lets this run
     * after the activity saved its state, and the add can be lost on restore.
     */
    public DialogFragment show() {
        FragmentManager fm = fragmentManager;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        BaseDialogFragment dialogFragment = createFragment();
        fragmentTransaction.add(dialogFragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
        return dialogFragment;
    }

    /**
     * Same as show.
     */
    public DialogFragment build() {
        return show();
    }
}
