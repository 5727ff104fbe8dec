/*
 * Narrows the permission dialog to explain why each permission group is needed, with an icon, a
 * name and a description per row from the reason layout. As in the no-ask-again variant, the
 * constructor fills the inherited fields and picks the layout and adapter before the dialog is
 * shown. The adapter reads the group list each time a row is bound.
 */
package com.ralviza.resource.permission.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.permission.bean.PermissionGroup;

import java.util.List;

public class PermissionGuardShowRationaleDialog extends PermissionGuardDialog {


    public PermissionGuardShowRationaleDialog(Context context, List<PermissionGroup> permissionGroups, OnOkClickListener okClickListener, OnCloseClickListener closeClickListener) {
        super(context);
        this.permissionGroups = permissionGroups;
        this.okClickListener = okClickListener;
        this.closeClickListener = closeClickListener;
        setupDialog();
    }


    protected void setupDialog() {
        setLayoutResId(R.layout.permission_reason_dialog);
        setAdapter(new PermissionShowRationalAdapter());
        setOkClickListener(this.okClickListener);
        setCloseClickListener(this.closeClickListener);
    }

    class PermissionShowRationalAdapter extends RecyclerView.Adapter<PermissionShowRationalAdapter.PermissionViewHolder> {

        @Override
        public void onBindViewHolder(PermissionViewHolder holder, int position) {
            // Indexes the dialog's list directly, so it must be non-null and keep the size
            // getItemCount reported; null entries leave the row unbound.
            PermissionGroup group = permissionGroups.get(position);
            if (group != null) {
                // An icon value of -1 marks a group with no icon, and the image view is then
                // cleared.
                if (group.getIcon() != -1) {
                    holder.iconView.setImageResource(group.getIcon());
                } else {
                    // Clearing matters because view holders are reused, so without it a row could
                    // keep the icon of a group bound to it earlier.
                    holder.iconView.setImageDrawable(null);
                }
                holder.nameView.setText(group.getName());
                holder.descView.setText(group.getDesc());
            }
        }

        @Override
        public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, so RecyclerView can add the row to the list itself.
            return new PermissionViewHolder(LayoutInflater.from(context).inflate(R.layout.permission_litem_reason_dialog, parent, false));
        }

        @Override
        public int getItemCount() {
            return permissionGroups.size();
        }

        class PermissionViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView nameView;
            TextView descView;

            public PermissionViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                nameView = itemView.findViewById(R.id.tv_name);
                descView = itemView.findViewById(R.id.tv_desc);
            }
        }
    }

}
