/*
 * Bottom-sheet menu that lets the user choose camera or album for one scan type. The caller passes
 * the type code with setData and the heading with setTitle. initData binds the views, shows the
 * title and makes the close icon dismiss the dialog. Both menu rows build a
 * ScanObservable.ScanTypeInfo that carries whether the camera was chosen, the current code and the
 * current title. They publish it through ScanObservable's singleton and then dismiss, so whoever
 * observes ScanObservable decides how the scan starts.
 */
package com.sylevia.scanner.util.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sylevia.scanner.R;
import com.sylevia.scanner.observable.ScanObservable;

public class MenuDialogFragment extends MenuBaseBottomSheetDialogFragment {
    RelativeLayout camera_menu;
    RelativeLayout album_menu;
    TextView tvTitle;
    ImageView iv_close;
    BottomSheetBehavior mBehavior;
    /**
     * Stays 0 unless setData is called before a menu row is tapped.
     */
    int code = 0;
    String title="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        iv_close = mRootView.findViewById(R.id.iv_close);
        album_menu = mRootView.findViewById(R.id.album_menu);
        camera_menu = mRootView.findViewById(R.id.camera_menu);
        tvTitle = mRootView.findViewById(R.id.tv_comment_num);
        // Applies a title that setTitle stored before the views existed.
        tvTitle.setText(title);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        album_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code and title are read when the row is tapped, so a setData or setTitle call
                // made after the sheet is shown still reaches the published info.
                ScanObservable.ScanTypeInfo scanTypeInfo=new ScanObservable.ScanTypeInfo();
                scanTypeInfo.setCamera(false);
                scanTypeInfo.setType(code);
                scanTypeInfo.setTitle(title);
                ScanObservable.getInstance().update(scanTypeInfo);
                dismiss();
            }
        });
        camera_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanObservable.ScanTypeInfo scanTypeInfo=new ScanObservable.ScanTypeInfo();
                scanTypeInfo.setCamera(true);
                scanTypeInfo.setType(code);
                scanTypeInfo.setTitle(title);
                ScanObservable.getInstance().update(scanTypeInfo);
                dismiss();
            }
        });
    }

    /**
     * Only stores the code; it takes effect at the next tap on a menu row.
     */
    public void setData(int data){
        code=data;
    }
    public void setTitle(String title) {
        this.title = title;
        // Before initData runs, tvTitle is null and only the field is stored; once the view is
        // bound, the text is updated right away as well.
        if(tvTitle!=null){
            tvTitle.setText(title);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_bottommenu_window;
    }
}
