/*
 * Builds and shows permission guidance dialogs for PermissionsDispatcher flows. One kind is for
 * permissions refused with never-ask-again, where OK opens this app's system settings page. The
 * other is shown after a first refusal, where OK continues the pending request. The public methods
 * only choose the dialog kind and whether closing it opens a second confirm dialog, whose two
 * buttons both just close it.
 */
package com.ralviza.resource.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralviza.resource.R;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.permission.dialog.PermissionGuardDialog;
import com.ralviza.resource.permission.dialog.PermissionGuardNeverAskAgainDialog;
import com.ralviza.resource.permission.dialog.PermissionGuardShowRationaleDialog;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class PermissionGuardDialogUtil {

    /**
     * 不再询问时展示默认通用权限弹框
     * @param activity activity
     * @param list 权限列表
     */
    public static void showNeverAskAgainDialog(Activity activity, List<PermissionGroup> list) {
        // Closing this dialog shows no confirm dialog, and no callback is run.
        createNeverAskAgainDialog(activity, list, false, null);
    }

    /**
     * 不再询问时展示默认通用权限弹框，关闭弹框时再弹出确认框，进入设置后回调
     * @param activity activity
     * @param list 权限列表
     * @param callback 回调
     */
    public static void showNeverAskAgainDialogWithCallback(Activity activity, List<PermissionGroup> list, OpenSettingCallback callback) {
        // Closing also shows the confirm dialog. The callback runs only on the OK path.
        createNeverAskAgainDialog(activity, list, true, callback);
    }

    private static PermissionGuardDialog createNeverAskAgainDialog(final Activity activity, List<PermissionGroup> list, final boolean needConfirm, final OpenSettingCallback callback) {
        PermissionGuardDialog dialog;
        dialog = new PermissionGuardNeverAskAgainDialog(activity, list,
                new PermissionGuardDialog.OnOkClickListener() {
            @Override
            public void onOk(PermissionGuardDialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                openAppSettings(activity);

                // Runs right after the settings screen is requested, not when the user comes back
                // from it, so it cannot tell whether anything was granted.
                if (callback != null) {
                    callback.callback();
                }
            }
        }, new PermissionGuardDialog.OnCloseClickListener() {
            @Override
            public void onClose(PermissionGuardDialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Closing never opens settings. With needConfirm set, it only adds the confirm
                // dialog.
                if (needConfirm) {
                    showConfirmDialog(activity, dialog);
                }
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * 仅一次拒绝（第一次点击拒绝）时展示默认通用权限弹框
     * @param activity activity
     * @param request request
     * @param list 权限列表
     */
    public static void showRationaleDialog(Activity activity, final PermissionRequest request, List<PermissionGroup> list) {
        // Passes false, so closing only dismisses the dialog.
        createRationaleDialog(activity, request, list, false);
    }

    /**
     * 仅一次拒绝（第一次点击拒绝）时展示默认通用权限弹框，关闭弹框时再弹出确认框
     * @param activity activity
     * @param request request
     * @param list 权限列表
     */
    public static void showRationaleDialogWithSettings(Activity activity, final PermissionRequest request, List<PermissionGroup> list) {
        // Passes true, so closing also shows the confirm dialog. Nothing here opens the settings
        // screen.
        createRationaleDialog(activity, request, list, true);
    }

    /**
     * 仅一次拒绝时展示默认通用权限弹框，needConfirm 决定关闭时是否再弹出确认框
     */
    public static void showRationaleDialogOptional(Activity activity, final PermissionRequest request, List<PermissionGroup> list, boolean needConfirm) {
        createRationaleDialog(activity, request, list, needConfirm);
    }

    /**
     * OK calls request.proceed() before dismissing. Close dismisses and, when needConfirm is set, shows
     * the confirm dialog.
     */
    private static PermissionGuardDialog createRationaleDialog(final Activity activity, final PermissionRequest request, List<PermissionGroup> list, final boolean needConfirm) {
        PermissionGuardDialog dialog;
        dialog = new PermissionGuardShowRationaleDialog(activity, list,
                new PermissionGuardDialog.OnOkClickListener() {
            @Override
            public void onOk(PermissionGuardDialog dialog) {
                request.proceed();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, new PermissionGuardDialog.OnCloseClickListener() {
            @Override
            public void onClose(PermissionGuardDialog dialog) {
                dialog.dismiss();
                if (needConfirm) {
                    // The confirm dialog is built on the activity, since the dialog passed in has
                    // already been dismissed.
                    showConfirmDialog(activity, dialog);
                }
            }
        });

        dialog.show();

        return dialog;
    }

    private static void showConfirmDialog(final Activity activity, final Dialog dialog) {
        // A plain Dialog on the activity with an inflated layout, whose title text comes from a
        // string resource.
        final Dialog confirmDialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.permission_confirm_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(R.string.str_permission_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        // Both buttons only dismiss the confirm dialog and start nothing else.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        Button ok = (Button) view.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setContentView(view);
        // The window can be null. When it exists, its default background is replaced with a
        // transparent one, its width fills the parent and its height wraps the content.
        if (confirmDialog.getWindow()!=null) {
            confirmDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        confirmDialog.show();
    }

    /**
     * Opens the application-details settings screen for this app through a package: URI built from
     * the context's package name. Callers pass an Activity, so no new-task flag is set.
     */
    private static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Supplied through showNeverAskAgainDialogWithCallback and called once for each OK tap.
     */
    public interface OpenSettingCallback {
        void callback();
    }

}
