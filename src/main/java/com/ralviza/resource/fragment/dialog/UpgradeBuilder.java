/*
 * Creates an UpgradeDialogFragment with the given UpgradeInfo stored as a Serializable in its
 * arguments under DATA_KEY, the key any reader of those arguments must use.
 */
package com.ralviza.resource.fragment.dialog;

import android.os.Bundle;

import com.ralviza.resource.bean.UpgradeInfo;

public class UpgradeBuilder{
  public static final String DATA_KEY = "data";

  public UpgradeDialogFragment build(UpgradeInfo upgradeInfo) {
    UpgradeDialogFragment upgradeDialogFragment = new UpgradeDialogFragment();
    Bundle args = new Bundle();
    args.putSerializable(DATA_KEY, upgradeInfo);
    upgradeDialogFragment.setArguments(args);
    return upgradeDialogFragment;
  }
}
