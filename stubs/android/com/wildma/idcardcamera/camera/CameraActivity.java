// Stand-in for the ID-card camera library's camera screen (com.wildma.idcardcamera.camera.CameraActivity).
// The camera is a device: here the picture named by the system property scan.camera_source is
// the shot. It is copied into this app's cache and the screen returns as the real one does after a
// shot (IDCardCamera.RESULT_CODE with the picture's path), or cancelled without a picture.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File output = new File(getCacheDir(), "idCardCrop" + getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, 0));
        try {
            Files.copy(Paths.get(System.getProperty("scan.camera_source")), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Intent data = new Intent();
            data.putExtra(IDCardCamera.IMAGE_PATH, output.getAbsolutePath());
            setResult(IDCardCamera.RESULT_CODE, data);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
