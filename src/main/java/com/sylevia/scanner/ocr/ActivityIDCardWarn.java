/*
 * Screen that captures both sides of an identity card, reads their text through an OCR service,
 * overlays an adjustable text watermark and saves the result as an image plus a database record.
 * Camera results arrive in onActivityResult and are copied into app files. Their paths, held in
 * idFrontPath and idBackPath, feed the front-then-back recognition chain and the save step, and a
 * saved record can be reloaded by id in onCreate. Recognized text builds up in idrecinfo and is
 * shown in info_front. The watermark sliders, the colour picker and the text dialog all drive
 * mWatermarkView through shared channel and progress fields, which applyToGlobal copies into the
 * application object that initView reads at start-up.
 */
package com.sylevia.scanner.ocr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.birbit.android.jobqueue.JobManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylevia.scanner.R;
import com.sylevia.scanner.application.ScanFileApplication;
import com.sylevia.scanner.filescan.AudioDataItem;
import com.sylevia.scanner.filescan.DpUtil;
import com.sylevia.scanner.filescan.InputNameDialog;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.sylevia.scanner.util.FileTools;
import com.sylevia.scanner.util.ScanFileUtil;
import com.sylevia.scanner.util.ScanUtil;
import com.sylevia.scanner.util.db.LocalDatabase;
import com.sylevia.scanner.util.ocr.InputDialog;
import com.sylevia.scanner.util.ocr.WatermarkView;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wu.base.util.AlertUtil;
import com.wu.common.utils.ThirdConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the back arrow, both card images and the action buttons,
 * and receives colour picks through onColor.
 */
public class ActivityIDCardWarn extends Activity implements View.OnClickListener, ColorPickerDialog.OnColorPickerListener {
    ImageView backside;
    ImageView frontside;
    EditText info_front;
    ImageView ivback;
    RelativeLayout save;
    RelativeLayout watermark;
    RelativeLayout rec_again;
    EditText content;
    LinearLayout button;
    /**
     * Container whose drawing cache saveViewImage writes out as the saved picture.
     */
    RelativeLayout contenttosave;
    private JobManager jobManager;
    /**
     * Record id: the value passed in the intent, or -1, then replaced by the row id returned when
     * saving, which the rename dialog updates.
     */
    private long id;
    ProgressDialog progressDialog;
    /**
     * Record loaded in onCreate when a valid id is passed; its path and content fields give the
     * front and back images.
     */
    RecordBean recordBean;

    private WatermarkView mWatermarkView;
    private TextView mTextSizeTv;
    private TextView mRotationTv;
    private TextView mAlphaTv;
    private TextView mSpacingTv;
    /**
     * Raw slider position, kept because the view only gets the converted pixel size; applyToGlobal
     * stores this position, not the pixels.
     */
    private int mTextSizeProgress;
    /**
     * The watermark colour is split into four channels so the alpha slider and the colour picker
     * can each change their own part; both recombine them with Color.argb.
     */
    private int mAlpha;
    private int mRed;
    private int mGreen;
    private int mBlue;
    /**
     * Raw spacing slider position in dp, stored by applyToGlobal in place of the pixel value the
     * view receives.
     */
    private int mSpacingProgress;

    int picSize=0;
    int picIndex=0;
    private List<AudioDataItem> weChatVoiceList=new ArrayList<>();

