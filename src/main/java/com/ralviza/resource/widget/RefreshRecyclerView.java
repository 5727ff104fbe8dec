/*
 * Builds the pull-to-refresh list in code: the constructor creates the header and the list, puts
 * them in a RefreshFrame and adds that frame to fill this layout. A pull is allowed only when the
 * frame's enableRefresh flag is set and the default handler agrees, and a started refresh calls
 * the registered OnRefreshListener. The other public methods forward either to the frame for
 * refresh state or to the MyRecyclerView for adapter, layout, decoration and load-more, so callers
 * reach the inner views only through these methods or getRefreshFrame.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新 + 上拉加载列表：PtrFrameLayout（RefreshHeader）包裹 MyRecyclerView
 */
public class RefreshRecyclerView extends FrameLayout {
    private RefreshFrame refreshFrame;
    private MyRecyclerView recyclerView;
    private OnRefreshListener refreshListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RefreshHeader header = new RefreshHeader(context);
        recyclerView = new MyRecyclerView(context);
        refreshFrame = new RefreshFrame(context, header, recyclerView);
        // Registering the header as a UI handler lets it follow pull and refresh progress.
        refreshFrame.addPtrUIHandler(header);
        refreshFrame.setPtrHandler(new PtrAppLayoutHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // enableRefresh starts false, so pulling does nothing until setRefreshable(true).
                return refreshFrame.enableRefresh && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The listener is read when the refresh starts, so with none set the refresh stays
                // open until stopRefresh is called.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        addView(refreshFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RefreshFrame getRefreshFrame() {
        return refreshFrame;
    }

    public void setRefreshable(boolean refreshable) {
        refreshFrame.setEnableRefresh(refreshable);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void stopRefresh() {
        // Must follow each refresh the listener handles, or the header remains in its refreshing
        // state.
        refreshFrame.refreshComplete();
    }

    public void setLoadMoreListener(MyRecyclerView.OnLoadMoreListener listener) {
        recyclerView.setLoadMoreListener(listener);
    }

    public void finishLoadMore() {
        recyclerView.loadMoreComplete();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addListDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void scrollToItem(int position) {
        recyclerView.scrollToPosition(position);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 头部与列表在代码中加入，默认不可下拉，setEnableRefresh(true) 后才可刷新
     */
    public static class RefreshFrame extends PtrFrameLayout {
        private boolean enableRefresh;

        RefreshFrame(Context context, View header, View content) {
            super(context);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // PtrFrameLayout picks its header and content from its children in onFinishInflate,
            // which runs only after XML inflation, so it is called here after both views are
            // added, header first.
            onFinishInflate();
        }

        public void setEnableRefresh(boolean enableRefresh) {
            this.enableRefresh = enableRefresh;
        }
    }
}
