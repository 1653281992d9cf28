/*
 * Shows a stored record's source text and its translation, lets the user pick source and target
 * languages, and runs the translation again over the network. onCreate looks the record up by the
 * "id" extra in the local "audio" database. initView then fills both text boxes, loads both
 * language pop-ups from resource arrays and wires the click listeners. Picking a language maps the
 * item's position into a parallel code array, so fromCode and toCode are what the next translate
 * request sends. Network callbacks reach the views by posting codes to the handler, which reads
 * recordBean; the held disposable lets onDestroy cancel a pending request.
 */
package com.sylevia.scanner.ocr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.library.OnPopupItemClickListener;
import com.library.PopupView;
import com.sylevia.scanner.R;
import com.sylevia.scanner.filescan.AudioDataItem;
import com.sylevia.scanner.filescan.InputNameDialog;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.sylevia.scanner.util.db.LocalDatabase;
import com.sylevia.scanner.util.ocr.NetworkTools;
import com.wu.base.util.AlertUtil;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.TranslateResp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityTransResult extends Activity implements View.OnClickListener {

    ProgressDialog progressDialog;
    ImageView ivback;
    RelativeLayout rec_again, translate, copy, share;
    EditText content, content_trans;
    RelativeLayout image_layout_detail, image_layout_small;

    int picSize = 0;
    int picIndex = 0;

    PopupView drop_down_button1;
    PopupView drop_down_button2;
    private List<AudioDataItem> weChatVoiceList = new ArrayList<AudioDataItem>();
    Disposable disposable;
    /**
     * Stays -1 when the intent has no "id" extra; the same value is the key for the record lookup
     * and for updateRecordName.
     */
    long id = -1;
    String src = "";
    /**
     * Language codes sent with each translate request; they change only through the pop-up
     * listeners, so a user who never opens a pop-up sends these starting values.
     */
    String fromCode = "auto";
    String des = "";
    String toCode = "en";

    /**
     * Display labels for the two pop-ups, filled in initView; entry i lines up with entry i of
     * from_lang_code or to_lang_code.
     */
    private List<CharSequence> fromData = new ArrayList<CharSequence>();
    private List<CharSequence> toData = new ArrayList<CharSequence>();

    RecordBean recordBean;

    private JobManager jobManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ORing into the current flags keeps any visibility flags the window already has while
        // adding the light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to flag
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transresult_layout);
        ivback = findViewById(R.id.back);
        ivback.setOnClickListener(this);

        // If reading the extras or the record throws, src and des keep their empty defaults and
        // initView still runs.
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            id = bundle.getLong("id", -1);
            recordBean = LocalDatabase.getInstance(getApplicationContext(), "audio").queryAllRecordById(id);
            // An extra passed in the intent wins over the stored record; the record's src_content
            // and trans_content are used only when the key is absent.
            src = bundle.getString("src", recordBean.src_content);
            des = bundle.getString("des", recordBean.trans_content);
        } catch (Exception e) {
        }
        initView();
    }


    @Override
    protected void onDestroy() {
        // Disposing stops a translate request still in flight from calling back into this activity
        // after it is gone.
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();
    }

    private void initView() {
        drop_down_button1 = findViewById(R.id.drop_down_button1);
        drop_down_button2 = findViewById(R.id.drop_down_button2);
        content_trans = findViewById(R.id.content_trans);
        rec_again = findViewById(R.id.rec_again);
        translate = findViewById(R.id.translate);
        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        content = findViewById(R.id.content);
        image_layout_detail = findViewById(R.id.image_layout_detail);
        image_layout_small = findViewById(R.id.image_layout_small);


        content.setText(src);
        content_trans.setText(des);
        List<String> list_from = Arrays.asList(getResources().getStringArray(R.array.from_lang));
        for (int i = 0; i < list_from.size(); i++) {
            fromData.add(list_from.get(i));
        }
        List<String> list_to = Arrays.asList(getResources().getStringArray(R.array.to_lang));
        for (int i = 0; i < list_to.size(); i++) {
            toData.add(list_to.get(i));
        }

        drop_down_button1.clearData();
        drop_down_button1.setItemsFromList(fromData);

        drop_down_button2.clearData();
        drop_down_button2.setItemsFromList(toData);
        // Preselects the second target label; toCode is not derived from this position and keeps
        // its own starting value until a pick.
        drop_down_button2.setPostion(1);


        rec_again.setOnClickListener(this);
        translate.setOnClickListener(this);
        copy.setOnClickListener(this);
        share.setOnClickListener(this);
        initProgressDialog();

        //事件监听
        drop_down_button1.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClickListener(int group_pos, int item_pos, CharSequence s) {
                // item_pos indexes from_lang_code, so that array must be at least as long as
                // from_lang; picking the third label sets fromCode to the third code.
                fromCode = Arrays.asList(getResources().getStringArray(R.array.from_lang_code)).get(item_pos);
            }
        });
        drop_down_button2.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClickListener(int group_pos, int item_pos, CharSequence s) {
                toCode = Arrays.asList(getResources().getStringArray(R.array.to_lang_code)).get(item_pos);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
            }
            break;
            case R.id.copy: {
                // Only the translation box is copied, not the source text.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建剪贴数据集
                ClipData clipData = ClipData.newPlainText(null, content_trans.getText().toString());
                //设置系统剪贴板的内容
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this, "已复制到系统剪切板", Toast.LENGTH_SHORT).show();
            }
            break;
            case R.id.share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the labelled source box, a newline, then the labelled
                // translation box.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "原文：" + content.getText().toString() +
                        "\n" + "译文:" + content_trans.getText().toString());
                startActivity(Intent.createChooser(sendIntent, "分享"));
            }
            break;
            case R.id.translate: {
                processBaiduTrans();
            }
            break;

        }
    }

    private void processBaiduTrans() {
        // Sends the current contents of the source box rather than the src field, so edits the
        // user typed are what get translated.
        disposable = NetworkTools.baiduFanyi(this, content.getText().toString(), fromCode, toCode, new ResultConsumer<BaseInfo<TranslateResp>>(this) {
            @Override
            protected void onSuccess(BaseInfo<TranslateResp> info) {
                if (info != null && info.data != null) {
                    // A result code containing this value posts code 6 for the error toast and
                    // returns without changing recordBean.
                    if (info.getResultCode().contains("58003")) {

                        Message msg = new Message();
                        msg.what = 6;
                        handler.sendMessage(msg);
                        if (disposable != null)
                            disposable.dispose();
                        return;

                    }
                    TranslateResp data = info.getData();
                    String result = "";
                    // Each segment's dst is appended with a trailing newline; segments "A" and "B"
                    // give "A\nB\n". Only the in-memory recordBean is updated here.
                    for (int i = 0; i < data.getTrans_result().size(); i++) {
                        result += data.getTrans_result().get(i).getDst() + "\n";
                    }
                    recordBean.trans_content = result;
                    Message msg = new Message();
                    msg.what = 5;
                    // Code 5 makes the handler copy recordBean.trans_content into the translation
                    // box on the main thread.
                    handler.sendMessage(msg);
                    // The subscription is disposed here once a translation was built; a null
                    // response returns without disposing.
                    if (disposable != null)
                        disposable.dispose();
                }

            }
        }, new ErrConsumer(this) {
            @Override
            protected void onFailed(int i, String s) {
                // The failure text from the error consumer is shown as a toast, and the
                // subscription is released.
                AlertUtil.showDeftToast(ActivityTransResult.this, s);
                if (disposable != null)
                    disposable.dispose();
            }
        });
    }

    /**
     * Opens a rename dialog prefilled with name; confirming writes the new name to the database
     * under id and calls ScanResultObservable with 0.
     */
    public void showFileNameDialog(String name) {
        final InputNameDialog customDialog = new InputNameDialog(this, R.style.custom_dialog);
        final EditText editText = (EditText) customDialog.getEditText();
        editText.setText(name);
        customDialog.
                setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An unchanged or empty name closes the dialog without touching the
                        // database or notifying observers.
                        if (editText.getText().toString().equals(recordBean.name) || editText.getText().toString().length() == 0) {
                            customDialog.dismiss();
                            return;
                        }
                        LocalDatabase.getInstance(getApplicationContext(), "audio").updateRecordName(editText.getText().toString(), id);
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
     * Message codes: 1 shows the progress dialog, 2 hides it, 3 puts the found-file count from
     * arg1 into its message, 4 reloads the source box from the record, 5 reloads the
     * translation box, and 6 says the translation service failed. Codes 1 to 3 need
     * initProgressDialog to have run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    progressDialog.show();
                }
                break;
                case 2: {
                    progressDialog.dismiss();
                }
                break;
                case 3: {
                    progressDialog.setMessage("正在查找识别结果,已找到" + msg.arg1 + "个文件，请稍等...");
                }
                break;
                case 4: {
                    content.setText(recordBean.src_content);
                }
                break;
                case 5:
                    content_trans.setText(recordBean.trans_content);
                    break;
                case 6:
                    Toast.makeText(ActivityTransResult.this, "服务出错", Toast.LENGTH_SHORT).show();
                    break;

            }

        }
    };

    /**
     * Must run before any handler code that uses progressDialog; initView calls it once.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在识别，请耐心等待...");
        // The back key cannot close this dialog, so only handler code 2 hides it.
        progressDialog.setCancelable(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
