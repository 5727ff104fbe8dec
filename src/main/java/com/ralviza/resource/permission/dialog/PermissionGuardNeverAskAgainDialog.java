/*
 * Narrows the permission dialog to a list of permission groups shown by name only, using the
 * no-ask-again layout. The constructor stores the groups and both listeners in the inherited
 * fields, then sets the layout and adapter. All of these are in place before the dialog is first
 * shown and onCreate builds its views.
 */
package com.ralviza.resource.permission.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.permission.bean.PermissionGroup;

import java.util.List;

public class PermissionGuardNeverAskAgainDialog extends PermissionGuardDialog {

    public PermissionGuardNeverAskAgainDialog(Context context, List<PermissionGroup> permissionGroups, OnOkClickListener okClickListener, OnCloseClickListener closeClickListener) {
        super(context);
        this.permissionGroups = permissionGroups;
        this.okClickListener = okClickListener;
        this.closeClickListener = closeClickListener;
        setupDialog();
    }


    protected void setupDialog() {
        setLayoutResId(R.layout.permission_noaskagain_dialog);
        setAdapter(new PermissionNeverAskAgainAdapter());
        setOkClickListener(this.okClickListener);
        setCloseClickListener(this.closeClickListener);
    }

    class PermissionNeverAskAgainAdapter extends RecyclerView.Adapter<PermissionNeverAskAgainAdapter.PermissionViewHolder> {

        @Override
        public void onBindViewHolder(PermissionNeverAskAgainAdapter.PermissionViewHolder holder, int position) {
            // Reads the dialog's list on every bind, so the list must be non-null and its size
            // must match what getItemCount last reported; a null entry is skipped and that row is
            // left unbound.
            PermissionGroup group = permissionGroups.get(position);
            if (group != null) {
                holder.nameView.setText(group.getName());
            }
        }

        @Override
        public PermissionNeverAskAgainAdapter.PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the dialog's context and passes parent only for layout params without
            // attaching, as RecyclerView expects of onCreateViewHolder.
            return new PermissionViewHolder(LayoutInflater.from(context).inflate(R.layout.permission_item_noask_dialog, parent, false));
        }

        @Override
        public int getItemCount() {
            return permissionGroups.size();
        }

        class PermissionViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public PermissionViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
