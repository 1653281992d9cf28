/*
 * Builder collects a button label and a click listener. create then inflates dialog_idcard_warn
 * into a dialog themed custom_dialog and sends button clicks to that listener. Nothing else on the
 * layout is set here, and the dialog closes only if the listener dismisses it.
 */
package com.sylevia.scanner.ocr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylevia.scanner.R;

/**
 * Tip shown before ID-card capture, with one confirm button built by Builder.
 */
public class IDCardWarnDialog extends Dialog {

    public IDCardWarnDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * setPositiveButton should be called before create, because the click handler calls
     * positiveButtonClickListener without a null check.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * The button only forwards BUTTON_POSITIVE; the listener dismisses the dialog.
         */
        public IDCardWarnDialog create() {
            // final, so the click handler can pass this same dialog instance to the listener.
            final IDCardWarnDialog dialog = new IDCardWarnDialog(context, R.style.custom_dialog);
            // Inflated with a null root, so the layout's root is not attached here. setContentView
            // puts it into the dialog's window.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_idcard_warn, null);
            TextView positiveButton = layout.findViewById(R.id.tv_idcard_warn_ok);
            // A null label leaves the button text empty.
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
