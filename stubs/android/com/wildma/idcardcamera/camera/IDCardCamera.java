// Stand-in for the ID-card camera library's entry class (com.wildma.idcardcamera.camera.IDCardCamera):
// opens its camera screen for a result and reads the picture path from the answer.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {
    /** The result code the camera screen answers with when it took a picture. */
    static final int RESULT_CODE = 17;
    static final String IMAGE_PATH = "image_path";
    static final String TAKE_TYPE = "take_type";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** type: the side to take; it is also the request code the result comes back with. */
    public void openCamera(int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        activity.startActivityForResult(intent, type);
    }

    public static String getImagePath(Intent data) {
        return data.getStringExtra(IMAGE_PATH);
    }
}
