/*
 * Builds and immediately shows modal Android dialogs with one or two buttons from inflated
 * layouts, and returns the Dialog so callers can keep a handle to it. Each method inflates a
 * layout, fills its text views and sizes the content to the screen width minus a fixed dp margin.
 * It then wires each button either to the nested listener interfaces or, when no listener is
 * given, to a plain dismiss. A supplied listener receives the dialog and is responsible for
 * closing it. Only the two-button and logout dialogs turn off back-press and outside-touch
 * cancelling.
 */
package com.wu.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wkq.base.utils.DensityUtils;
import com.wkq.base.utils.ScreenUtil;
import com.wu.common.R;

/**
 * 对话框工具类
 */
public class AlertDialogUtils {

    /**
     * 两个按钮的Dialog
     *
     * @param leftBtn
     * @param rightBtn
     * @param content
     */
    public static Dialog showTwoButtonDialog(final Context mContext, String leftBtn, String rightBtn
            , String content, int leftBtnColor, int rightBtnColor, final DialogTwoListener
            dialogListener) {
        // The colour arguments are resource ids passed to getColor, not ARGB values; an id that
        // does not resolve throws Resources.NotFoundException.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyleMediaPicker);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alert_dialog_2_btn, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((TextView) view.findViewById(R.id.btn_left)).setText(leftBtn);
        ((TextView) view.findViewById(R.id.btn_left)).setTextColor(mContext.getResources().getColor(leftBtnColor));
        ((TextView) view.findViewById(R.id.btn_right)).setText(rightBtn);
        ((TextView) view.findViewById(R.id.btn_right)).setTextColor(mContext.getResources().getColor(rightBtnColor));
        // Width is getScreenWidth minus dp2px(146); for example, if these return 1080 and 438, the
        // content is 642 px wide, and its height wraps the inflated view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(mContext) -
                DensityUtils.dp2px(mContext, 146), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the button just closes the dialog; with one, the dialog stays
                // open until the listener dismisses the dialog it receives.
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onClickLeft(dialog);
                }
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onClickRight(dialog);
                }
            }
        });
        // With both flags off, only a button click can close this dialog, so a listener that never
        // dismisses leaves it on screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Inflating with a null parent drops the root's XML layout params, so the width computed
        // above is what sizes the content.
        dialog.addContentView(view, params);
        // show runs before returning, so callers get a dialog that is already visible.
        dialog.show();
        return dialog;
    }

    /**
     * 一个按钮的Dialog
     *
     * @param btnText
     * @param content
     */
    public static Dialog showOneDialog(final Context mContext, String btnText, String content, int textColor
            , final DialogOneListener dialogListener) {
        // Unlike the two-button dialog, this one keeps Dialog's default cancelable setting, so the
        // back key can close it without the listener being called.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyleMediaPicker);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alert_dialog_one_btn, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((TextView) view.findViewById(R.id.btn_right)).setText(btnText);
        ((TextView) view.findViewById(R.id.btn_right)).setTextColor(mContext.getResources().getColor(textColor));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(mContext) -
                DensityUtils.dp2px(mContext, 146), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the other buttons: dismiss when there is no listener, otherwise
                // hand the dialog to the listener.
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onClick(dialog);
                }
            }
        });
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }

    /**
     * No strings or colours are set on this dialog, so all of its text comes from the
     * layout_alert_logout layout, and its margin is 100 dp instead of 146.
     */
    public static Dialog showLogOutDialog(final Context mContext,
                                          final DialogTwoListener dialogListener) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alert_logout, null);
        // RelativeLayout.LayoutParams is a subtype of ViewGroup.LayoutParams, so addContentView
        // accepts it the same way; only width and height are set.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(mContext) -
                DensityUtils.dp2px(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onClickLeft(dialog);
                }
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onClickRight(dialog);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }


    /**
     * 清理缓存dialog
     *
     * @param leftBtn
     * @param rightBtn
     * @param content
     */
    public static Dialog showClearDialog(Context mContext, String leftBtn, String rightBtn
            , String content, String title, int leftBtnColor, int rightBtnColor,
                                         final DialogTwoListener dialogListener) {
        // Uses its own style and layout with a 60 dp margin, unlike the 146 dp margin of the one-
        // and two-button dialogs.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_ok_cancle, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        // TextUtils.isEmpty is true for both null and "", so either value hides the title with
        // GONE, which removes its space instead of leaving an empty line.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.title).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.title)).setText(title);
        }
        ((TextView) view.findViewById(R.id.btn_left)).setText(leftBtn);
        ((TextView) view.findViewById(R.id.btn_left)).setTextColor(mContext.getResources().getColor(leftBtnColor));
        ((TextView) view.findViewById(R.id.btn_right)).setText(rightBtn);
        ((TextView) view.findViewById(R.id.btn_right)).setTextColor(mContext.getResources().getColor(rightBtnColor));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(mContext) -
                DensityUtils.dp2px(mContext, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Like showOneDialog, this dialog does not turn off cancelling, so the back key can close
        // it without either callback firing.
        view.findViewById(R.id.btn_left).setOnClickListener(v -> {
            if (dialogListener == null) {
                dialog.dismiss();
            } else {
                dialogListener.onClickLeft(dialog);
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(v -> {
            if (dialogListener == null) {
                dialog.dismiss();
            } else {
                dialogListener.onClickRight(dialog);
            }
        });
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }

    /**
     * Callbacks for the two-button dialogs; each receives the shown dialog, and the implementation
     * must dismiss it itself.
     */
    public interface DialogTwoListener {
        void onClickLeft(Dialog dialog);

        void onClickRight(Dialog dialog);
    }

    /**
     * Callback for the single-button dialog; the implementation receives the dialog and decides
     * whether to dismiss it.
     */
    public interface DialogOneListener {
        void onClick(Dialog dialog);
    }

}
