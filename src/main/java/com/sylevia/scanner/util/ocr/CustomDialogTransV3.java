/*
 * Builds a themed dialog where the user picks a source language and a target language on two
 * wheels, with optional confirm and cancel buttons. The nested Builder collects the title and the
 * button texts and listeners through chained setters. create then inflates the layout, fills both
 * wheels from string-array resources and wires the buttons. Choosing an entry on a wheel stores
 * the matching language code in the shared preference helper under fromCode or toCode, so other
 * code reads the choice from there, not from the dialog. create does not show the dialog; the
 * caller must call show on the result.
 */
package com.sylevia.scanner.util.ocr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.util.SharedOrcPreferencesHelper;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.base.WheelItemView;
import jsc.kit.wheel.base.WheelView;

public class CustomDialogTransV3 extends Dialog {

    public CustomDialogTransV3(Context context) {
        super(context);
    }

    public CustomDialogTransV3(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns the builder so calls can be chained, and nothing takes effect until
     * create is called.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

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

        public Builder setMessage(int message) {
            // Setters that take an int look the string resource up at once through the builder's
            // context, not when the dialog is built.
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

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialogTransV3 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The custom_dialog style is applied through the two-argument constructor. The layout
            // is added at full width and at its own height.
            final  CustomDialogTransV3 dialog = new CustomDialogTransV3(context,
                    R.style.custom_dialog);
            View layout = inflater.inflate(R.layout.dialog_transv3_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);

         WheelItemView wheel_start = layout.findViewById(R.id.wheel_start);
         WheelItemView wheel_end = layout.findViewById(R.id.wheel_end);
            
        
                
               		// The wheel shows the display names from from_lang, and the position picked
               		// later indexes from_lang_code. Both arrays must therefore list the languages
               		// in the same order and have the same length.
               		String[] arr =  context.getResources().getStringArray(R.array.from_lang);
                WheelItem[] textItems = new WheelItem[arr.length];

               for (int i=0; i < textItems.length ; i++){
                    textItems[i] = new WheelItem(""+arr[i]);
               }
                wheel_start.setItems(textItems);
               
                String[] arr2 = context.getResources().getStringArray(R.array.to_lang);
                WheelItem[] textItems2 = new WheelItem[arr2.length];
                for (int i=0; i < textItems2.length; i++){
                    textItems2[i] = new WheelItem(""+arr2[i]);
                }
                wheel_end.setItems(textItems2);
                
                // The source wheel starts on its first entry and the target wheel on its second.
                // The listeners are attached after this, so these preset choices are not written
                // to preferences; the stored codes keep their earlier values until the user moves
                // a wheel.
                wheel_start.setSelectedIndex(0);
                wheel_end.setSelectedIndex(1);
                
                wheel_start.setOnSelectedListener(new WheelView.OnSelectedListener() {
                                                      @Override
                                                      public void onSelected(Context context, int position) {
                                                         // Example: picking position 2 stores the third entry
                                                         // of from_lang_code under fromCode. The resources
                                                         // are read from the context the wheel passes to the
                                                         // listener.
                                                         SharedOrcPreferencesHelper.getInstance().putData("fromCode",context.getResources().getStringArray(R.array.from_lang_code)[position]);
                                                      }
                                                  });
                
                wheel_end.setOnSelectedListener(new WheelView.OnSelectedListener() {
                    @Override
                    public void onSelected(Context context, int position) {
                        // The target wheel uses the same mapping, taking the code from
                        // to_lang_code and storing it under toCode.
                        SharedOrcPreferencesHelper.getInstance().putData("toCode",context.getResources().getStringArray(R.array.to_lang_code)[position]);
                    }
                });
				
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // A button that has text but no listener is still shown, yet clicking it does
                // nothing in this code. This code never dismisses the dialog on a click in either
                // case.
                if(positiveButtonClickListener != null){
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog itself and BUTTON_POSITIVE,
                                    // so it can dismiss the dialog or tell the two buttons apart.
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }

            } else {
                // A null text hides the button entirely and removes it from the layout flow.
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes BUTTON_NEGATIVE so that a listener shared by both
                                    // buttons can tell this one from the confirm button.
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE) ;
            }

            // The dialog is returned without being shown.
            return dialog;
        }
    }
}
