/*
 * Shows a saved object-recognition record. It reads a record id from the launching intent, loads
 * that record from the local "audio" database, and shows its picture with rounded corners. It then
 * parses the record's stored JSON into one of two response shapes, chosen by the record type. The
 * parsed result list feeds a vertical RecyclerView through the matching adapter, while an empty or
 * unparsable result shows a toast and closes the screen. A rename dialog can store a new name,
 * re-save the picture and notify scan-result observers, and a progress dialog is shown, hidden or
 * updated through handler messages.
 */
package com.sylevia.scanner.ocr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.sylevia.scanner.R;
import com.sylevia.scanner.filescan.DpUtil;
import com.sylevia.scanner.filescan.InputNameDialog;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.sylevia.scanner.util.db.LocalDatabase;
import com.wu.base.util.AlertUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityObjectResult extends Activity implements View.OnClickListener {

    /**
     * Record type that selects the common-object response and ActivityComObjrecAdapter; any other
     * type goes through ObjcetRecResp and ActivityObjrecAdapter.
     */
    private static final int REQUEST_CODE_OBJALL = 600;
    ImageView ivback;
    /**
     * Stays -1 when the intent carries no id.
     */
    long id = -1;
    RecordBean recordBean;
    ImageView image;
    RecyclerView result_list;
    ActivityObjrecAdapter adapter;
    ActivityComObjrecAdapter activityComObjrecAdapter;
    List<String> datalist = new ArrayList<>();
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the current flags
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // Set the bit we want to add
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // Set our new flags
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object_layout);
        ivback = findViewById(R.id.back);
        ivback.setOnClickListener(this);

        try {
            // getExtras() returns null when no extras were sent, and the resulting exception is
            // swallowed, so id keeps its -1 default.
            id = getIntent().getExtras().getLong("id", -1);
        } catch (Exception e) {
        }

        // Must run before initView, which reads recordBean.path to load the picture.
        recordBean = LocalDatabase.getInstance(getApplicationContext(), "audio").queryAllRecordById(id);

        // Also assigns result_list, so it has to come before the adapter setup below.
        initView();
        for (int i = 0; i < 3; i++) {
            datalist.add("xxxxx" + i);
        }
        if (recordBean.type == REQUEST_CODE_OBJALL) {
            //通用物体
            try {
                // A Gson parse failure falls to the catch, which gives the same toast and finish
                // as an empty result.
                ObjectRecCommonResp objectRecCommonResp = new Gson().fromJson(recordBean.content, ObjectRecCommonResp.class);
                if (objectRecCommonResp.getResult() == null || objectRecCommonResp.getResult().size() == 0) {
                    AlertUtil.showNoEqulesToast(ActivityObjectResult.this, "暂未识别");
                    // finish() does not end onCreate, so the return is what keeps an adapter from
                    // being built over an empty list.
                    finish();
                    return;
                }

                activityComObjrecAdapter = new ActivityComObjrecAdapter(objectRecCommonResp.getResult(), ActivityObjectResult.this, null);
                result_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                result_list.setAdapter(activityComObjrecAdapter);
            } catch (Exception e) {
                AlertUtil.showNoEqulesToast(ActivityObjectResult.this, "暂未识别");
                finish();
            }

        } else {
            try {
                ObjcetRecResp objcetRecResp = new Gson().fromJson(recordBean.content, ObjcetRecResp.class);
                if (objcetRecResp.getResult() == null || objcetRecResp.getResult().size() == 0) {
                    AlertUtil.showNoEqulesToast(ActivityObjectResult.this, "暂未识别");
                    finish();
                    return;
                }
                adapter = new ActivityObjrecAdapter(objcetRecResp.getResult(), ActivityObjectResult.this, null);
                result_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                result_list.setAdapter(adapter);
            } catch (Exception e) {
                AlertUtil.showNoEqulesToast(ActivityObjectResult.this, "暂未识别");
                finish();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        image = findViewById(R.id.image);
        result_list = findViewById(R.id.result_list);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7)));
        // The radius is 7 dp converted to pixels, so the corners keep the same physical size
        // across screen densities.
        Glide.with(getApplicationContext()).load(recordBean.path).apply(options).into(image);
        initProgressDialog();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }

    }


    /**
     * An unchanged or empty name only dismisses the dialog. Otherwise the name is stored, the
     * record's picture is written to a new file at full size, and the record's path is moved to
     * that file.
     */
    public void showFileNameDialog(String defaultName) {
        final InputNameDialog customDialog = new InputNameDialog(this, R.style.custom_dialog);
        EditText editText = (EditText) customDialog.getEditText();
        editText.setText(defaultName);
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared with the name loaded in onCreate, which this listener does not update
                // afterwards.
                if (editText.getText().toString().equals(recordBean.name) || editText.getText().toString().length() == 0) {
                    customDialog.dismiss();
                    return;
                }
                LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordName(editText.getText().toString(), id);
               // The name is stored before this step, so it is kept even when re-encoding the
               // picture fails.
               String tempPath = saveBitmap(BitmapFactory.decodeFile(recordBean.path));
                // A failed save (null) keeps the record's old picture.
                if (tempPath != null) {
                    LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordpath(tempPath, id);
                    recordBean.path = tempPath;
                }

                // Notifies scan-result observers with 0 once the database updates are done.
                ScanResultObservable.getInstance().update(0);
                customDialog.dismiss();
            }
        });
        customDialog.setOnCanlceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setTile("保存结果");
        customDialog.show();
    }





    /**
     * Built once from initView and then only shown, hidden or retitled by handler messages;
     * setCancelable(false) keeps back presses from closing it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在识别" + ",请耐心等待...");
        progressDialog.setCancelable(false);
    }




    /**
     * Message 1 shows the progress dialog, 2 dismisses it, and 3 rewrites its message with the
     * file count taken from arg1; other codes are ignored. The no-argument Handler binds to the
     * looper of the thread constructing the activity, which is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressDialog.show();
                    break;
                case 2:
                    progressDialog.dismiss();
                    break;
                case 3:
                    progressDialog.setMessage("正在查找识别结果,已找到" + msg.arg1 +"个文件，请稍等...");
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Rotates about the bitmap centre, and createBitmap sizes the output to the rotated bounds, so
     * a 400x300 source turned 90 degrees comes back 300x400. filter=true smooths the resampling,
     * and running out of memory returns null.
     */
    Bitmap adjustPhotoRotation(Bitmap src,int orientationDegree){
        Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree, (float) src.getWidth() / 2,
                (float) src.getHeight() / 2);

        try
        {
            return Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix,true);
        }
        catch(OutOfMemoryError e)
        {
            return null;
        }
    }

    String saveBitmap(Bitmap bitmap) {
        // The name is built from the current time in milliseconds under the app's external "img"
        // files directory, so two saves within the same millisecond map to the same file.
        File file = new File(getApplicationContext().getExternalFilesDir("img"),System.currentTimeMillis()+"_record.jpg");
        String imagePath = file.getAbsolutePath();
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {

            // PNG is lossless, so the quality value 100 has no effect; a false return from
            // compress gives null.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) return null;

            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after the stream has been flushed and then closed by try-with-resources.
        return file.getAbsolutePath();
    }

    /**
     *
     * @param sourceBitmap
     * @param size 0~100
     */
    private Bitmap compressBitmap(Bitmap sourceBitmap, int size) {
        // Round-trips the bitmap through an in-memory JPEG at the given quality and decodes it
        // back, so the result has the same pixel size but carries that quality's compression loss.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, size, outputStream);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, null);
    }

}
