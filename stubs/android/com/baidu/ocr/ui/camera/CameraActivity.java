// Stand-in for the Baidu OCR UI library's camera screen (com.baidu.ocr.ui.camera.CameraActivity).
// The camera is a device: here the picture named by the system property scan.camera_source is
// the shot. It is copied into the "outputFilePath" extra's file and the screen returns as the real
// one does after a shot (RESULT_OK with the "contentType" extra), or cancelled without a picture.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Files.copy(Paths.get(System.getProperty("scan.camera_source")),
                    Paths.get(getIntent().getStringExtra("outputFilePath")), StandardCopyOption.REPLACE_EXISTING);
            Intent data = new Intent();
            data.putExtra("contentType", getIntent().getStringExtra("contentType"));
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
