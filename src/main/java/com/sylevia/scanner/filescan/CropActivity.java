package com.sylevia.scanner.filescan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.sylevia.scanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Document scan capture: takes a picture with the camera, lets the user drag the corners of the
 * crop frame, and writes the cropped picture (JPEG) to the given file with RESULT_OK.
 */
public class CropActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_CROPPED_FILE = "extra_cropped_file";
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;

    File mCroppedFile;
    CropView cropView;

    /**
     * The app opens this screen only for the camera (fromAlbum false); album picks go through
     * ImagePicker instead.
     */
    public static Intent getJumpIntent(Context context, boolean fromAlbum, File croppedFile) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(EXTRA_CROPPED_FILE, croppedFile.getAbsolutePath());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        mCroppedFile = new File(getIntent().getStringExtra(EXTRA_CROPPED_FILE));
        cropView = new CropView(this);
        ((FrameLayout) findViewById(R.id.fl_crop)).addView(cropView);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(this);
        findViewById(R.id.tv_crop_ok).setOnClickListener(this);

        // The camera writes its picture into the target file; the crop overwrites it later.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", mCroppedFile.getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            Bitmap bitmap = resultCode == RESULT_OK ? BitmapFactory.decodeFile(mCroppedFile.getAbsolutePath()) : null;
            // No picture: leave with nothing to crop.
            if (bitmap == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            cropView.setBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_crop_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_crop_ok:
                try (FileOutputStream out = new FileOutputStream(mCroppedFile)) {
                    cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    /**
     * Shows the picture fitted into the view with the crop frame over it. The frame is kept in
     * picture pixels, starts as the whole picture, and the corner nearest the finger follows it.
     */
    static class CropView extends View {
        private Bitmap bitmap;
        private RectF crop = new RectF();
        private Matrix matrix = new Matrix();
        private Paint shade = new Paint();
        private Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean dragLeft;
        private boolean dragTop;

        CropView(Context context) {
            super(context);
            shade.setColor(0x99000000);
            frame.setColor(Color.WHITE);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(DpUtil.dp2px(context, 2));
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            invalidate();
        }

        Bitmap getCroppedBitmap() {
            int left = (int) crop.left;
            int top = (int) crop.top;
            return Bitmap.createBitmap(bitmap, left, top, (int) crop.right - left, (int) crop.bottom - top);
        }

        /**
         * Picture pixels to view pixels: the whole picture fitted and centred in the view.
         */
        private void fitMatrix() {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            fitMatrix();
            canvas.drawBitmap(bitmap, matrix, null);
            RectF r = new RectF();
            matrix.mapRect(r, crop);
            // Dims everything outside the frame.
            canvas.drawRect(0, 0, getWidth(), r.top, shade);
            canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, r.top, r.left, r.bottom, shade);
            canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
            canvas.drawRect(r, frame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            // The touch point in picture pixels.
            float[] p = {event.getX(), event.getY()};
            fitMatrix();
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            inverse.mapPoints(p);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragLeft = Math.abs(p[0] - crop.left) < Math.abs(p[0] - crop.right);
                    dragTop = Math.abs(p[1] - crop.top) < Math.abs(p[1] - crop.bottom);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = Math.max(0, Math.min(p[0], bitmap.getWidth()));
                    float y = Math.max(0, Math.min(p[1], bitmap.getHeight()));
                    // The frame keeps at least a tenth of the picture (and one pixel) each way.
                    float minW = Math.max(1, bitmap.getWidth() / 10f);
                    float minH = Math.max(1, bitmap.getHeight() / 10f);
                    if (dragLeft) {
                        crop.left = Math.min(x, crop.right - minW);
                    } else {
                        crop.right = Math.max(x, crop.left + minW);
                    }
                    if (dragTop) {
                        crop.top = Math.min(y, crop.bottom - minH);
                    } else {
                        crop.bottom = Math.max(y, crop.top + minH);
                    }
                    invalidate();
                    break;
            }
            return true;
        }
    }
}
