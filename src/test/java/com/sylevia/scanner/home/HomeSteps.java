package com.sylevia.scanner.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.TestSupport;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;
import com.sylevia.scanner.observable.HomeClickObservable;
import com.sylevia.scanner.observable.ScanObservable;
import com.wu.common.utils.ThirdConstant;

import org.robolectric.Robolectric;

import java.io.File;

/** Steps the home-tab tests share: the signed-in home tab, taps, the scan menu, started screens, the album. */
public final class HomeSteps {

    private HomeSteps() {
    }

    /** Signs a fresh user in (a new code each run: the stand-in server outlives a run) and opens Main with camera and storage allowed, on the home tab. */
    public static MainActivity main(String code) {
        TestSupport.login(code + System.currentTimeMillis());
        // home tabs of earlier tests still listen on these singletons
        HomeClickObservable.getInstance().deleteObservers();
        ScanObservable.getInstance().deleteObservers();
        shadowOf(TestSupport.app()).grantPermissions(ThirdConstant.permissionsCamera);
        shadowOf(TestSupport.app()).grantPermissions(ThirdConstant.permissionsFile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> home(main) != null && home(main).binding.rvContent.getChildCount() > 0, 10000);
        while (TestSupport.nextStarted() != null) {
            // drops the screens opened before (login -> Main)
        }
        return main;
    }

    public static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getMvpView().getCurrentFragment(0);
    }

    /** Scrolls the home list to the entry with this title and taps it. */
    public static void tap(MainActivity main, String title) {
        RecyclerView list = home(main).binding.rvContent;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.idleUntil(() -> find(list, title) != null, 1000);
            View view = find(list, title);
            while (view != null && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    public static View find(View view, String text) {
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

    /** Waits for the camera / album menu the free-use check opens and picks one. */
    public static Dialog menu(MainActivity main, boolean camera) {
        DialogFragment[] menu = new DialogFragment[1];
        TestSupport.idleUntil(() -> (menu[0] = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("MenuDialogFragment")) != null && menu[0].getDialog() != null, 30000);
        if (menu[0] == null) {
            throw new AssertionError("no scan menu");
        }
        Dialog dialog = menu[0].getDialog();
        dialog.findViewById(camera ? R.id.camera_menu : R.id.album_menu).performClick();
        return dialog;
    }

    /** Taps the entry, picks 拍照, lets the camera stand-in shoot and hands its answer to Main. */
    public static void camera(MainActivity main, String item) {
        tap(main, item);
        menu(main, true);
        answer(main, TestSupport.awaitStarted(5000));
    }

    /** Builds the screen the app started for a result (a camera stand-in finishes at once) and hands its answer to host. */
    public static Activity answer(Activity host, Intent started) {
        Activity screen = TestSupport.start(started);
        reply(host, started, screen);
        return screen;
    }

    public static void reply(Activity host, Intent started, Activity screen) {
        shadowOf(host).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The album the app opened shows the one picture of the media store; the user picks it. */
    public static void pick(Activity host) {
        Intent started = TestSupport.awaitStarted(5000);
        Activity picker = TestSupport.start(started);
        RecyclerView list = picker.findViewById(R.id.media_list);
        TestSupport.idleUntil(() -> list.getChildCount() == 1, 5000);
        list.getChildAt(0).performClick();
        reply(host, started, picker);
    }

    /** Puts one picture in the device's media store, which Robolectric lacks. */
    public static void album(File picture) {
        Album.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, "media");
    }

    public static class Album extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_size", "mime_type"});
            cursor.addRow(new Object[]{1, path, new File(path).length(), "image/png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
