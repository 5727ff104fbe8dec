/*
 * A RecyclerView that always starts with a vertical LinearLayoutManager and asks for more data
 * when a downward scroll nears the end of the list. A scroll listener compares the last visible
 * position with the item count minus a threshold. It sets isLoadingMore before calling the
 * listener, so the load callback fires once and then waits until the caller calls
 * loadMoreComplete.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 封装上拉加载
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * Default number of trailing items that triggers loading.
     */
    private static final int VISIBLE_THRESHOLD=4;
    private int visiableThreshold;
    private boolean isLoadingMore=false;
    private OnLoadMoreListener mOnLoadMoreListener;

    public MyRecyclerView(Context context) {
        this(context,null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        // Any layout manager set later must still be a LinearLayoutManager (GridLayoutManager
        // qualifies), because the scroll listener casts to that type.
        setLayoutManager(new LinearLayoutManager(getContext()));
        //默认距离底部4项条目是开始加载更多，可以根据实际需求进行修改
        visiableThreshold=VISIBLE_THRESHOLD;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public void loadMoreComplete(){
        isLoadingMore=false;
    }

    /**
     * 设置加载更多监听器
     * 通过距离底部的条目数是否小于阈值判断
     */
    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // A null listener is ignored and the previous one is kept.
        if(onLoadMoreListener==null){
            return;
        }
        mOnLoadMoreListener=onLoadMoreListener;
        // Each non-null call adds another scroll listener. Earlier listeners remain and all of
        // them call the latest mOnLoadMoreListener.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items and a threshold of 4, loading fires once the last visible
                // position reaches 16. The condition dy > 0 limits this to scrolls that move the
                // content upward.
                if(layoutManager.findLastVisibleItemPosition()>=recyclerView.getLayoutManager().getItemCount()-visiableThreshold&&dy>0){   //上划才会加载更多
                    if(!isLoadingMore){
                        isLoadingMore=true;
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 加载更多回调接口
     */
    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    /**
     * The value must be at least 1 to ever fire, because the last visible position is at most
     * itemCount - 1.
     */
    public void setVisiableThreshold(int visiableThreshold){
        this.visiableThreshold=visiableThreshold;
    }

}
