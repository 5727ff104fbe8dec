/*
 * Divides the view into equal wedges, one per added RoundMenu, with an optional center circle
 * whose radius is coreRadiusRate times the outer radius. onDraw and indexAt share one geometry,
 * measured clockwise from the positive x axis in screen coordinates: wedge i is centered at 90 + i
 * * sweep degrees, so the first wedge points straight down. A press records its region on down and
 * highlights it, and the region's listener fires on up only if the finger is released in the same
 * region; cancel only clears the highlight.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形方向盘菜单：外圈按添加顺序从底部起顺时针平分为扇区（下、左、上、右），中心一个圆形按钮
 */
public class RoundMenuView extends View {
    /**
     * Marks the center circle in touchIndex, where -1 means no region is pressed.
     */
    private static final int CORE = -2;
    private final List<RoundMenu> menus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int coreColor, coreStrokeColor, coreSelectColor, strokeSize = 1;
    private double coreRadiusRate;
    private Bitmap coreIcon;
    private OnClickListener coreListener;
    private int touchIndex = -1;

    public RoundMenuView(Context context) {
        super(context);
    }

    public void addMenu(RoundMenu menu) {
        menus.add(menu);
        invalidate();
    }

    public void setCoreMenu(int coreColor, int coreStrokeColor, int coreSelectColor, int strokeSize, double radiusRate, Bitmap icon, OnClickListener listener) {
        this.coreColor = coreColor;
        this.coreStrokeColor = coreStrokeColor;
        this.coreSelectColor = coreSelectColor;
        this.strokeSize = strokeSize;
        this.coreRadiusRate = radiusRate;
        this.coreIcon = icon;
        this.coreListener = listener;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 200dp and stays square by taking the smaller of the two resolved sizes.
        int def = (int) (getResources().getDisplayMetrics().density * 200);
        int size = Math.min(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is inset by the stroke width so the outer outline stays inside the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - strokeSize;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // With no menus, sweep is 0 and the loop draws nothing.
        float sweep = menus.isEmpty() ? 0 : 360f / menus.size();
        paint.setStrokeWidth(strokeSize);
        for (int i = 0; i < menus.size(); i++) {
            RoundMenu menu = menus.get(i);
            // With 4 menus sweep is 90, so wedge 0 spans 45-135 (bottom), 1 spans 135-225 (left),
            // 2 spans 225-315 (top) and 3 spans 315-405 (right).
            float start = 90 + i * sweep - sweep / 2;
            // The selected fill is drawn before the outline so the stroke shows on top of it.
            if (touchIndex == i) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(menu.selectedColor);
                canvas.drawArc(oval, start, sweep, true, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(menu.strokeColor);
            canvas.drawArc(oval, start, sweep, true, paint);
            if (menu.icon != null) {
                double mid = Math.toRadians(start + sweep / 2);
                // Places icons halfway between the center circle's edge and the rim: with r 300
                // and rate 0.4, d = 300 * 1.4 / 2 = 210.
                float d = (float) (r * (1 + coreRadiusRate) / 2);
                float ix = cx + (float) Math.cos(mid) * d, iy = cy + (float) Math.sin(mid) * d;
                canvas.drawBitmap(menu.icon, ix - menu.icon.getWidth() / 2f, iy - menu.icon.getHeight() / 2f, null);
            }
        }
        if (coreRadiusRate > 0) {
            float cr = (float) (r * coreRadiusRate);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(touchIndex == CORE ? coreSelectColor : coreColor);
            canvas.drawCircle(cx, cy, cr, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(coreStrokeColor);
            canvas.drawCircle(cx, cy, cr, paint);
            if (coreIcon != null) {
                canvas.drawBitmap(coreIcon, cx - coreIcon.getWidth() / 2f, cy - coreIcon.getHeight() / 2f, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture so the later up and cancel events
                // reach this view.
                touchIndex = indexAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int index = indexAt(event.getX(), event.getY());
                // Moving to another region before release fires nothing, for example down on wedge
                // 1 and up on wedge 2; an up outside the circle after a down outside it matches
                // but calls no listener.
                if (index == touchIndex) {
                    if (index == CORE && coreListener != null) {
                        coreListener.onClick(this);
                    } else if (index >= 0 && menus.get(index).clickListener != null) {
                        menus.get(index).clickListener.onClick(this);
                    }
                }
                touchIndex = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * 中心圆返回 CORE，扇区返回其序号，圈外返回 -1
     */
    private int indexAt(float x, float y) {
        // Uses half the view size as the radius, without the stroke inset applied in onDraw.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        double dist = Math.hypot(x - cx, y - cy);
        // The center is tested first, so its disc takes precedence over the wedges beneath it.
        if (dist <= r * coreRadiusRate) {
            return CORE;
        }
        if (dist > r || menus.isEmpty()) {
            return -1;
        }
        float sweep = 360f / menus.size();
        // atan2 on screen coordinates gives degrees clockwise from the positive x axis;
        // subtracting 90 and adding half a sweep makes wedge 0 begin at 0. With 4 menus, a touch
        // straight left gives 180 - 90 + 45 = 135, and 135 / 90 = 1, the left wedge.
        double angle = Math.toDegrees(Math.atan2(y - cy, x - cx)) - 90 + sweep / 2;
        // The double modulo folds negative angles into 0-360: a touch straight right gives 0 - 90
        // + 45 = -45, folded to 315, and 315 / 90 = 3.
        return (int) (((angle % 360) + 360) % 360 / sweep);
    }

    /**
     * Style and action for one wedge; its fields are read on every draw and touch, so changes
     * appear at the next invalidate.
     */
    public static class RoundMenu {
        public int selectedColor;
        public int strokeColor;
        public Bitmap icon;
        public OnClickListener clickListener;
    }
}
