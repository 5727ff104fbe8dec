/*
 * Callback with one no-argument method to run when a dialog is dismissed.
 */
package com.ralviza.resource.fragment.dialog;

public interface OnDialogDismissListener {
  void onDismiss();
}