    /**
     * Shows the progress dialog when a message with what equal to 1 arrives; progressDialog must
     * already have been built by initProgressDialog by then.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                progressDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds the light status bar flag to the flags the decor view already has, so status icons
        // are drawn dark over a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idwarn_layout);
        ivback=findViewById(R.id.back);
        ivback.setOnClickListener(this);
        // initView must run before the record load below, because it looks up frontside and
        // backside, which Glide fills.
        initView();

        try {
            // If the intent carries no extras, getExtras returns null and the call throws; the
            // empty catch swallows this and the screen starts with no images.
            id=getIntent().getExtras().getLong("id",-1);
            if(id!=-1){
              // Reloads a saved record and reuses its stored paths, so the later recognition and
              // save steps work on those files without a new capture.
              recordBean =LocalDatabase.getInstance(getApplicationContext(), "audio").queryAllRecordById(id);
                idFrontPath =recordBean.path;
                idBackPath =recordBean.content;
                // Rounds the image corners by the pixel equivalent of 5 dp, the same transform
                // onActivityResult uses.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(),5)));
                Glide.with(getApplicationContext()).load(recordBean.path).apply(requestOptions).into(frontside);
                Glide.with(getApplicationContext()).load(recordBean.content).apply(requestOptions).into(backside);
            }
        }catch (Exception e){

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        info_front=findViewById(R.id.info_front);
        contenttosave=findViewById(R.id.content);
        button=findViewById(R.id.button);

        mWatermarkView = findViewById(R.id.watermarkView);
        frontside=findViewById(R.id.frontside);
        backside=findViewById(R.id.backside);
        watermark=findViewById(R.id.watermark);
        rec_again=findViewById(R.id.rec_again);
        save=findViewById(R.id.save);


        // The watermark stays hidden until the text dialog receives a non-empty string.
        mWatermarkView.setVisibility(View.GONE);
        frontside.setOnClickListener(this);
        backside.setOnClickListener(this);
        watermark.setOnClickListener(this);
        rec_again.setOnClickListener(this);
        save.setOnClickListener(this);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips programmatic changes, because initView already calls each setter itself
                // after setProgress; without this check those calls would run twice.
                if (!fromUser) {
                    return;
                }
                switch (seekBar.getId()) {
                    case R.id.sb_wm_text_size:
                        setWatermarkTextSize(progress);
                        break;

                    case R.id.sb_wm_rotation:
                        setWatermarkRotation(progress);
                        break;

                    case R.id.sb_wm_alpha:
                        setWatermarkAlpha(progress);
                        break;

                    case R.id.sb_wm_spacing:
                        setWatermarkSpacing(progress);
                        break;
                }
            }
        };

        SeekBar sb_wm_text_size = findViewById(R.id.sb_wm_text_size);
        mTextSizeTv = findViewById(R.id.tv_wm_text_size);
        sb_wm_text_size.setOnSeekBarChangeListener(listener);
        // With the offset of 5 added in setWatermarkTextSize, positions 0 to 95 give text sizes of
        // 5 to 100 sp.
        sb_wm_text_size.setMax(95);

        SeekBar sb_wm_rotation = findViewById(R.id.sb_wm_rotation);
        mRotationTv = findViewById(R.id.tv_wm_rotation);
        sb_wm_rotation.setOnSeekBarChangeListener(listener);
        // Rotation slider covers 0 to 360 degrees, passed to the view unchanged.
        sb_wm_rotation.setMax(360);

        SeekBar sb_wm_alpha = findViewById(R.id.sb_wm_alpha);
        mAlphaTv = findViewById(R.id.tv_wm_alpha);
        sb_wm_alpha.setOnSeekBarChangeListener(listener);
        // Alpha slider spans the full 0 to 255 channel range.
        sb_wm_alpha.setMax(255);

        SeekBar sb_wm_spacing = findViewById(R.id.sb_wm_spacing);
        mSpacingTv = findViewById(R.id.tv_wm_spacing);
        sb_wm_spacing.setOnSeekBarChangeListener(listener);
        // Spacing slider covers 0 to 100 dp, converted to pixels in setWatermarkSpacing.
        sb_wm_spacing.setMax(100);

        ScanFileApplication application = ScanFileApplication.getInstance();
        int textSizeProgress = application.getWmTextSizeProgress();
        // Each saved value is set on its slider after setMax, so setProgress clamps it to that
        // range, then pushed through the setter directly.
        sb_wm_text_size.setProgress(textSizeProgress);
        setWatermarkTextSize(textSizeProgress);

        int wmRotation = application.getWmRotation();
        sb_wm_rotation.setProgress(wmRotation);
        setWatermarkRotation(wmRotation);

        int spacingProgress = application.getWmSpacingProgress();
        sb_wm_spacing.setProgress(spacingProgress);
        setWatermarkSpacing(spacingProgress);

        // The stored colour is split into channels; for example 0x80FF0000 gives alpha 128, red
        // 255, green 0, blue 0.
        int color = application.getWmColor();
        mAlpha = Color.alpha(color);
        mRed = Color.red(color);
        mGreen = Color.green(color);
        mBlue = Color.blue(color);
        sb_wm_alpha.setProgress(mAlpha);
        setWatermarkAlpha(mAlpha);

        // The saved text is set here, but the view keeps its GONE visibility until text is entered
        // in the dialog.
        mWatermarkView.setWatermarkText(application.getWmText());

        View.OnClickListener watermarkButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_color:
                        // The picker reports the chosen colour back through onColor, which keeps
                        // the current alpha.
                        ColorPickerDialog dialog = new ColorPickerDialog();
                        dialog.show(getFragmentManager(), "color_picker");
                        break;

                    case R.id.btn_text_input:
                        showWaterMarktextDialog();
                        break;

                    case R.id.btn_save:
                        // Persists the current watermark settings and closes the screen.
                        applyToGlobal();
                        break;
                }
            }
        };
        findViewById(R.id.btn_color).setOnClickListener(watermarkButtonListener);
        findViewById(R.id.btn_text_input).setOnClickListener(watermarkButtonListener);
        findViewById(R.id.btn_save).setOnClickListener(watermarkButtonListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.frontside:
                // Request codes 1 and 2 tell onActivityResult which side the returned photo
                // belongs to.
                IDCardCamera.create(this).openCamera(1);
                break;
            case R.id.backside:
                IDCardCamera.create(this).openCamera(2);
                break;
            case R.id.rec_again:
                // Resets the callback counter and starts the chain; the back side is recognized
                // only after a non-null front result.
                idrec=0;
                recIDCard("front",idFrontPath);

                break;
            case R.id.watermark:
                // Both card images must exist on disk, either captured or reloaded; otherwise a
                // toast asks for the card photos.
                if(!new File(idFrontPath).exists()||!new File(idBackPath).exists()){
                    AlertUtil.showDeftToast(ActivityIDCardWarn.this,"请选择身份证照片");
                    return;
                }
                // Toggles the flag and the button row together, so the row is hidden while the
                // flag is true.
                if (!isShowWMwin) {
                    isShowWMwin = true;
                    button.setVisibility(View.GONE);
                }else {
                    isShowWMwin=false;
                    button.setVisibility(View.VISIBLE);
                }
            break;
            case R.id.save:

                if(!new File(idFrontPath).exists()||!new File(idBackPath).exists()){
                    AlertUtil.showDeftToast(ActivityIDCardWarn.this,"请选择身份证照片");
                    return;
                }
                // saveViewImage assigns saveFile, which the length check below reads; a positive
                // length means the PNG was written.
                saveViewImage(contenttosave);
                if(saveFile.length()>0){
                    ContentValues cv=new ContentValues();
                    cv.put("imagepath",idFrontPath);
                    cv.put("content",idBackPath);
                    cv.put("name","身份证:"+System.currentTimeMillis());
                    cv.put("type",1001);
                    cv.put("lastModifyTime",System.currentTimeMillis());
                    // Keeps the new row id so the rename dialog updates this row.
                    id= LocalDatabase.getInstance(getApplicationContext(),"audio").insertaData(cv,"record");
                    // Notifies observers of the result list that records changed.
                    ScanResultObservable.getInstance().update(0);
                    showFileNameDialog(cv.getAsString("name"));
                }

                break;


        }
    }
    /**
     * Paths of the app copies of the front and back photos, filled by onActivityResult or by the
     * record load in onCreate.
     */
    String idFrontPath="";
    String idBackPath="";
    /**
     * Counts finished OCR callbacks; both a non-null result and an error increment it.
     */
    int idrec=0;
    /**
     * Recognized text from the front and then the back, appended line by line and shown in
     * info_front.
     */
    String idrecinfo="";
    /**
     * Last watermark text entered; it pre-fills the dialog the next time it opens.
     */
    String watermarkTxt="";
    boolean isShowWMwin=false;
    /**
     * Opens the text input dialog pre-filled with the last entry; confirming applies the text, or
     * hides the watermark if the text is empty.
     */
    public void showWaterMarktextDialog() {
        final InputDialog customDialog = new InputDialog(this, R.style.custom_dialog);
        final EditText editText = (EditText) customDialog.getEditText();
        customDialog.setTips("请输入水印内容");
        customDialog.setTile("水印内容");
        editText.setText(watermarkTxt);
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watermarkTxt = editText.getText().toString();
                if(watermarkTxt.length()<1){
                    mWatermarkView.setVisibility(View.GONE);
                }else {
                    mWatermarkView.setVisibility(View.VISIBLE);
                    mWatermarkView.setWatermarkText(watermarkTxt);
                }
                customDialog.dismiss();
            }
        });
        customDialog.setOnCanlceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
    /**
     * Opens a dialog pre-filled with the generated name. Confirming renames the record with the
     * current id and notifies observers again.
     */
    public void showFileNameDialog(String prefile) {
        final InputNameDialog customDialog = new InputNameDialog(this, R.style.custom_dialog);
        final EditText editText = (EditText) customDialog.getEditText();
        editText.setText(prefile);
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editText.getText().toString().length()==0)
                    customDialog.dismiss();
                LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordName(editText.getText().toString(),id);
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
     * Builds a spinner dialog that the user cannot cancel, so it stays up until code dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在识别，请耐心等待...");
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 接收返回的图片 image
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 17) {   //当 resultCode 为 17 时，才是拍照返回的图片
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(),5)));

                // Request code 1 is the front and 2 the back, matching the openCamera calls in
                // onClick.
                if (requestCode == 1) {
                    Glide.with(getApplicationContext()).load(imagePath).apply(requestOptions).into(frontside);
                    // Copies the camera image to a new app file named with the current
                    // milliseconds and a side suffix; the copy's path, not the camera path, is
                    // used for OCR and saving.
                    File file = ScanFileUtil.getFile(this, System.currentTimeMillis() + "_scanfront");
                    String absolutePath = file.getAbsolutePath();
                    FileTools.copyFile(imagePath, absolutePath);
                    idFrontPath = absolutePath;
                } else if (requestCode == 2) {
                    Glide.with(getApplicationContext()).load(imagePath).apply(requestOptions).into(backside);
                    File file = ScanFileUtil.getFile(this, System.currentTimeMillis() + "_scanback");
                    String absolutePath = file.getAbsolutePath();
                    FileTools.copyFile(imagePath, absolutePath);
                    idBackPath = absolutePath;
                }

            }
        }
    }


    /**
     * Second stage of recognition, reached only from recIDCard after a non-null front result. It
     * appends the back fields to the front text and then adds a scan record.
     */
    private void recIDCardBack(String cardtype,String filepath){

        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filepath));
        // 设置身份证正反面，FRONT(正面)，BACK(反面)
        param.setIdCardSide(cardtype);
        param.setData("");
        param.setKey(ThirdConstant.OcrOBJ_APPKEY);
        // 设置方向检测
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(ActivityIDCardWarn.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {
                if(result!=null){
                    idrec++;
                     // The fields are chosen by the side the OCR result reports, not by the
                     // cardtype argument.
                     if (result.getIdCardSide().contains("back")) {
                         // Each field is added only when the service returned it, so a missing
                         // date or authority just drops that line.
                         if (result.getSignDate() != null) {
                                 idrecinfo = idrecinfo+ "签发日期：" + result.getSignDate().getWords() + "\n";
                             }
                             if (result.getExpiryDate() != null) {
                                 idrecinfo = idrecinfo+ "过期日期：" + result.getExpiryDate().getWords() + "\n";
                             }
                             if (result.getIssueAuthority() != null) {
                                 idrecinfo = idrecinfo+ "签发地：" + result.getIssueAuthority().getWords() + "\n";
                             }
                      }else{
                         if (result.getName() != null) {
                             idrecinfo = idrecinfo+ "姓名：" + result.getName().getWords() + "\n";
                         }
                         if (result.getGender() != null) {
                             idrecinfo = idrecinfo+ "性别：" + result.getGender().getWords() + "\n";
                         }
                         if (result.getEthnic()!=null){
                             idrecinfo = idrecinfo+ "民族：" + result.getEthnic().getWords() + "\n";
                         }
                         if (result.getBirthday() != null) {
                             idrecinfo = idrecinfo+ "生日：" + result.getBirthday().getWords() + "\n";
                         }
                          if (result.getIdNumber() != null) {
                             idrecinfo = idrecinfo+ "ID：" + result.getIdNumber().getWords() + "\n";
                         }
                          if (result.getAddress() != null) {
                             idrecinfo = idrecinfo+ "地址：" + result.getAddress().getWords() + "\n";
                         }
                     }
                        // Shows front and back text together; addRecord runs only when this second
                        // stage returns a non-null result.
                        info_front.setText(idrecinfo);
                        ScanUtil.addRecord(ActivityIDCardWarn.this);

                }
            }
            @Override
            public void onError(OCRError error) {
                // An error still counts as a finished callback, and its message is shown in a
                // toast.
                idrec++;
                AlertUtil.showDeftToast(ActivityIDCardWarn.this, error.getMessage());
            }
        });
    }
    /**
     * First stage. Only a non-null front result leads to recognizing the back. A front error ends
     * the chain without touching the back.
     */
    private void recIDCard(String cardtype,String filepath) {

        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filepath));
        // 设置身份证正反面，FRONT(正面)，BACK(反面)
        param.setIdCardSide(cardtype);
        param.setData("");
        param.setKey(ThirdConstant.OcrOBJ_APPKEY);
        // 设置方向检测
        param.setDetectDirection(true);
        // Passes a quality of 20 to the SDK with the image, the same setting used for the back.
        param.setImageQuality(20);
        OCR.getInstance(ActivityIDCardWarn.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {
                if(result!=null){
                    idrec++;
                    // The same side check and field extraction as recIDCardBack, so a back image
                    // sent as front is still parsed as back fields.
                    if (result.getIdCardSide().contains("back")) {
                        if (result.getSignDate() != null) {
                            idrecinfo = idrecinfo+ "签发日期：" + result.getSignDate().getWords() + "\n";
                        }
                        if (result.getExpiryDate() != null) {
                            idrecinfo = idrecinfo+ "过期日期：" + result.getExpiryDate().getWords() + "\n";
                        }
                        if (result.getIssueAuthority() != null) {
                            idrecinfo = idrecinfo+ "签发地：" + result.getIssueAuthority().getWords() + "\n";
                        }
                    }else{
                        if (result.getName() != null) {
                            idrecinfo = idrecinfo+ "姓名：" + result.getName().getWords() + "\n";
                        }
                        if (result.getGender() != null) {
                            idrecinfo = idrecinfo+ "性别：" + result.getGender().getWords() + "\n";
                        }
                        if (result.getEthnic()!=null){
                            idrecinfo = idrecinfo+ "民族：" + result.getEthnic().getWords() + "\n";
                        }
                        if (result.getBirthday() != null) {
                            idrecinfo = idrecinfo+ "生日：" + result.getBirthday().getWords() + "\n";
                        }
                        if (result.getIdNumber() != null) {
                            idrecinfo = idrecinfo+ "ID：" + result.getIdNumber().getWords() + "\n";
                        }
                        if (result.getAddress() != null) {
                            idrecinfo = idrecinfo+ "地址：" + result.getAddress().getWords() + "\n";
                        }
                    }
                    // Shows the front text before the back request starts, so it is visible even
                    // if the back fails.
                    info_front.setText(idrecinfo);
                    // Starts the second stage with the stored back path; a front error skips this
                    // call.
                    recIDCardBack("back", idBackPath);
                }
            }
            @Override
            public void onError(OCRError error) {
                idrec++;
                AlertUtil.showNoEqulesToast(ActivityIDCardWarn.this, error.getMessage());
            }
        });
    }


    /**
     * Stores the raw position and shows position plus 5 as the size; for example, progress 10
     * shows 15 and sets the pixel equivalent of 15 sp.
     */
    private void setWatermarkTextSize(int progress) {
        mTextSizeProgress = progress;
        int textSize = progress + 5;
        mTextSizeTv.setText(String.valueOf(textSize));
        mWatermarkView.setWatermarkTextSize((int) DpUtil.sp2px(this, textSize));
    }

    /**
     * The slider value is used directly as degrees for both the label and the view.
     */
    private void setWatermarkRotation(int rotation) {
        mRotationTv.setText(String.valueOf(rotation));
        mWatermarkView.setWatermarkRotation(rotation);
    }

    /**
     * Changes only alpha and keeps the current RGB; for example, alpha 64 with red 255 gives
     * 0x40FF0000.
     */
    private void setWatermarkAlpha(int alpha) {
        mAlpha = alpha;
        mAlphaTv.setText(String.valueOf(alpha));
        int color = Color.argb(alpha, mRed, mGreen, mBlue);
        mWatermarkView.setWatermarkColor(color);
    }

    /**
     * Shows the value in dp and gives the view its pixel equivalent; the raw dp value is kept for
     * applyToGlobal.
     */
    private void setWatermarkSpacing(int spacing) {
        mSpacingProgress = spacing;
        mSpacingTv.setText(String.valueOf(spacing));
        int spacingPixel = (int) DpUtil.dp2px(this, spacing);
        mWatermarkView.setWatermarkSpacing(spacingPixel);
    }

    /**
     * Copies the watermark settings into the application object, where initView reads them on the
     * next start. It then returns RESULT_OK and closes the screen.
     */
    private void applyToGlobal() {
        ScanFileApplication application = ScanFileApplication.getInstance();
        application.setWmText(mWatermarkView.getWatermarkText());
        application.setWmTextSizeProgress(mTextSizeProgress);
        application.setWmRotation(mWatermarkView.getWatermarkRotation());
        application.setWmSpacing(mSpacingProgress);
        application.setWmColor(Color.argb(mAlpha, mRed, mGreen, mBlue));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onColor(int red, int green, int blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
        int color = Color.argb(mAlpha, mRed, mGreen, mBlue);
        mWatermarkView.setWatermarkColor(color);
    }

    /**
     * Target file of the last saveViewImage call; the save branch of onClick reads its length to
     * decide whether to create a record.
     */
    File saveFile;



    /**
     * Renders the given view into a PNG in a new timestamped app file, then registers it with the
     * media scanner and the MediaStore.
     */
    private void saveViewImage(View view) {
        saveFile=ScanFileUtil.getFile(this,System.currentTimeMillis()+"_idcard");
        // If no file could be provided, saveFile stays null and nothing is rendered.
        if (saveFile==null) return;
        // The drawing cache is turned on only for this capture and off again after the bitmap is
        // written.
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
        }
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        // 首先保存图片
        String fileName =saveFile.getAbsolutePath();
        // Try-with-resources closes the stream even when compress or flush throws; errors are only
        // printed.
        try (FileOutputStream fos =new FileOutputStream(fileName)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Turning the cache off releases the captured bitmap so later captures start fresh.
        view.setDrawingCacheEnabled(false);
        // nothing written: no scan and no success message
        if (saveFile.length() == 0) return;
        // Asks the media scanner to index the new file, with no MIME type or callback.
        MediaScannerConnection.scanFile(
                getApplicationContext(),
                new String[]{fileName},
                null, null);
        Toast.makeText(ActivityIDCardWarn.this,"保存成功",Toast.LENGTH_SHORT).show();


        // Decodes the saved file again and inserts a copy into the MediaStore image collection
        // under the file name.
        MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(saveFile.getAbsolutePath()), saveFile.getName(), null);
        // Also broadcasts a scan request for the file's URI, the older way to announce new media.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(saveFile);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Empty override; pointer capture changes need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
