/*
 * Declares a callback that receives a clicked view together with a Bundle.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.View;

public interface IDialogViewClickListener {
    public void onViewClick(View v,Bundle bundle);
}
