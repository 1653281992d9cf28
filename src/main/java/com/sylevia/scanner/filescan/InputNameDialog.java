/*
 * A dialog that asks the user for a name and builds its layout from a resource in the constructor.
 * The title, tip text and button labels are set through methods that return the dialog, so calls
 * can be chained. The close icon dismisses the dialog. The confirm and cancel buttons do nothing
 * until the caller attaches listeners.
 */
package com.sylevia.scanner.filescan;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevia.scanner.R;

public class InputNameDialog extends Dialog {

    Context mContext;
    private TextView title;
    private EditText editText;
    private TextView btnSure, btnCancle, tips_content;
    private ImageView close;

    public InputNameDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // initView must run here because every setter uses the view fields it assigns; a setter
        // that ran before it would hit null fields.
        initView();
    }

    public void initView() {
        // The layout is inflated with no parent, and the resulting view then becomes the dialog's
        // content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_name, null);
        title = view.findViewById(R.id.title);
        editText = view.findViewById(R.id.edittext);
        btnSure = view.findViewById(R.id.dialog_confirm_sure);
        btnCancle = view.findViewById(R.id.dialog_confirm_cancle);
        tips_content = view.findViewById(R.id.tips_content);

        close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputNameDialog.this.dismiss();
            }
        });
        super.setContentView(view);
    }

    public InputNameDialog setCancelText(String text) {
        btnCancle.setText(text);
        return this;
    }

    public InputNameDialog setOkText(String text) {
        btnSure.setText(text);
        return this;
    }

    public InputNameDialog setTile(String text) {
        title.setText(text);
        return this;
    }

    public InputNameDialog setTips(String text) {
        tips_content.setText(text);
        // The tip view is made visible only here, and nothing in this class hides it again.
        tips_content.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Callers get a plain View, so they must cast it to EditText to read the entered name.
     */
    public View getEditText() {
        return editText;
    }

    /**
     * Neither button closes the dialog by itself, so a listener passed here or below must call
     * dismiss if the dialog should close.
     */
    public void setOnSureListener(View.OnClickListener onSureListener) {
        btnSure.setOnClickListener(onSureListener);
    }

    public void setOnCanlceListener(View.OnClickListener onCanlceListener) {
        btnCancle.setOnClickListener(onCanlceListener);
    }

}
