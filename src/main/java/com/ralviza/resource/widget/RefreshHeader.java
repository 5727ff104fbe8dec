/*
 * Pull-to-refresh header view for PtrFrameLayout. It inflates its layout, binds three images
 * through ButterKnife and prepares a linear rotation animator. The frame's callbacks drive its
 * state: prepare shows the loading images and clears refreshing, begin sets refreshing, a position
 * change after the finger lifts during a refresh starts the spin, and complete jumps the animator
 * to 10 s and shows the success image.
 */
package com.ralviza.resource.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 顶部刷新view
 */
public class RefreshHeader extends FrameLayout implements PtrUIHandler{
    @BindView(R.id.rota)
    ImageView rotaImage;
    @BindView(R.id.boll)
    ImageView bollImage;
    @BindView(R.id.refresh_suc)
    ImageView refreshSucImage;

    /**
     * Becomes true only between onUIRefreshBegin and the next prepare or complete call. It gates
     * startRotation.
     */
    private boolean refreshing;

    public RefreshHeader(Context context) {
        super(context);
        initView();
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Attaches the layout to this view, so the ids exist before ButterKnife.bind looks them
        // up.
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_layout, this, true);
        ButterKnife.bind(this);
        //旋转动画
        setupRotateAnimation(-20, 10);
    }

    ObjectAnimator rotaAnimator;
    //设置图片动画
    public void setupRotateAnimation(int turn, int seconds) {
        // initView passes -20 and 10, which rotates the image from 0 to -7200 degrees, 20 reverse
        // turns, over 10000 ms.
        rotaAnimator = ObjectAnimator.ofFloat(rotaImage, "rotation", 0.0f, turn * 360);
        rotaAnimator.setDuration(seconds * 1000);
        //线性
        rotaAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Top of the ball image in pixels, relative to this header.
     */
    public int getBollImageTop() {
        return bollImage.getTop();
    }

    public float getRotaLength() {
        // Circumference of the spinning image. For example, a height of 40 px gives about 125.7.
        return (float) (rotaImage.getHeight() * Math.PI);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        if (rotaAnimator != null) {
            // 10000 ms matches the duration set in initView, so this jumps the spin to its final
            // angle. A different duration passed to setupRotateAnimation would put this elsewhere
            // in the animation.
            rotaAnimator.setCurrentPlayTime(10000L);
        }
        showSuccessState();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
    }


    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Resets the flag so a new pull does not spin until the frame reports a refresh has begun.
        refreshing = false;
        showLoadingState();
    }


    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        // Spinning starts only once the finger is lifted during a refresh.
        if (!isUnderTouch && refreshing) {
            startRotation();
        }
    }

    /**
     * Hides the spinner and ball with INVISIBLE, so their space is kept while the success image
     * appears.
     */
    public void showSuccessState() {
        refreshSucImage.setVisibility(VISIBLE);
        bollImage.setVisibility(INVISIBLE);
        rotaImage.setVisibility(INVISIBLE);
    }

    public void showLoadingState() {
        // Uses GONE, so the success image gives its space back to the spinner and ball.
        refreshSucImage.setVisibility(GONE);
        bollImage.setVisibility(VISIBLE);
        rotaImage.setVisibility(VISIBLE);
    }

    public void startRotation() {
        rotaAnimator.start();
    }

    @Override
    public void setRotation(float deltaFloat) {
        getRotaLength();
        rotaImage.setRotation(deltaFloat);
    }


}
