/*
 * A progress dialog that can show a title, a message, an extra info line, a GIF animation and up
 * to two buttons, put together through the nested Builder. Values set before create() are kept in
 * Builder fields; create() inflates dialog_progress_layout, keeps references to its views and
 * applies the kept values. After create(), setMoreInfo, setInstantMsg, setInstantTitle and setGif
 * write straight to those views, so the dialog's text and animation can change while it is
 * showing. show and dismiss work only after create, because dialog is assigned there.
 */
package com.sylevia.scanner.ocr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.sylevia.scanner.R;

public class CustomDialogProgress extends Dialog {

    public CustomDialogProgress(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with R.style.custom_dialog.
     */
    public CustomDialogProgress(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {

        private Context context;
        private String title;

        /**
         * Values set before create() and applied when it runs.
         */
        private String instantMessage;
        private String moreInfo;

        /**
         * When set, message wins over contentView; create() uses contentView only when message is
         * null.
         */
        private String message;

        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Null until create() runs; show and dismiss depend on it.
         */
        CustomDialogProgress dialog;
        private View contentView;

        /**
         * Null until create(); once set, the instant setters update these views directly instead
         * of storing values.
         */
        TextView messageTv;
        TextView more_info;
        TextView titleTv;
        GifView gifView;
        /**
         * 0 means no GIF was chosen, and create() then leaves the GIF view as the layout has it.
         */
        int gifres = 0;


        private DialogInterface.OnClickListener
                positiveButtonClickListener;
        private DialogInterface.OnClickListener
                negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource must hold plain text: getText returns a CharSequence, and the cast to
         * String holds only when the text has no styling.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Before create() the text is stored for create() to apply; afterwards it replaces the
         * text shown right away.
         */
        public void setMoreInfo(String msg) {
            if (more_info != null)
                more_info.setText(msg);
            else
                this.moreInfo = msg;
        }

        public void setInstantMsg(String msg) {
            if (messageTv != null)
                messageTv.setText(msg);
            else
                this.instantMessage = msg;
        }

        /**
         * Before create() this overwrites the same title field that setTitle uses, so whichever
         * call comes last decides the title.
         */
        public void setInstantTitle(String msg) {
            if (titleTv != null)
                titleTv.setText(msg);
            else
                this.title = msg;
        }

        public void setGif(int res) {
            if (gifView != null)
                gifView.setGifResource(res);
            else
                this.gifres = res;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public void show() {
            dialog.show();
        }

        public Builder setPositiveButton(int
                                                 positiveButtonText,
                                         DialogInterface.OnClickListener
                                                 listener) {
            this.positiveButtonText = (String)
                    context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String
                                                 positiveButtonText,
                                         DialogInterface.OnClickListener
                                                 listener) {
            this.positiveButtonText =
                    positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int
                                                 negativeButtonText,
                                         DialogInterface.OnClickListener
                                                 listener) {
            this.negativeButtonText = (String)
                    context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String
                                                 negativeButtonText,
                                         DialogInterface.OnClickListener
                                                 listener) {
            this.negativeButtonText =
                    negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and rebinds all cached views, so later instant setters act
         * on the newest dialog.
         */
        public CustomDialogProgress create() {
            LayoutInflater inflater = (LayoutInflater)
                    context
                            .getSystemService
                                    (Context
                                            .LAYOUT_INFLATER_SERVICE);
            dialog = new
                    CustomDialogProgress(context, R.style.custom_dialog);
            View layout =
                    inflater.inflate(R
                                    .layout.dialog_progress_layout,
                            null);
            dialog.addContentView(layout, new
                    ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams
                            .MATCH_PARENT,
                    ViewGroup.LayoutParams
                            .WRAP_CONTENT));
            // The back key and outside taps cannot close this dialog, so the caller must call
            // dismiss.
            dialog.setCancelable(false);
            ((TextView)
                    layout.findViewById(R
                            .id.title)).setText(title);
            // Cached so the instant setters can change these views after creation.
            more_info = ((TextView)
                    layout.findViewById(R
                            .id.more_info));

            messageTv = ((TextView)
                    layout.findViewById(R
                            .id.message));

            titleTv = ((TextView)
                    layout.findViewById(R
                            .id.title));

            gifView = layout.findViewById(R.id.gif1);


            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout
                        .findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // The wrapper passes the dialog and BUTTON_POSITIVE to the listener and does not
                // dismiss the dialog itself. A button given text but no listener is shown and does
                // nothing when pressed.
                if
                (positiveButtonClickListener !=
                        null) {
                    (( TextView)
                            layout.findViewById(
                                    R.id
                                            .positiveButton))
                            .setOnClickListener(
                                    new View
                                            .OnClickListener()
                                    {
                                        public
                                        void onClick
                                                (View v) {
                                            positiveButtonClickListener.onClick(dialog,
                                                    DialogInterface
                                                            .BUTTON_POSITIVE);
                                        }
                                    });
                }
            } else {
                // if no confirm button just set
                // the visibility to GONE
                layout.findViewById(R.id
                        .positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                (( TextView)
                        layout.findViewById(R.id
                                .negativeButton)).
                        setText(negativeButtonText
                        );
                // Same as the positive button, passing BUTTON_NEGATIVE; dismissing is up to the
                // listener.
                if
                (negativeButtonClickListener
                        != null) {
                    (( TextView)
                            layout.findViewById(
                                    R.id
                                            .negativeButton))
                            .setOnClickListener(new
                                                        View
                                                                .OnClickListener()
                                                        {
                                                            public
                                                            void
                                                            onClick(View
                                                                            v)
                                                            {
                                                                negativeButtonClickListener
                                                                        .onClick(dialog,
                                                                                DialogInterface
                                                                                        .BUTTON_NEGATIVE);
                                                            }
                                                        });
                }
            } else {
                // if no cancel button just set
                // the visibility to GONE
                layout.findViewById(R.id
                        .negativeButton)
                        .setVisibility(View.GONE);
            }

            // With a message, the content area keeps its layout children; only without one does
            // contentView replace them, filling the area.
            if (message != null) {
                ((TextView) layout.findViewById(R
                        .id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout
                        .findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout
                        .findViewById(R.id.content))
                        .addView(contentView, new
                                ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams
                                        .MATCH_PARENT,
                                ViewGroup.LayoutParams
                                        .MATCH_PARENT));
            }

            // Applied after message and written to the same view, so it overrides it;
            // setMessage("A") then setInstantMsg("B") before create() shows "B".
            if (instantMessage != null) {
                messageTv.setText(instantMessage);
            }

            if (moreInfo != null) {
                more_info.setText(moreInfo);
            }

            if (title != null) {
                titleTv.setText(title);
            }

            // Skipped for 0, the default meaning no GIF was chosen.
            if (gifres != 0) {
                gifView.setGifResource(gifres);
            }

            // Returns the dialog without showing it; call show on it or on the Builder.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
