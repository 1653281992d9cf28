/*
 * Shows one saved scan record (its image, recognized source text and translation) and lets the
 * user enlarge the image, copy, share, rename, re-recognize or translate it. onCreate reads the
 * record id from the launching intent and loads that record into recordBean; initView then binds
 * every view to it. Network work finishes in callbacks that first write new text into recordBean
 * and the local database, then send numbered messages to handler, which updates the text fields or
 * shows a toast. Renaming and the high-accuracy basic re-recognition call
 * ScanResultObservable.update(0), while a finished translation calls ScanUtil.addRecord.
 */
package com.sylevia.scanner.ocr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.birbit.android.jobqueue.JobManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylevia.scanner.R;
import com.sylevia.scanner.filescan.AudioDataItem;
import com.sylevia.scanner.filescan.DpUtil;
import com.sylevia.scanner.filescan.InputNameDialog;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.sylevia.scanner.util.ScanUtil;
import com.sylevia.scanner.util.SharedOrcPreferencesHelper;
import com.sylevia.scanner.util.db.LocalDatabase;
import com.sylevia.scanner.util.ocr.AccurateBasicResp;
import com.sylevia.scanner.util.ocr.CustomDialogTransV3;
import com.sylevia.scanner.util.ocr.NetworkTools;
import com.sylevia.scanner.util.ocr.RecognizeService;
import com.wu.base.util.AlertUtil;
import com.wu.net.model.TranslateResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registers itself as the click listener for every button, so onClick tells them apart by view id.
 */
