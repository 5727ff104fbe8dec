/*
 * Works like the Activity-based popup helper, but for a Fragment host. The fragment's layout
 * inflater builds contentView, and fragment.getActivity().findViewById supplies the anchor view.
 * Each show call creates a new AbstractPopupWindow, makes it focusable, sets its background, runs
 * the optional CallbackListener, sets the animation and shows it. The fragment must be attached
 * when a show call runs, because getActivity returns null otherwise.
 */
package com.ralviza.resource.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.AbstractPopupWindow.DismissCallbackListener;

public class MyPopupWindow2 {
    /**
     * Stays null if the no-argument constructor is used; every show method needs it.
     */
    private Fragment fragment;
    /**
     * Replaced on each show and exposed so the CallbackListener can reach the inflated views.
     */
    public View contentView;
    /**
     * Holds only the latest popup; earlier popups can no longer be reached through dismissPopup.
     */
    public AbstractPopupWindow popupWindow;

    public MyPopupWindow2() {
    }

    public MyPopupWindow2(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing until a popup has been shown.
     */
    public void dismissPopup(){
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }
    /**
     * The gravityType rule matches the Activity version: 0 to 3 are presets, and any other value
     * is used as raw Gravity flags. Example: 3 shows the popup at top-center shifted by xOffset
     * and yOffset, and Gravity.RIGHT (5) is passed straight through.
     */
    public void showPopup(int layoutId, int rootViewId, int style, int gravityType,int xOffset,int yOffset, CallbackListener listener, DismissCallbackListener callbackListener){
        contentView = fragment.getLayoutInflater().inflate(layoutId, null);
        popupWindow = new AbstractPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, callbackListener);
        // 设置可获取焦点（点击除外部）
        popupWindow.setFocusable(true);

        // The background must be set before showAtLocation, which is when PopupWindow applies it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The caller's hook runs here, while the popup is built but not yet visible.
        if (listener!=null){
            // 具体操作回调接口
            listener.callback();
        }

       // A style of 0, as passed by showPopupDefault, means no popup animation.
       popupWindow.setAnimationStyle(style);

        // gravityType 0-3 为预设位置，其余值直接作为Gravity使用
        if (gravityType==0){
            // popupwindow在屏幕底部显示
            popupWindow.showAtLocation((View) fragment.getActivity().findViewById(rootViewId), Gravity.BOTTOM,xOffset,yOffset);
        }else if (gravityType==1){
            // popupwindow在屏幕左上角显示
            popupWindow.showAtLocation((View) fragment.getActivity().findViewById(rootViewId), Gravity.TOP | Gravity.LEFT,xOffset,yOffset);
        }else if (gravityType==2){
            // popupwindow在屏幕右上角显示
            popupWindow.showAtLocation((View) fragment.getActivity().findViewById(rootViewId), Gravity.TOP | Gravity.RIGHT,xOffset,yOffset);
        }else if (gravityType==3){
            // popupwindow在屏幕中上角显示
            popupWindow.showAtLocation((View) fragment.getActivity().findViewById(rootViewId), Gravity.TOP|Gravity.CENTER_HORIZONTAL,xOffset,yOffset);
        }else{
            popupWindow.showAtLocation((View) fragment.getActivity().findViewById(rootViewId), gravityType,xOffset,yOffset);
        }
    }

    /**
     * Bottom placement, zero offsets, WRAP_CONTENT size and no dismiss callback.
     */
    public void showPopupAtLocation(int layoutId, int rootViewId, int style, CallbackListener listener){
        showPopup(layoutId,rootViewId,style,0,0,0,listener,null);
    }

    /**
     * Same as showPopupAtLocation, with animation style 0.
     */
    public void showPopupDefault(int layoutId, int rootViewId, CallbackListener listener){
        showPopupAtLocation(layoutId,rootViewId,0,listener);
    }

    /**
     * Caller-sized popup at the bottom edge with a fixed slide-from-bottom animation; only the
     * vertical offset is configurable.
     */
    public void showPopupBottom(final int layoutId, int rootViewId, int width, int height, int offsetY, CallbackListener listener, DismissCallbackListener callbackListener){
        contentView = fragment.getLayoutInflater().inflate(layoutId, null);
        popupWindow = new AbstractPopupWindow(contentView, width, height, callbackListener);
        // 设置可获取焦点（点击除外部）
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        if (listener!=null){
            // 具体操作回调接口
            listener.callback();
        }

        // 从底部伸出和退出动画
         popupWindow.setAnimationStyle(R.style.popup_window_bottom_inout );

        //  在屏幕底部显示
        popupWindow.showAtLocation((View) fragment.getActivity().findViewById(rootViewId), Gravity.BOTTOM,0,offsetY);
    }
    /**
     * Caller-sized popup at the right edge with a fixed slide-from-right animation and a vertical
     * offset.
     */
    public void showPopupRight(int layoutId, int rootViewId, int width, int height, int offsetY, CallbackListener listener, DismissCallbackListener callbackListener){
        contentView = fragment.getLayoutInflater().inflate(layoutId, null);
        popupWindow = new AbstractPopupWindow(contentView, width, height, callbackListener);
        // 设置可获取焦点（点击除外部）
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        if (listener!=null){
            // 具体操作回调接口
            listener.callback();
        }

        popupWindow.setAnimationStyle(R.style.popup_window_right_inout);

        //  在屏幕右侧显示
        popupWindow.showAtLocation((View) fragment.getActivity().findViewById(rootViewId), Gravity.RIGHT,0,offsetY);
    }

    public interface CallbackListener {
        void callback();
    }

}
