/*
 * Shows one saved scan record, loaded from the "audio" local database by the "id" intent extra, as
 * an image and an editable text box, and lets the user expand the image, copy, share, rename,
 * re-run recognition or translate the text. onCreate reads the id and loads recordBean before
 * initView binds the views, because initView reads recordBean.path and src_content. Every tap goes
 * through onClick. Network callbacks from RecognizeService and NetworkTools change recordBean in
 * place and post codes to the handler, which refreshes the text box or opens the translation
 * screen on the UI thread.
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
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.TranslateResp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecResult extends Activity implements View.OnClickListener {

    /**
     * Recognition types compared with recordBean.type in RecoAgain to pick which RecognizeService
     * call to make. Every value is distinct, so at most one branch there can match a given type.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private static final int REQUEST_CODE_BANKCARD = 111;
    private static final int REQUEST_CODE_BUSINESSCARD = 128;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 109;
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    private static final int REQUEST_CODE_HANDWRITING = 129;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;
    private static final int REQUEST_CODE_LOTTERY = 130;
    private static final int REQUEST_CODE_NUMBERS = 126;
    private static final int REQUEST_CODE_PASSPORT = 125;
    private static final int REQUEST_CODE_QRCODE = 127;
    private static final int REQUEST_CODE_RECEIPT = 124;
    private static final int REQUEST_CODE_VATINVOICE = 131;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;

    ImageView ivback;
    /**
     * Record on screen, loaded once in onCreate. Recognition and translation callbacks write
     * src_content and trans_content into this same object, and handler cases 4 and 5 read them
     * back from it.
     */
    RecordBean recordBean;
    ImageView down_action;
    ImageView up_action;

    ImageView thumb_image;
    ImageView image;

    EditText content;

    RelativeLayout translate;
    RelativeLayout copy;
    RelativeLayout share;

    ImageView result_save;

    RelativeLayout image_layout_detail;
    RelativeLayout image_layout_small;

    RelativeLayout rec_again;
    int picSize = 0;
    int picIndex = 0;

    private List<AudioDataItem> weChatVoiceList = new ArrayList<>();
    ProgressDialog progressDialog;

    private JobManager jobManager;

    /**
     * Stays -1 when the extra is absent or reading the extras throws. The same value keys the
     * database lookup in onCreate and the rename in showFileNameDialog.
     */
    long id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light-status-bar flag is ORed into the current flags so flags already set on the
        // decor view are kept. This runs before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recresult_layout);

        ivback = findViewById(R.id.back);
        ivback.setOnClickListener(this);

        // getExtras() can return null when the launching intent carried no extras, and the
        // resulting exception is swallowed here, so id simply keeps its default.
        try {
            Bundle bundle = getIntent().getExtras();
            id = bundle.getLong("id", -1);
        } catch (Exception e) {

        }

        // Must come before initView, which dereferences recordBean for the image path and the
        // text.
        recordBean = LocalDatabase.getInstance(getApplicationContext(), "audio").queryAllRecordById(id);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds every view, loads the same image into the thumbnail and the full view, fills the text
     * box, registers this activity as the click listener and builds the progress dialog. The
     * dialog is created here so it already exists before any tap can reach RecoAgain.
     */
    private void initView() {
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

        // One RequestOptions object, with 7dp corners converted to pixels, is shared by both image
        // loads so the thumbnail and the large image get the same rounding.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) DpUtil.dp2px(getApplicationContext(), 7.0F)));
        // Glide.with on the application context ties these loads to the application's lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext()).load(recordBean.path).apply(requestOptions).into(thumb_image);
        Glide.with(getApplicationContext()).load(recordBean.path).apply(requestOptions).into(image);


        // The box is editable. Copy, share and translate all read the box's current text rather
        // than recordBean.src_content, so any edits the user makes are what gets sent.
        content.setText(recordBean.src_content);

        down_action.setOnClickListener(this);
        up_action.setOnClickListener(this);
        result_save.setOnClickListener(this);
        rec_again.setOnClickListener(this);

        translate.setOnClickListener(this);
        copy.setOnClickListener(this);
        share.setOnClickListener(this);

        // Starts in the collapsed layout, and this icon is switched to the min icon when
        // down_action expands the image.
        down_action.setImageResource(R.mipmap.max);

        initProgressDialog();
    }

    /**
     * One listener serves every clickable view and dispatches on the view id. Any id not listed
     * here falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Expanding shows the detail layout and hides the small one. up_action reverses both
            // visibilities and restores the max icon.
            case R.id.down_action:
                image_layout_detail.setVisibility(View.VISIBLE);
                image_layout_small.setVisibility(View.GONE);
                down_action.setImageResource(R.mipmap.min);
                break;
            case R.id.up_action:
                down_action.setImageResource(R.mipmap.max);
                image_layout_detail.setVisibility(View.GONE);
                image_layout_small.setVisibility(View.VISIBLE);
                break;
            case R.id.share:
                // A text/plain ACTION_SEND carrying the current box text, wrapped in a chooser so
                // the user picks the receiving app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, content.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
            case R.id.rec_again:
                // Re-runs recognition with the same type the record was created with.
                RecoAgain(recordBean.type);
                break;
            case R.id.result_save:
                // Opens with an empty field. The sure handler then falls back to the stored name,
                // so saving without typing keeps the old name.
                showFileNameDialog("");
                break;
            case R.id.translate:
                LanChooseInfo();
                break;
            case R.id.copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has a null label. Only the plain text of the box is placed on the
                // clipboard.
                ClipData myClip = ClipData.newPlainText(null, content.getText().toString());
                clipboardManager.setPrimaryClip(myClip);
                Toast.makeText(ActivityRecResult.this, "已复制到系统剪切板", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Rename dialog for the current record. On confirm it always writes a name to the database for
     * id and notifies ScanResultObservable with 0, whichever branch runs. Cancel only dismisses
     * the dialog.
     */
    public void showFileNameDialog(String fileName) {
        final InputNameDialog customDialog = new InputNameDialog(this, R.style.custom_dialog);
        final EditText editText = (EditText) customDialog.getEditText();
        editText.setText(fileName);
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new name is written only when it is non-empty and differs from
                // recordBean.name; otherwise the stored name is written back. Example: with name
                // "scan1", typing "receipt" writes "receipt", while leaving the field empty or
                // typing "scan1" writes "scan1".
                if (editText.getText().length() > 0&&!editText.getText().toString().equals(recordBean.name)) {
                    LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordName(editText.getText().toString(), id);
                }else{
                    LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordName(recordBean.name, id);
                }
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

    private void initProgressDialog() {
        // A spinner that cannot be cancelled, so back presses do not close it. Only a recognition
        // callback or handler case 2 takes it away.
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
     * Shows the blocking dialog, then tests the code against each request code in turn. The tests
     * are separate ifs rather than an else chain, but because the codes are distinct only the
     * branch for this record's type starts a request. Each request reads the image at
     * recordBean.path.
     */
    public void RecoAgain(int code) {

        progressDialog.show();

        if (code == REQUEST_CODE_ACCURATE_BASIC) {
            progressDialog.show();
            // The only branch that uses its result. It parses the JSON, joins the recognized
            // lines, saves them to the database and memory, refreshes the box and closes the
            // dialog.
            RecognizeService.recAccurateBasic(getApplicationContext(), recordBean.path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // Parsed with Gson into AccurateBasicResp. The loop below is bounded
                            // by words_result_num rather than by the list's size.
                            AccurateBasicResp resp = new Gson().fromJson(result, AccurateBasicResp.class);

                            String words = "";
                            // Each recognized line is followed by a newline. Example: words_result
                            // entries "Total" and "12.50" give "Total\n12.50\n".
                            for (int count = 0; count < resp.getWords_result_num(); count++) {
                                words += resp.getWords_result().get(count).getWords() + "\n";
                            }
                            //更新识别结果文本
                            LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordContent(words, recordBean.id);
                            // Kept in step with the database row so that handler case 4, which
                            // reads this field, shows the new text.
                            recordBean.src_content = words;

                            // The text box is refreshed through the handler's case 4 instead of
                            // being written inside this callback.
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);

                            // Observers get the same 0 notification the rename path sends after it
                            // writes to the database.
                            ScanResultObservable.getInstance().update(0);
                            ScanUtil.addRecord(ActivityRecResult.this);

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

        if (code == REQUEST_CODE_GENERAL_ENHANCED) {
            progressDialog.show();
            // The result string is not read. The callback only dismisses the dialog, so the box
            // and the database keep their old text.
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
        if (code == REQUEST_CODE_GENERAL_WEBIMAGE) {
            // This branch and every one below it passes recordBean.path to its RecognizeService
            // call and only dismisses the dialog on the result. The text box and the stored record
            // are left unchanged.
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
        if (code == REQUEST_CODE_BANKCARD) {
            // Same pattern as above: the bank card result is ignored apart from closing the
            // dialog.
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

        //车辆证识别
        if (code == REQUEST_CODE_VEHICLE_LICENSE) {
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
        if (code == REQUEST_CODE_DRIVING_LICENSE) {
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
        if (code == REQUEST_CODE_LICENSE_PLATE) {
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
        if (code == REQUEST_CODE_BUSINESS_LICENSE) {
            // Same pattern as above for the business licence type: only the dialog is dismissed.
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
        if (code == REQUEST_CODE_RECEIPT) {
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
        if (code == REQUEST_CODE_PASSPORT) {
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
        if (code == REQUEST_CODE_QRCODE) {
            // Same pattern as above for the QR code type: only the dialog is dismissed.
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
        if (code == REQUEST_CODE_LOTTERY) {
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

        //增值税发票识别
        if (code == REQUEST_CODE_VATINVOICE) {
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

        //数字识别
        if (code == REQUEST_CODE_NUMBERS) {
            // Same pattern as above for the numbers type: only the dialog is dismissed.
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

        //手写识别
        if (code == REQUEST_CODE_HANDWRITING) {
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
        if (code == REQUEST_CODE_BUSINESSCARD) {
            // Same pattern as above for the business card type, the last code tested.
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
     * Builds the language dialog. The network call starts only on confirm, using the source and
     * target codes stored in SharedOrcPreferencesHelper.
     */
    private void LanChooseInfo() {
        CustomDialogTransV3.Builder builder = new CustomDialogTransV3.Builder(this);
        builder.setTitle("语言选择");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // Defaults to "auto" as the source and "en" as the target when nothing has been
                // stored.
                String fcode = (String) SharedOrcPreferencesHelper.getInstance().getData("fromCode", "auto");
                String tcode = (String) SharedOrcPreferencesHelper.getInstance().getData("toCode", "en");

                // The subscription is kept in a field so both callbacks can dispose it once they
                // have handled the response.
                disposable = NetworkTools.baiduFanyi(ActivityRecResult.this, content.getText().toString(), fcode, tcode, new ResultConsumer<BaseInfo<TranslateResp>>(ActivityRecResult.this) {
                    @Override
                    protected void onSuccess(BaseInfo<TranslateResp> data) {
                        // When the response or its payload is null nothing happens: no message is
                        // posted and the language dialog stays open.
                        if (data != null && data.data != null) {
                            // If the result code contains "58003", processing stops here: the
                            // response body is not read, message 6 tells the user and the language
                            // dialog stays open.
                            if (data.getResultCode().contains("58003")) {
                                Message message = new Message();
                                message.what = 6;
                                handler.sendMessage(message);
                                if (disposable != null) {
                                    disposable.dispose();
                                }
                                return;
                            }

                            TranslateResp translateResp = data.getData();
                            String trans_result = "";
                            // Each translated segment's dst is followed by a newline. Example:
                            // segments "Hello" and "World" give "Hello\nWorld\n".
                            for (int j = 0; j < translateResp.getTrans_result().size(); j++) {
                                trans_result += translateResp.getTrans_result().get(j).getDst() + "\n";
                            }

                            // Kept only in memory, not in the database. It must be set before
                            // message 5 is sent, because handler case 5 reads it when building the
                            // intent.
                            recordBean.trans_content = trans_result;
                            Message message = new Message();
                            message.what = 5;
                            handler.sendMessage(message);

                            if (disposable != null) {
                                disposable.dispose();
                            }

                            // On success the language dialog is closed after the translation
                            // screen has been queued.
                            if (dialog != null) dialog.dismiss();
                        }
                    }
                }, new ErrConsumer(ActivityRecResult.this) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        // The error message from ErrConsumer is shown as a toast, and then the
                        // subscription is disposed and the dialog closed, the same as on success.
                        AlertUtil.showDeftToast(ActivityRecResult.this, msg);
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        if (dialog != null) dialog.dismiss();
                    }
                });
            }
        });

        // Cancel only closes the dialog; no request is made.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Holds the subscription from the latest confirm. Each new confirm overwrites it.
     */
    Disposable disposable;

    /**
     * Message codes: 1 shows the progress dialog, 2 dismisses it, 3 rewrites its text with the
     * count in arg1, 4 reloads the text box from recordBean.src_content, 5 opens the translation
     * screen, 6 says the translation service failed. The no-argument constructor binds to the
     * looper of the thread that builds the activity, so these cases run on the UI thread even
     * when posted from network callbacks.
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
                    progressDialog.setMessage("正在查找识别结果,已找到" + msg.arg1 + "个文件，请稍等...");
                    break;
                case 4:
                    // Reads src_content at the moment the message is handled, so it shows whatever
                    // the recognition callback stored just before sending code 4.
                    content.setText(recordBean.src_content);
                    break;
                case 5:
                    Intent intent = new Intent();
                    intent.putExtra("id", recordBean.id);
                    // "src" comes from the current box text, so edits made after recognition
                    // travel with the translation in "des".
                    intent.putExtra("src", content.getText().toString());
                    intent.putExtra("des", recordBean.trans_content);
                    intent.setClass(getApplicationContext(), ActivityTransResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityRecResult.this.startActivity(intent);
                    break;
                case 6:
                    Toast.makeText(ActivityRecResult.this, "服务出错", Toast.LENGTH_SHORT).show();
                    break;
                default:
            }

        }
    };

}
