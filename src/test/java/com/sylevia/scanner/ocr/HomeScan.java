package com.sylevia.scanner.ocr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;
import com.sylevia.scanner.observable.HomeClickObservable;
import com.sylevia.scanner.observable.ScanObservable;
import com.sylevia.scanner.util.widget.MenuDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The home tab of a freshly logged-in user, driven as the user drives it. */
final class HomeScan {

    final ActivityController<MainActivity> controller;
    final MainActivity main;

    private HomeScan(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.main = controller.get();
    }

    static HomeScan open(String code) {
        TestSupport.login("testC-" + code + "-" + System.nanoTime());
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // home fragments left by earlier tests must not answer this one's taps
        HomeClickObservable.getInstance().deleteObservers();
        ScanObservable.getInstance().deleteObservers();
        HomeScan home = new HomeScan(Robolectric.buildActivity(MainActivity.class).setup());
        TestSupport.idle(300);
        home.drain();
        return home;
    }

    /** Taps the home item, picks 拍照 in the menu, lets the camera stand-in shoot and delivers its result. */
    void camera(String item) {
        tap(item);
        DialogFragment[] menu = new DialogFragment[1];
        TestSupport.idleUntil(() -> (menu[0] = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MenuDialogFragment.class.getSimpleName())) != null, 30000);
        menu[0].getDialog().findViewById(R.id.camera_menu).performClick();
        IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        drain();
        Activity camera = TestSupport.start(shot.intent);
        shadowOf(main).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    void close() {
        controller.pause().stop().destroy();
    }

    private void drain() {
        while (TestSupport.nextStarted() != null || shadowOf(main).getNextStartedActivityForResult() != null) {
            // drop what earlier steps started
        }
    }

    private void tap(String text) {
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                list = ((HomeFragment) f).binding.rvContent;
            }
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.idle(100);
            View view = find(list, text);
            if (view != null) {
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no home item " + text);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
