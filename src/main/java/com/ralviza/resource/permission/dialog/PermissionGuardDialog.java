/*
 * Shows a title-less dialog that Back and outside touches cannot dismiss, built from a layout, a
 * list adapter and two click listeners supplied before it is shown. On creation it inflates the
 * layout, then connects an optional vertical RecyclerView to the adapter and optional close and OK
 * views to the listeners. Subclasses fill the shared protected fields in their constructors, so
 * everything must be set before onCreate runs on the first show.
 */
package com.ralviza.resource.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.permission.bean.PermissionGroup;

import java.util.List;

public class PermissionGuardDialog extends Dialog {

    protected RecyclerView.Adapter adapter;
    protected int layoutResId;
    /**
     * Not read here; subclass adapters index into it each time a row is bound.
     */
    protected List<PermissionGroup> permissionGroups;
    protected OnCloseClickListener closeClickListener;
    protected OnOkClickListener okClickListener;
    private View contentView;
    protected Context context;


    // All view are added to the dialog here
    private void initContentView() {
        // Inflated with no parent, so the root layout params from the XML are dropped and the
        // window size set below decides the width instead. layoutResId must already hold a valid
        // layout at this point.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        // With both flags false, neither Back nor a touch outside closes the dialog; it goes away
        // only when code dismisses it, for example a listener using the dialog it is handed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }


    }

    /**
     * Both views are optional in the layout. The listener fields are read at click time, so a
     * listener set after the dialog is shown still takes effect, and a null listener makes the
     * click do nothing.
     */
    private void setupClickListeners() {

        if (contentView.findViewById(R.id.iv_cancel) != null) {
            contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeClickListener != null) {
                        closeClickListener.onClose(PermissionGuardDialog.this);
                    }
                }
            });
        }

        if (contentView.findViewById(R.id.btn_open) != null) {
            contentView.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okClickListener != null) {
                        okClickListener.onOk(PermissionGuardDialog.this);
                    }
                }
            });
        }

    }

    private void initRecyclerView() {
        RecyclerView permissionList = contentView.findViewById(R.id.rv_permission);
        if (permissionList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            permissionList.addItemDecoration(new SpaceItemDecoration(10));
            permissionList.setLayoutManager(layoutManager);
            permissionList.setAdapter(adapter);
        }
    }


    /**
     * Pads each item by space pixels on the left, right and bottom, and pads the top of the first
     * item only, so with space 10 adjacent items sit 10 px apart rather than 20, and the list has
     * 10 px at both ends.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    public PermissionGuardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }


    public void setOkClickListener(OnOkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCloseClickListener(OnCloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the other two steps look up views inside contentView, which only exists
        // once initContentView has run.
        initContentView();
        initRecyclerView();
        setupClickListeners();
    }


    public interface OnCloseClickListener {
        void onClose(PermissionGuardDialog dialog);
    }

    public interface OnOkClickListener {
        void onOk(PermissionGuardDialog dialog);
    }
}
