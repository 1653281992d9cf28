/*
 * ViewGroup that lays out two circular image views. The large one is sized to the view's shorter
 * side and centred; the small one's side is radiusScale times that, and it is placed at the large
 * one's bottom-right corner so that it overlaps it. Each child clips its picture to a circle in
 * onDraw and can draw a ring with its own Paint. The outer view exposes both ImageViews for
 * loading pictures, but forwards border width and colour only to the large one. Changing
 * radiusScale triggers a new measure and layout.
 */
package com.wu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Round avatar with a small round badge at its lower right. The badge's radius is radiusScale
 * times the avatar's.
 */
public class CircleHeadView extends ViewGroup {

    private final CircleImageView bigCircleImageView;
    private final CircleImageView smallCircleImageView;
    /**
     * Fraction of the avatar's side used for the badge's side: 0.25 on a 200 px avatar gives a 50
     * px badge.
     */
    private float radiusScale = 0.25f;

    public CircleHeadView(Context context) {
        this(context, null);
    }

    public CircleHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bigCircleImageView = new CircleImageView(context);
        smallCircleImageView = new CircleImageView(context);
        // Child order sets drawing order; the badge is added second so it is drawn over the
        // avatar.
        addView(bigCircleImageView);
        addView(smallCircleImageView);
    }

    public ImageView getBigCircleImageView() {
        return bigCircleImageView;
    }

    public ImageView getSmallCircleImageView() {
        return smallCircleImageView;
    }

    public void setRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
        requestLayout();
    }

    /**
     * Ring around the avatar, in px.
     */
    public void setBorderWidth(int borderWidth) {
        // This writes straight into the child's Paint, so an invalidate is enough and no new
        // layout is needed.
        bigCircleImageView.borderPaint.setStrokeWidth(borderWidth);
        bigCircleImageView.invalidate();
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setBorderColor(int colorRes) {
        // The resource id is resolved to a colour through Resources.getColor before it is stored
        // in the ring Paint.
        bigCircleImageView.borderPaint.setColor(getResources().getColor(colorRes));
        bigCircleImageView.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The whole view takes the size the parent's spec gives (the minimum size when the spec is
        // unspecified). Both children are then measured as exact squares from the shorter side:
        // 300×200 gives a 200 avatar and, at scale 0.25, a 50 badge.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int size = Math.min(width, height);
        // The cast truncates, so 0.25 of 202 is 50.5 and is laid out as 50.
        int small = (int) (size * radiusScale);
        bigCircleImageView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        smallCircleImageView.measure(MeasureSpec.makeMeasureSpec(small, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(small, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The square is recomputed from the given bounds, not taken from the measured child size.
        // The offsets centre it: width 300 and height 200 give left 50 and top 0.
        int size = Math.min(r - l, b - t);
        int left = (r - l - size) / 2;
        int top = (b - t - size) / 2;
        bigCircleImageView.layout(left, top, left + size, top + size);
        int small = smallCircleImageView.getMeasuredWidth();
        // The badge's right and bottom edges match the avatar's, so the badge sits inside the
        // avatar's bounding square, over its lower-right corner.
        smallCircleImageView.layout(left + size - small, top + size - small, left + size, top + size);
    }

    private static class CircleImageView extends ImageView {

        /**
         * Package-visible so the outer view can set the ring's width and colour directly.
         */
        final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path clip = new Path();

        CircleImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
            borderPaint.setStyle(Paint.Style.STROKE);
            // A width of 0 means no ring, because onDraw skips drawing it.
            borderPaint.setStrokeWidth(0);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            clip.reset();
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
            canvas.save();
            // Clipping between save and restore limits only the picture to the circle; the ring
            // drawn after restore is not clipped.
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
            float border = borderPaint.getStrokeWidth();
            if (border > 0) {
                // The radius is pulled in by half the stroke so the whole ring lies inside the
                // circle: radius 100 with border 8 draws at 96, covering 92 to 100.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border / 2, borderPaint);
            }
        }
    }
}
