/*
 * DialogFragment that inflates three seek bars and a preview view. One shared listener repaints
 * the preview from all three bars whenever any bar moves. The confirm button reads the bars again,
 * hands the values to the hosting activity through OnColorPickerListener and then dismisses. The
 * host is cast to that interface at each confirm click.
 */
package com.sylevia.scanner.ocr;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.sylevia.scanner.R;

/**
 * Picks a colour with red, green and blue bars; 确定 reports it to the activity, which must
 * implement OnColorPickerListener.
 */
public class ColorPickerDialog extends DialogFragment {

    /**
     * Receives the three values exactly as getProgress returns them, with no scaling.
     */
    public interface OnColorPickerListener {
        void onColor(int red, int green, int blue);
    }

    private SeekBar sbRed;
    private SeekBar sbGreen;
    private SeekBar sbBlue;
    private View preview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_color_picker, container, false);
        preview = view.findViewById(R.id.v_color_preview);
        sbRed = view.findViewById(R.id.sb_color_red);
        sbGreen = view.findViewById(R.id.sb_color_green);
        sbBlue = view.findViewById(R.id.sb_color_blue);
        // The listener ignores which bar moved and reads all three, so the preview always shows
        // the combined colour. For example, bars at 255, 0 and 128 give Color.rgb(255, 0, 128).
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Color.rgb packs the three values as channels with full alpha.
                preview.setBackgroundColor(Color.rgb(sbRed.getProgress(), sbGreen.getProgress(), sbBlue.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The preview is painted only after some bar changes. Before that it keeps the background
        // from its layout.
        sbRed.setOnSeekBarChangeListener(listener);
        sbGreen.setOnSeekBarChangeListener(listener);
        sbBlue.setOnSeekBarChangeListener(listener);
        view.findViewById(R.id.tv_color_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnColorPickerListener) getActivity()).onColor(sbRed.getProgress(), sbGreen.getProgress(), sbBlue.getProgress());
                // dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        return view;
    }
}
