/*
 * Shows a snackbar restyled as a toast, placed near the bottom of the screen with an optional
 * action. It replaces the layout params on the snackbar view and restyles the stock message and
 * action views.
 */
package com.ralviza.resource.util

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.ralviza.resource.App
import com.ralviza.resource.R

class CustomToastManager {

    companion object{
        @JvmStatic
        fun showSnackBarMessage(isShow:Boolean,content:String,view:View,listener:(View) -> Unit){
            // A positive number passed to Snackbar.make is read as a custom duration in
            // milliseconds, here 5 seconds.
            val duration = 5000
            val mSnackBar = Snackbar.make(view, "", duration)
            val snackbarLayout = mSnackBar.view
            snackbarLayout.setBackgroundResource(R.drawable.bg_custom_toast)

            // The caller's view must have FrameLayout.LayoutParams, or this cast throws
            // ClassCastException.
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            // The width is the screen width minus 32 dp, which leaves 16 dp on each side once the
            // bar is centred horizontally.
            val newLayout = FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(App.getContext())-DisplayUtil.dip2px(App.getContext(), 32f),
                FrameLayout.LayoutParams.WRAP_CONTENT)
            // Example: with a 2000 px screen, a 60 px status bar and 50 dp = 150 px, the top
            // margin is 1790 px.
            val margin = DisplayUtil.getScreenHeight(App.getContext())-DisplayUtil.getStatusBarHeight(App.getContext())-DisplayUtil.dip2px(App.getContext(), 50f)
            newLayout.setMargins(0, margin, 0, 0)
            newLayout.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            snackbarLayout.layoutParams = newLayout

            // Looks up the Material snackbar's own text and action ids; the !! throws if the
            // layout lacks either one.
            val textView = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)!!
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
            textView.maxLines = 1 // 显示文字的行数
            textView.text = content
            textView.setTextColor(App.getContext().resources.getColor(R.color.white))
            textView.compoundDrawablePadding = DisplayUtil.dip2px(App.getContext(), 3f)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)

            val actionTextView = snackbarLayout.findViewById<Button>(R.id.snackbar_action)!!
            actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            actionTextView.setTextColor(App.getContext().resources.getColor(R.color.color_4889F5))
            // When isShow is false no action is set, so listener is never invoked.
            if(isShow){
                mSnackBar.setAction(App.getContext().getString(R.string.str_click_continue_view)) {
                    listener.invoke(it)
                }
            }
            mSnackBar.show()
        }
    }
}
