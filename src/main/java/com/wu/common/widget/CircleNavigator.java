/*
 * View that draws one outlined circle per page in a row and a filled circle at the current
 * position, fed by pager callbacks through the PagerNavigator interface. Page count, radius and
 * colour come from setters; a change of count or radius asks for a new measure, while a colour
 * change only redraws. During a swipe, onPageScrolled can move the filled circle between two slots
 * by the scroll fraction, and onPageSelected snaps it onto a whole slot.
 */
package com.wu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wkq.base.utils.DensityUtils;

/**
 * Page indicator: one ring per page, the current page drawn filled.
 */
public class CircleNavigator extends View implements PagerNavigator {

    private int radius;
    /**
     * There is no default: the value stays 0, which is fully transparent, until setCircleColor is
     * called.
     */
    private int circleColor;
    private int strokeWidth;
    private int circleSpacing;
    private int circleCount;
    private int currentIndex;
    private float currentOffset;
    private boolean followTouch = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        this(context, null);
    }

    public CircleNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Default sizes: radius 3dp, ring 1dp, gap 8dp.
     */
    public void init(Context context) {
        // Sizes are converted from dp to px for the given context's density. strokeWidth and
        // circleSpacing have no setters, so these values are the ones used.
        radius = DensityUtils.dp2px(context, 3);
        strokeWidth = DensityUtils.dp2px(context, 1);
        circleSpacing = DensityUtils.dp2px(context, 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is each circle's diameter, plus one gap between neighbours, plus one stroke width
        // on each side. Three pages at radius 6, gap 16 and stroke 2 with no padding give 36 + 32
        // + 4 = 72. Math.max stops zero pages from giving a negative gap count.
        int width = getPaddingLeft() + getPaddingRight() + circleCount * radius * 2
                + Math.max(circleCount - 1, 0) * circleSpacing + strokeWidth * 2;
        int height = getPaddingTop() + getPaddingBottom() + radius * 2 + strokeWidth * 2;
        // resolveSize lets an EXACTLY spec, or a smaller AT_MOST spec, from the parent override
        // the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        // Centre of the first circle: past the left padding and one stroke width, then one radius.
        // Each following centre is one diameter plus one gap further right.
        float left = getPaddingLeft() + strokeWidth + radius;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(left + i * (radius * 2 + circleSpacing), cy, radius, paint);
        }
        if (circleCount > 0) {
            paint.setStyle(Paint.Style.FILL);
            // A fractional slot is allowed: index 1 with offset 0.5 puts the filled circle halfway
            // between the second and third rings. Math.min keeps it on the last ring when the
            // offset would carry past it.
            float index = Math.min(currentIndex + currentOffset, circleCount - 1);
            canvas.drawCircle(left + index * (radius * 2 + circleSpacing), cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // When followTouch is false, scroll callbacks are ignored and only onPageSelected moves
        // the filled circle.
        if (followTouch) {
            currentIndex = position;
            currentOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // This clears any fraction left by an earlier scroll, so the circle sits exactly on the
        // selected ring.
        currentOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // requestLayout is needed because the measured width depends on circleCount and radius;
        // invalidate redraws the circles.
        requestLayout();
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        notifyDataSetChanged();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        notifyDataSetChanged();
    }

    /**
     * When set, the filled circle follows the finger during a swipe; otherwise it jumps on
     * onPageSelected.
     */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }
}
