/*
 * Creates a ConfirmDialogFragment whose arguments hold the UpgradeInfo under DATA_KEY. The
 * arguments carry none of the BaseDialogBuilder keys, so the base dialog uses its defaults.
 */
package com.ralviza.resource.fragment.dialog;

import android.os.Bundle;

import com.ralviza.resource.bean.UpgradeInfo;

public class ConfirmBuilder  {

    public static final String DATA_KEY = "data";

    public ConfirmDialogFragment createConfirmDialog(UpgradeInfo upgradeInfo){
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, upgradeInfo);
        fragment.setArguments(args);
        return fragment;
    }
}
