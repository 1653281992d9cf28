package com.wu.media;

import android.app.Activity;
import android.content.Intent;

import com.wu.media.ui.MediaPickerActivity;

/**
 * Opens the picture picker; the pick comes back to the activity's onActivityResult as the
 * ArrayList&lt;Media&gt; extra "select_result".
 */
public class ImagePicker {

    private final Builder builder;

    private ImagePicker(Builder builder) {
        this.builder = builder;
    }

    /**
     * resultCode is the result the picker answers with after a pick.
     */
    public void start(Activity activity, int requestCode, int resultCode) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MediaPickerActivity.EXTRA_SINGLE_PICK, builder.singlePick);
        intent.putExtra(MediaPickerActivity.EXTRA_SELECT_GIF, builder.selectGif);
        intent.putExtra(MediaPickerActivity.EXTRA_MAX_IMAGE_SIZE, builder.maxImageSize);
        intent.putExtra(MediaPickerActivity.EXTRA_RETURN_URI, builder.returnUri);
        intent.putExtra(MediaPickerActivity.EXTRA_RESULT_CODE, resultCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only pictures are listed, without a camera entry and without cropping, so selectMode,
     * maxVideoSize, needCamera and doCrop are kept but change nothing here.
     */
    public static class Builder {
        boolean singlePick;
        boolean selectGif;
        long maxImageSize;
        long maxVideoSize;
        boolean returnUri;
        int selectMode;
        boolean needCamera;
        int[] crop;

        public Builder isSinglePick(boolean singlePick) {
            this.singlePick = singlePick;
            return this;
        }

        public Builder setSelectGif(boolean selectGif) {
            this.selectGif = selectGif;
            return this;
        }

        /**
         * Largest picture offered, in bytes.
         */
        public Builder maxImageSize(long maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        public Builder maxVideoSize(long maxVideoSize) {
            this.maxVideoSize = maxVideoSize;
            return this;
        }

        public Builder isReturnUri(boolean returnUri) {
            this.returnUri = returnUri;
            return this;
        }

        public Builder selectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder doCrop(int aspectX, int aspectY, int outputX, int outputY) {
            this.crop = new int[]{aspectX, aspectY, outputX, outputY};
            return this;
        }

        public ImagePicker builder() {
            return new ImagePicker(this);
        }
    }
}