public class ActivityImageTransRecResult extends Activity implements View.OnClickListener {
    /**
     * Request codes pick which recognition service RecoAgain calls; each value is distinct, so at
     * most one branch there runs for a given code.
     */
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
    /**
     * Editable fields for the recognized source text and its translation; their current contents,
     * not the stored record, are what get copied, shared and sent for translation.
     */
    EditText content;
    EditText content_trans;
    ImageView ivback;
    RelativeLayout rec_again, translate, copy, share;
    ImageView up_action, down_action, thumb_image, image, result_save;
    RelativeLayout image_layout_small, image_layout_detail;
    int picSize = 0;
    int picIndex = 0;
    private JobManager jobManager;
    private List<AudioDataItem> weChatVoiceList = new ArrayList<AudioDataItem>();
    ProgressDialog progressDialog;
    /**
     * Record id from the intent, or -1 when the extra is missing; renaming writes by this id.
     */
    long id = -1;
    /**
     * In-memory copy of the database record; callbacks update its text fields before asking
     * handler to redraw from them.
     */
    RecordBean recordBean;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * cases run there whichever thread sends the message.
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
                    // Case 3 replaces the progress text with a count taken from msg.arg1, so a
                    // sender must fill arg1 before sending.
                    progressDialog.setMessage("正在查找识别结果,已找到" + msg.arg1 + "个文件，请稍等...");
                    break;
                case 4:
                    // Cases 4 and 5 read recordBean rather than the message, so the sender must
                    // store the new text in the record before sending, or the old text is shown
                    // again.
                    content.setText(recordBean.src_content);
                    break;
                case 5:
                    content_trans.setText(recordBean.trans_content);
                    break;
                case 6:
                    // Case 6 is the shared error path, sent both on a network failure and on a
                    // reply whose resultCode contains 58003.
                    Toast.makeText(ActivityImageTransRecResult.this, "服务出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ORs the light-status-bar flag into the current decor flags so any flags already set stay
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagetransrecresult_layout);
        ivback = findViewById(R.id.back);
        ivback.setOnClickListener(this);
        // getExtras() returns null when the intent carries no extras; the catch swallows the
        // resulting exception and id keeps its -1 default.
        try {
            id = getIntent().getExtras().getLong("id", -1);
        } catch (Exception e) {
        }
        // The record must be loaded before initView, which reads recordBean.path and both text
        // fields straight away.
        recordBean = LocalDatabase.getInstance(getApplicationContext(), "audio").queryAllRecordById(id);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        content_trans = findViewById(R.id.content_trans);
        rec_again = findViewById(R.id.rec_again);
        translate = findViewById(R.id.translate);
        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        thumb_image = findViewById(R.id.thumb_image);
        image = findViewById(R.id.image);
        down_action = findViewById(R.id.down_action);
        up_action = findViewById(R.id.up_action);
        content = findViewById(R.id.content);
        result_save = findViewById(R.id.result_save);
        image_layout_detail = findViewById(R.id.image_layout_detail);
        image_layout_small = findViewById(R.id.image_layout_small);
        // Corner radius is 7 dp converted to pixels by DpUtil and truncated to int by the cast, so
        // the rounding looks the same on screens of any density.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7)));
        // The same file is loaded twice with the same rounded-corner options, once into the small
        // thumbnail and once into the enlarged image.
        Glide.with(getApplicationContext()).load(recordBean.path).apply(requestOptions).into(thumb_image);
        Glide.with(getApplicationContext()).load(recordBean.path).apply(requestOptions).into(image);
        // Shows the stored text first; handler cases 4 and 5 later overwrite it after
        // re-recognition or translation.
        content.setText(recordBean.src_content);
        content_trans.setText(recordBean.trans_content);
        down_action.setOnClickListener(this);
        up_action.setOnClickListener(this);
        result_save.setOnClickListener(this);
        rec_again.setOnClickListener(this);
        translate.setOnClickListener(this);
        copy.setOnClickListener(this);
        share.setOnClickListener(this);
        // Creating the dialog last means progressDialog stays null until initView ends; RecoAgain
        // and handler cases 1 to 3 call it without a null check.
        initProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // Each case is chosen by the id of the clicked view; an id with no case does nothing.
        switch (v.getId()) {
            // down_action and up_action switch between the two image layouts, so exactly one of
            // them is visible after either click.
            case R.id.down_action:
                image_layout_detail.setVisibility(View.VISIBLE);
                image_layout_small.setVisibility(View.GONE);
                break;
            case R.id.up_action:
                image_layout_detail.setVisibility(View.GONE);
                image_layout_small.setVisibility(View.VISIBLE);
                break;
            // rec_again copies the source text box to the clipboard, while copy below does the
            // same for the translation box.
            case R.id.rec_again:
                ClipboardManager sourceClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A null label is passed, so the clip carries only the plain text.
                ClipData sourceClip = ClipData.newPlainText(null, content.getText().toString());
                sourceClipboard.setPrimaryClip(sourceClip);
                Toast.makeText(ActivityImageTransRecResult.this, "已复制到系统剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.translate:
                LanChooseInfo();
                break;
            case R.id.copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, content_trans.getText().toString());
                cmb.setPrimaryClip(clipData);
                Toast.makeText(ActivityImageTransRecResult.this, "已复制到系统剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.result_save:
                showFileNameDialog("");
                break;
            case R.id.share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text joins both boxes with a label line before each, e.g. source
                // "abc" and translation "xyz" give the label, a newline, abc, another newline, the
                // second label, a newline and xyz.
                intent.putExtra(Intent.EXTRA_TEXT, "原文：\n" + content.getText().toString() + "\n译文:\n" + content_trans.getText().toString());
                intent = Intent.createChooser(intent, "分享");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The input box starts with the given fileName; the save button passes an empty string, so the
     * box opens blank.
     */
    public void showFileNameDialog(String fileName) {
        InputNameDialog customDialog = new InputNameDialog(ActivityImageTransRecResult.this, R.style.custom_dialog);
        EditText editText = (EditText) customDialog.getEditText();
        editText.setText(fileName);
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name, or one equal to the stored record name, closes the dialog without
                // touching the database or notifying observers.
                if (editText.getText().toString().equals(recordBean.name) || editText.getText().toString().length() == 0) {
                    customDialog.dismiss();
                    return;
                }
                // The update is keyed by the intent id field, not recordBean.id, and
                // recordBean.name is left unchanged here.
                LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordName(editText.getText().toString(), id);
                // update(0) tells registered observers that the stored records changed.
                ScanResultObservable.getInstance().update(0);
                customDialog.dismiss();
            }
        });
        customDialog.setOnCanlceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setTile("保存结果");
        customDialog.show();
    }

    /**
     * Starts with a recognition message; handler case 3 can replace that text later.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在识别，请耐心等待...");
        // Not cancelable, so the user cannot dismiss it and it stays up until some code calls
        // dismiss.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 重新识别
     */
    public void RecoAgain(int i) {
        // Shows the spinner, then starts the one service whose branch matches the code i; each
        // listener dismisses the spinner when its result arrives.
        progressDialog.show();
        //通用文字识别
        if (i == REQUEST_CODE_GENERAL) {
            RecognizeService.recGeneral(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                        }
                    });
        }
        //通用文字识别（高精度版）
        if (i == REQUEST_CODE_ACCURATE) {
            RecognizeService.recAccurate(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
        //通用文字识别（基础版）
        if (i == REQUEST_CODE_GENERAL_BASIC) {
            progressDialog.show();
            RecognizeService.recGeneralBasic(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
        //通用文字识别（高精度基础版），结果写回记录
        if (i == REQUEST_CODE_ACCURATE_BASIC) {
            progressDialog.show();
            RecognizeService.recAccurateBasic(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // The JSON reply is mapped onto AccurateBasicResp, whose list holds
                            // one entry per recognized line.
                            AccurateBasicResp response = new Gson().fromJson(result, AccurateBasicResp.class);
                            String str = "";
                            // The loop runs words_result_num times, so that count must not exceed
                            // the list size; with two entries "ab" and "cd" the result is
                            // "ab\ncd\n", each line ending in a newline.
                            for (int index = 0; index < response.getWords_result_num(); index++) {
                                str += response.getWords_result().get(index).getWords() + "\n";
                            }
                            // The new text is saved to the database by recordBean.id before
                            // recordBean is updated and the UI refreshed.
                            LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordContent(str, recordBean.id);
                            // Must come before message 4 is sent, because handler case 4 reads
                            // recordBean.src_content.
                            recordBean.src_content = str;
                            Message msg = new Message();
                            msg.what = 4;
                            handler.sendMessage(msg);
                            // Observers are told the stored content changed, as after a rename.
                            ScanResultObservable.getInstance().update(0);

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                        }
                    });
        }

        //通用文字识别（增强版）
        if (i == REQUEST_CODE_GENERAL_ENHANCED) {
            progressDialog.show();
            RecognizeService.recGeneralEnhanced(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }


                        }
                    });
        }

        //网络图片文字识别
        if (i == REQUEST_CODE_GENERAL_WEBIMAGE) {
            RecognizeService.recWebimage(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //银行卡识别
        if (i == REQUEST_CODE_BANKCARD) {
            RecognizeService.recBankCard(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //行驶证识别
        if (i == REQUEST_CODE_VEHICLE_LICENSE) {
            RecognizeService.recVehicleLicense(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //驾驶证识别
        if (i == REQUEST_CODE_DRIVING_LICENSE) {
            RecognizeService.recDrivingLicense(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //车牌识别
        if (i == REQUEST_CODE_LICENSE_PLATE) {
            RecognizeService.recLicensePlate(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //营业执照识别
        if (i == REQUEST_CODE_BUSINESS_LICENSE) {
            RecognizeService.recBusinessLicense(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //通用票据识别
        if (i == REQUEST_CODE_RECEIPT) {
            RecognizeService.recReceipt(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //护照识别
        if (i == REQUEST_CODE_PASSPORT) {
            RecognizeService.recPassport(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //二维码识别
        if (i == REQUEST_CODE_QRCODE) {
            RecognizeService.recQrcode(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }


        //彩票识别
        if (i == REQUEST_CODE_LOTTERY) {
            RecognizeService.recLottery(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //增值税发票
        if (i == REQUEST_CODE_VATINVOICE) {
            RecognizeService.recVatInvoice(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //数字拍照识别
        if (i == REQUEST_CODE_NUMBERS) {
            RecognizeService.recNumbers(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //手写文字识别
        if (i == REQUEST_CODE_HANDWRITING) {
            RecognizeService.recHandwriting(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        //名片识别
        if (i == REQUEST_CODE_BUSINESSCARD) {
            RecognizeService.recBusinessCard(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Opens a language dialog; only its confirm button sends the current source text for
     * translation, and cancel just closes it.
     */
    private void LanChooseInfo() {
        final CustomDialogTransV3.Builder builder = new CustomDialogTransV3.Builder(this);
        builder.setTitle("语言选择"); //设置标题
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The language codes are read from shared preferences at the moment of confirming,
                // falling back to "auto" for the source and "en" for the target when nothing is
                // stored.
                String fromCode = (String) SharedOrcPreferencesHelper.getInstance().getData("fromCode", "auto");
                String toCode = (String) SharedOrcPreferencesHelper.getInstance().getData("toCode", "en");

                // The request carries the source box text and both codes; the reply arrives in the
                // OkHttp callback below.
                NetworkTools.synchronizeGetBaiduTransRequestV2(getApplicationContext(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any I/O failure is reported through handler case 6 instead of touching
                        // views from the callback.
                        Message msg = new Message();
                        msg.what = 6;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read as one string, so the marker replacements and the
                        // resultCode check run on the raw JSON before parsing.
                        String string = response.body().string();
                        // Both spellings of the marker, with and without spaces, become line
                        // breaks, so one translated block can show as several lines.
                        string = string.replace("-vnnv-", "\n");
                        string = string.replace("- VNNV -", "\n");
                        // 58003 counts only in the reply's resultCode, not in the text or translation.
                        if (string.matches("(?s).*\"resultCode\"\\s*:\\s*\"?[^,}]*58003.*")) {
                            Message msg = new Message();
                            msg.what = 6;
                            handler.sendMessage(msg);
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            // The reply is parsed in two steps: first as a generic object, then
                            // only its "data" member is mapped onto TranslateResp. A missing data
                            // member makes translateResp null and lands in the catch below.
                            TranslateResp translateResp = gson.fromJson(gson.fromJson(string, JsonObject.class).get("data"), TranslateResp.class);

                            String transStr = "";
                            // Each trans_result entry adds its dst text and a newline, e.g.
                            // entries "Hello" and "World" give "Hello\nWorld\n".
                            for (int i = 0; i < translateResp.getTrans_result().size(); i++) {
                                transStr += translateResp.getTrans_result().get(i).getDst() + "\n";
                            }
                            // recordBean is updated before message 5 is sent, because handler case
                            // 5 redraws the translation box from this field.
                            recordBean.trans_content = transStr;
                            LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordTrans(transStr, recordBean.id);
                            Message msg = new Message();
                            msg.what = 5;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            // A parse error or missing field shows a "no result" toast and keeps
                            // the old translation in both the record and the database.
                            AlertUtil.showDeftToast(ActivityImageTransRecResult.this, "暂无结果");
                        }
                        // Runs after both a parsed and an unparsed reply, but not after the 58003
                        // return or a network failure.
                        ScanUtil.addRecord(ActivityImageTransRecResult.this);
                    }
                }, content.getText().toString(), fromCode, toCode);
                // The language dialog closes as soon as the request is handed off; the result
                // comes later through the callback.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // create() builds the dialog from the title and the two buttons set above, and show() puts
        // it on screen.
        builder.create().show();
    }
}
