package com.wu.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Closes the app: started in a cleared task, so every other activity of the app is gone, and then
 * finishes itself.
 */
public class FinishAllActivity extends Activity {

    public static void finish(Activity activity) {
        Intent intent = new Intent(activity, FinishAllActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
