/*
 * Once init has measured the screen and the text, onDraw paints the text at x and shifts x by one
 * step per frame, scheduling the next frame 16 ms later. After the text leaves the view, mode 2
 * restarts it; any other mode clears running, and the next frame returns to normal TextView
 * drawing with no more frames posted.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 不需要焦点的跑马灯：init 后文字自行滚动。
 * 方向：0 从左向右，1 从右向左；模式：1 滚动一次，2 循环滚动
 */
public class MarqueeTextviewNofocus extends TextView {
    private int screenWidth;
    private float textWidth;
    private float x;
    private int scrollDirection = 1;
    private int scrollMode = 2;
    private boolean running;

    public MarqueeTextviewNofocus(Context context) {
        super(context);
    }

    public MarqueeTextviewNofocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Measured only here, so text set after init keeps the old width.
        textWidth = getPaint().measureText(getText().toString());
        resetPosition();
        running = true;
        invalidate();
    }

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
        resetPosition();
    }

    public void setScrollMode(int mode) {
        scrollMode = mode;
    }

    private void resetPosition() {
        // Direction 1 starts at the view's right edge; any other value starts just off the left
        // edge.
        x = scrollDirection == 1 ? getWidth() : -textWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            super.onDraw(canvas);
            return;
        }
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(getText().toString(), x, getBaseline(), getPaint());
        // The step grows with screen width: 1080px gives 1080 / 300 + 1 = 4.6px per frame.
        float step = screenWidth / 300f + 1;
        x += scrollDirection == 1 ? -step : step;
        if (x < -textWidth || x > Math.max(getWidth(), screenWidth)) {
            if (scrollMode == 2) {
                resetPosition();
            } else {
                running = false;
            }
        }
        postInvalidateDelayed(16);
    }
}
