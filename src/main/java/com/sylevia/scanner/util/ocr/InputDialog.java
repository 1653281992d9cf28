/*
 * Shows a themed dialog with a title, one text field, an optional hint line and confirm and cancel
 * buttons; the register_dialog layout is built as soon as the dialog is constructed. The setters
 * fill in the texts and return the dialog for chaining. Click handling is left to listeners the
 * caller attaches, and getEditText gives those listeners access to the field so they can read what
 * was typed.
 */
package com.sylevia.scanner.util.ocr;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevia.scanner.R;

public class InputDialog extends Dialog {
	Context mContext;
	private TextView title;
	private EditText editText;
	private TextView tips_content;
	private TextView btnSure, btnCancle;

	public InputDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.register_dialog, null);
		title = view.findViewById(R.id.title);
		editText = view.findViewById(R.id.edittext);
		btnSure = view.findViewById(R.id.dialog_confirm_sure);
		btnCancle = view.findViewById(R.id.dialog_confirm_cancle);
		tips_content = view.findViewById(R.id.tips_content);
		super.setContentView(view);
	}

	public InputDialog setTile(String val) {
		title.setText(val);
		return this;
	}

	public InputDialog setTips(String val) {
		tips_content.setText(val);
		// Setting a tip also makes its line visible.
		tips_content.setVisibility(View.VISIBLE);
		return this;
	}

	public View getEditText() {
		return editText;
	}

	public void setOnSureListener(View.OnClickListener listener) {
		btnSure.setOnClickListener(listener);
	}

	public void setOnCanlceListener(View.OnClickListener listener) {
		btnCancle.setOnClickListener(listener);
	}
}
