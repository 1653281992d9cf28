package com.sylevia.scanner.util.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the watermark text tiled over the whole view, turned by the rotation, with the spacing
 * (px) between copies.
 */
public class WatermarkView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int rotation;
    private int spacing;

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWatermarkText(String text) {
        this.text = text;
        invalidate();
    }

    public String getWatermarkText() {
        return text;
    }

    /**
     * Text size in px.
     */
    public void setWatermarkTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setWatermarkRotation(int rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public int getWatermarkRotation() {
        return rotation;
    }

    public void setWatermarkColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setWatermarkSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float stepX = Math.max(paint.measureText(text) + spacing, 1);
        float stepY = Math.max(paint.getTextSize() + spacing, 1);
        // Tiles a square as wide as the diagonal around the centre, so any rotation still covers
        // the view.
        float half = (float) Math.hypot(w, h) / 2;
        canvas.save();
        canvas.rotate(rotation, w / 2f, h / 2f);
        for (float y = h / 2f - half; y < h / 2f + half + stepY; y += stepY) {
            for (float x = w / 2f - half; x < w / 2f + half; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }
}
