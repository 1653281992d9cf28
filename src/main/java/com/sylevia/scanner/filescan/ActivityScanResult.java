/*
 * Shows one scanned picture, looked up in the local "audio" database by the id passed in the
 * starting intent, and lets the user adjust, rotate, re-recognize, save and share it. onCreate
 * must load recordBean before initView runs, because initView and every click handler read
 * recordBean.path. Releasing a slider rebuilds a full-size bitmap from that file and keeps it in
 * preview. Rotating writes a new file and clears preview, and saving writes preview (or the file)
 * to a new path. Both write the new path back to the database row for id, and isFromResult decides
 * whether the share button saves or shares.
 */
package com.sylevia.scanner.filescan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.birbit.android.jobqueue.JobManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.sylevia.scanner.R;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.sylevia.scanner.util.ScanFileUtil;
import com.sylevia.scanner.util.ScanUtil;
import com.sylevia.scanner.util.db.LocalDatabase;
import com.sylevia.scanner.util.ocr.AccurateBasicResp;
import com.sylevia.scanner.util.ocr.RecognizeService;
import com.wu.base.util.AlertUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityScanResult extends Activity implements View.OnClickListener {

    private static final int REQUEST_CODE_GENERAL = 105;
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private static final int REQUEST_CODE_ACCURATE = 108;
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 109;
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    private static final int REQUEST_CODE_BANKCARD = 111;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private static final int REQUEST_CODE_RECEIPT = 124;
    private static final int REQUEST_CODE_PASSPORT = 125;
    private static final int REQUEST_CODE_NUMBERS = 126;
    private static final int REQUEST_CODE_QRCODE = 127;
    private static final int REQUEST_CODE_BUSINESSCARD = 128;
    private static final int REQUEST_CODE_HANDWRITING = 129;
    private static final int REQUEST_CODE_LOTTERY = 130;
    private static final int REQUEST_CODE_VATINVOICE = 131;
    private static final int REQUEST_CODE_CUSTOM = 132;
    private static final int REQUEST_CODE_OCRTRANS = 200;
    int picSize = 0;
    int picIndex = 0;
    private List<AudioDataItem> weChatVoiceList = new ArrayList<AudioDataItem>();
    /**
     * Row key for every database read and update; stays -1 when the intent carries no id.
     */
    long id = -1;
    ImageView image;
    // the full-size adjusted picture the preview shows; null while it shows the file itself
    Bitmap preview;
    ProgressDialog progressDialog;
    EditText info_front;
    RecordBean recordBean;
    ImageView ivback;
    TextView btn_txt;
    String src = "";
    String fromCode = "auto";
    String des = "";
    String toCode = "en";
    RelativeLayout rec_again;
    RelativeLayout translate;
    RelativeLayout copy;
    RelativeLayout share;
    LinearLayout setting_layout;
    SeekBar seekBar;
    TextView brightval;
    SeekBar conseekBar;
    TextView conval;
    SeekBar hdseekBar;
    TextView hdval;
    /**
     * Starting slider positions; brightness 180 is passed to the filter as 180/255 ≈ 0.71 and
     * contrast 10 as 10/100 = 0.1.
     */
    int valuehd = 100;
    int valuebright = 180;
    int valuecon = 10;
    /**
     * Mirrors whether setting_layout is visible, so the copy view can toggle it.
     */
    boolean isShowSetting = false;
    /**
     * True once the picture has been saved under a name; the share button then shares the file
     * instead of opening the name dialog.
     */
    boolean isFromResult = false;
    private JobManager jobManager;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // what 1 shows and 2 hides the progress dialog; 3 replaces its text with a message that
        // includes the count in arg1.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressDialog.show();
                    break;
                case 2:
                    progressDialog.dismiss();
                    break;
                case 3:
                    progressDialog.setMessage("正在查找,已找到" + msg.arg1 + "个文件，请稍等...");
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();

            // ORs the light status bar flag into the current flags so existing system UI flags are
            // kept.
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanresult_layout);
        ivback = findViewById(R.id.back);
        ivback.setOnClickListener(this);
        try {
            Intent intent = getIntent();
            // getExtras() returns null when no extras were sent; the resulting exception is
            // swallowed and id and isFromResult keep their defaults.
            id = intent.getExtras().getLong("id", -1);
            isFromResult = intent.getExtras().getBoolean("isResult", false);
        } catch (Exception e) {
        }
        recordBean = LocalDatabase.getInstance(getApplicationContext(), "audio").queryAllRecordById(id);
        initView();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void initView() {
        btn_txt = findViewById(R.id.btn_txt);
        setting_layout = findViewById(R.id.setting_layout);
        brightval = findViewById(R.id.brightval);
        conval = findViewById(R.id.conval);
        hdval = findViewById(R.id.hdval);
        seekBar = findViewById(R.id.seekBar);
        conseekBar = findViewById(R.id.conseekBar);
        hdseekBar = findViewById(R.id.hdseekBar);

        share = findViewById(R.id.share);
        info_front = findViewById(R.id.info_front);
        image = findViewById(R.id.image);
        rec_again = findViewById(R.id.rec_again);
        translate = findViewById(R.id.translate);
        copy = findViewById(R.id.copy);

        // Corner radius of 7 dp is converted to pixels so the rounding looks the same on every
        // screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7)));
        Glide.with(getApplicationContext()).load(recordBean.path).apply(options).into(image);

        // Chooses the button label from the same flag that onClick uses to pick saving or sharing.
        if (isFromResult) {
            btn_txt.setText("分享");
        } else {
            btn_txt.setText("完成");
        }
        rec_again.setOnClickListener(this);
        translate.setOnClickListener(this);
        copy.setOnClickListener(this);
        share.setOnClickListener(this);
        initProgressDialog();

        // Progress is set before any listener is attached, so no callback fires and no preview is
        // built at start-up.
        seekBar.setProgress(valuebright);
        conseekBar.setProgress(valuecon);
        hdseekBar.setProgress(valuehd);

        brightval.setText("" + valuebright);
        conval.setText("" + valuecon);
        hdval.setText("" + valuehd);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only updates the value and label while dragging; the costly image work waits for
                // the touch to be released.
                valuebright = i;
                brightval.setText("" + valuebright);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Filters the file on disk rather than the current preview, so effects do not
                // stack; brightness and contrast are scaled to fractions here.
                Bitmap handled_pic = FcfrtImageUtil.ndkImage(recordBean.path, valuebright / 255f, valuecon / 100f);
                preview = handled_pic;
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7)));
                Glide.with(getApplicationContext()).load(handled_pic).apply(requestOptions).into(image);
            }
        });
        conseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                valuecon = i;
                conval.setText("" + valuecon);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Bitmap handled_pic = FcfrtImageUtil.ndkImage(recordBean.path, valuebright / 255f, valuecon / 100f);
                preview = handled_pic;
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7)));
                Glide.with(getApplicationContext()).load(handled_pic).apply(requestOptions).into(image);
            }
        });
        hdseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                valuehd = i;
                hdval.setText("" + valuehd);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Also starts from the file on disk, so a quality preview replaces any brightness
                // or contrast preview instead of adding to it.
                Bitmap bitmap = BitmapFactory.decodeFile(recordBean.path);
                // Quality runs 0..100; 100 keeps almost all detail, while lower values show
                // stronger JPEG artifacts.
                Bitmap newbitmap = compressBitmap(bitmap, valuehd);
                preview = newbitmap;
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7)));
                Glide.with(getApplicationContext()).load(newbitmap).apply(requestOptions).into(image);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.copy:
                if (isShowSetting) {
                    isShowSetting = false;
                    setting_layout.setVisibility(View.GONE);
                } else {
                    isShowSetting = true;
                    setting_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rec_again:
                RecoAgain(recordBean.path);
                break;
            case R.id.share:
                if (!isFromResult) {
                    showFileNameDialog(recordBean.name);
                } else {
                    sharePic(recordBean.path);
                }
                break;
            case R.id.translate:
                // Rotates the stored file by 90 degrees and saves the result as a new PNG; each
                // tap turns the picture a further 90 degrees from the last saved file.
                String path = saveBitmap(adjustPhotoRotation(BitmapFactory.decodeFile(recordBean.path), 90));
                LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordpath(path, id);
                recordBean.path = path;
                // Cleared so a later save writes the rotated file and not a stale slider preview.
                preview = null;
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7)));
                Glide.with(getApplicationContext()).load(path).apply(requestOptions).into(image);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the picture currently previewed at full size, not the original file, so any previewed
     * adjustment is kept. The record's name and path are updated, observers are notified, and the
     * button switches to share mode.
     */
    public void showFileNameDialog(String name) {
        final InputNameDialog customDialog = new InputNameDialog(this, R.style.custom_dialog);
        final EditText editText = (EditText) customDialog.getEditText();
        editText.setText(name);
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input closes the dialog without saving; an unchanged name closes it but
                // still falls through and saves.
                if (editText.getText().toString().equals(recordBean.name) || (editText.getText().toString().length() == 0)) {
                    customDialog.dismiss();
                    if (editText.getText().toString().length() == 0) {
                        return;
                    }
                }
                LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordName(editText.getText().toString(), id);
                // Saves the adjusted preview when one exists, otherwise re-decodes the current
                // file.
                Bitmap bitmap = preview != null ? preview : BitmapFactory.decodeFile(recordBean.path);
                String new_path = saveBitmap(bitmap);
                LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordpath(new_path, id);
                recordBean.path = new_path;
                // Tells ScanResultObservable subscribers that records changed.
                ScanResultObservable.getInstance().update(0);
                customDialog.dismiss();
                AlertUtil.showDeftToast(ActivityScanResult.this, "保存成功");
                // Marks the picture as saved, so the next tap on the share button calls sharePic.
                isFromResult = true;
                if (isFromResult) {
                    btn_txt.setText("分享");
                } else {
                    btn_txt.setText("完成");
                }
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

    @SuppressLint("NewApi")
    private void initProgressDialog() {
        // Not cancelable, so it stays up until RecoAgain's callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在识别，，请耐心等待...");
        progressDialog.setCancelable(false);
    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Returns -1 when the file is missing and 0 otherwise, even if no app can take the share.
     */
    public int sharePic(String sharePicPath) {
        File file = new File(sharePicPath);
        if (!file.exists()) {
            return -1;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri shareUrl = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".FileProvider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUrl);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setFlags replaces the flags added just above with the same value, so the result
            // matches either call alone.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        shareIntent.setType("image/*");
        Intent intent = Intent.createChooser(shareIntent, "分享");
        // Checks the inner intent because startActivity throws when no activity can handle it.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        return 0;
    }

    /**
     * Sends the file to general OCR; the result replaces the text in info_front.
     */
    public void RecoAgain(String filePath) {
        progressDialog.show();
        RecognizeService.recGeneralBasic(getApplicationContext(), filePath,
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        try {
                            Gson gson = new Gson();
                            AccurateBasicResp accurateBasicResp = gson.fromJson(result, AccurateBasicResp.class);
                            String msg = "";
                            // Joins words_result_num entries with a newline after each, so "A" and
                            // "B" give "A\nB\n".
                            for (int i = 0; i < accurateBasicResp.getWords_result_num(); i++)
                                msg += accurateBasicResp.getWords_result().get(i).getWords() + "\n";
                            info_front.setText(msg);
                        } catch (Exception e) {
                            AlertUtil.showNoEqulesToast(ActivityScanResult.this, result);
                        }
                        // Runs after success or failure, so a record is added and the dialog is
                        // closed either way.
                        ScanUtil.addRecord(ActivityScanResult.this);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Rotates about the centre; createBitmap resizes the output to fit, so a 400×300 picture
     * becomes 300×400. Returns null if memory runs out.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
        }
        return null;
    }

    /**
     * Writes to a new file named from the current time in milliseconds plus "_record", so earlier
     * files are not overwritten.
     */
    String saveBitmap(Bitmap bitmap) {
        File file = ScanFileUtil.getFile(this, System.currentTimeMillis() + "_record");
        String headPath = file.getAbsolutePath();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(headPath);
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the path even if writing failed.
        return file.getAbsolutePath();
    }

    /**
     * Round-trips the image through JPEG at the given quality (0..100) so the preview shows the
     * compression loss. The result is not written to disk.
     */
    private Bitmap compressBitmap(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // Null options decode the JPEG bytes back at full size, with no sampling.
        return BitmapFactory.decodeStream(bais, null, null);
    }
}
