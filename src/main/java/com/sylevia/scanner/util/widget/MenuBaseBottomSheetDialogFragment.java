/*
 * Base class for bottom-sheet dialog fragments that fixes the sheet's size and opens it expanded.
 * onCreateDialog supplies a BottomSheetDialog, and onCreateView inflates the layout a subclass
 * names through getLayoutRes and keeps it in mRootView. onViewCreated then hands control to the
 * subclass's initData. On each onStart, the sheet container found by its design_bottom_sheet id
 * gets a transparent background and is sized to getPeekWidth by getPeekHeight, and its behavior is
 * set to expanded. Subclasses may override either size method to change the sheet's dimensions.
 */
package com.sylevia.scanner.util.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylevia.scanner.R;

public abstract class MenuBaseBottomSheetDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView, which runs before onViewCreated, so subclasses can look up their views
     * from it inside initData.
     */
    protected View mRootView;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs in onStart rather than onCreateDialog, and runs again each time the fragment
        // starts, so any size the library applied in between is replaced.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout mBottomSheet;
        mBottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        mBottomSheet.setBackgroundResource(android.R.color.transparent);
        if (null != mBottomSheet) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBottomSheet.getLayoutParams();
            // The container height and the peek height use the same value, so the expanded sheet
            // shows the whole container and nothing is hidden below the peek.
            layoutParams.height = getPeekHeight();
            layoutParams.width = getPeekWidth();
            mBottomSheet.setLayoutParams(layoutParams);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(mBottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // 初始为展开状态
        }
    }

    protected int getPeekHeight() {
        // Multiplying before dividing keeps integer precision: on a 2200-pixel-tall screen this
        // gives 2200 * 3 / 11 = 600 pixels.
        return getResources().getDisplayMetrics().heightPixels * 3 / 11;
    }

    protected int getPeekWidth() {
        int width=getResources().getDisplayMetrics().widthPixels;
        // Leaves one thirtieth of the screen width uncovered: on a 1080-pixel-wide screen, 1080 -
        // 1080/30 = 1080 - 36 = 1044 pixels.
        return width-width/30;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment adds it to the
        // container itself.
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        return mRootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }
    protected  abstract void initData(Bundle savedInstanceState);
    protected abstract  int getLayoutRes();

}
