/*
 * Shows a popup built from a layout resource over the host Activity's views. Each show method
 * follows the same order: inflate the layout into contentView, wrap it in a new
 * AbstractPopupWindow, make it focusable, set a background drawable, run the optional
 * CallbackListener, set the animation, then show it. The show methods read activity, so the popup
 * must be built with the Activity constructor before any of them is called. Every show call
 * replaces contentView and popupWindow, so dismissPopup reaches only the most recent popup.
 */
package com.ralviza.resource.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.AbstractPopupWindow.DismissCallbackListener;

public class MyPopupWindow {
    /**
     * Supplies the layout inflater for the content and the findViewById lookup for the anchor
     * view.
     */
    private Activity activity;
    /**
     * Public so a CallbackListener can find and wire child views while the popup exists but is not
     * yet shown.
     */
    public View contentView;
    /**
     * Stays null until the first show call, then holds the latest popup created.
     */
    public AbstractPopupWindow popupWindow;

    public MyPopupWindow() {
    }

    public MyPopupWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing before the first show; after that it dismisses only the latest popup, because
     * earlier ones are no longer referenced.
     */
    public void dismissPopup(){
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }
    /**
     * Shows a WRAP_CONTENT-sized popup. A gravityType of 0 to 3 picks a preset: 0 is bottom, 1
     * top-left, 2 top-right and 3 top-center. Any other value is passed to showAtLocation as raw
     * Gravity flags, so Gravity.CENTER (17) is used as is. Raw Gravity values from 0 to 3 are read
     * as presets instead; for example, Gravity.CENTER_HORIZONTAL, which is 1, gives top-left.
     */
    public void showPopup(int layoutId, int rootViewId, int style, int gravityType,int xOffset,int yOffset, CallbackListener listener, DismissCallbackListener callbackListener){
        contentView = activity.getLayoutInflater().inflate(layoutId, null);
        popupWindow = new AbstractPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, callbackListener);
        // 设置可获取焦点（点击除外部）
        popupWindow.setFocusable(true);

        // Set before showing, because PopupWindow reads its background when it builds the window
        // inside showAtLocation.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Runs after the popup exists but before it is displayed, so the caller can still change
        // contentView and popupWindow.
        if (listener!=null){
            // 具体操作回调接口
            listener.callback();
        }

       // showPopupDefault reaches this line with 0, which PopupWindow treats as no animation.
       popupWindow.setAnimationStyle(style);

        // gravityType 0-3 为预设位置，其余值直接作为Gravity使用
        if (gravityType==0){
            // popupwindow在屏幕底部显示
            popupWindow.showAtLocation((View) activity.findViewById(rootViewId), Gravity.BOTTOM,xOffset,yOffset);
        }else if (gravityType==1){
            // popupwindow在屏幕左上角显示
            popupWindow.showAtLocation((View) activity.findViewById(rootViewId), Gravity.TOP | Gravity.LEFT,xOffset,yOffset);
        }else if (gravityType==2){
            // popupwindow在屏幕右上角显示
            popupWindow.showAtLocation((View) activity.findViewById(rootViewId), Gravity.TOP | Gravity.RIGHT,xOffset,yOffset);
        }else if (gravityType==3){
            // popupwindow在屏幕中上角显示
            popupWindow.showAtLocation((View) activity.findViewById(rootViewId), Gravity.TOP|Gravity.CENTER_HORIZONTAL,xOffset,yOffset);
        }else{
            popupWindow.showAtLocation((View) activity.findViewById(rootViewId), gravityType,xOffset,yOffset);
        }
    }

    /**
     * Shows the popup at the bottom with no offsets and no dismiss callback.
     */
    public void showPopupAtLocation(int layoutId, int rootViewId, int style, CallbackListener listener){
        showPopup(layoutId,rootViewId,style,0,0,0,listener,null);
    }

    /**
     * Like showPopupAtLocation, but with animation style 0.
     */
    public void showPopupDefault(int layoutId, int rootViewId, CallbackListener listener){
        showPopupAtLocation(layoutId,rootViewId,0,listener);
    }

    /**
     * Uses the caller's width and height and a fixed slide-from-bottom animation. The x offset is
     * always 0, and offsetY moves the popup away from the bottom edge.
     */
    public void showPopupBottom(final int layoutId, int rootViewId, int width, int height, int offsetY, CallbackListener listener, DismissCallbackListener callbackListener){
        contentView = activity.getLayoutInflater().inflate(layoutId, null);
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
        popupWindow.showAtLocation((View) activity.findViewById(rootViewId), Gravity.BOTTOM,0,offsetY);
    }

    /**
     * Anchors to a given View rather than a view id and places the popup directly below it with
     * zero offsets.
     */
    public void showPopupAsDropDown(int layoutId, View rootView, int width, int height, int style, CallbackListener listener, DismissCallbackListener callbackListener){
        contentView = activity.getLayoutInflater().inflate(layoutId, null);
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

        //  在锚点View下方显示
        popupWindow.showAsDropDown(rootView,0,0);
    }

    /**
     * Uses a fixed slide-from-right animation and shows the popup at the right edge, shifted
     * vertically by offsetY.
     */
    public void showPopupRight(int layoutId, int rootViewId, int width, int height, int offsetY, CallbackListener listener, DismissCallbackListener callbackListener){
        contentView = activity.getLayoutInflater().inflate(layoutId, null);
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
        popupWindow.showAtLocation((View) activity.findViewById(rootViewId), Gravity.RIGHT,0,offsetY);
    }

    /**
     * Called at most once per show call, before the popup is displayed.
     */
    public interface CallbackListener {
        void callback();
    }

}
