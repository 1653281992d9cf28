/*
 * Stores two user records as Gson JSON under fixed SharedPreferences keys and reads them back,
 * returning null when nothing is stored. clearUser removes both keys. is601 calls clearUser and
 * then launches a login screen, found by reflection, in a fresh task. is701 opens a payment screen
 * the same way. A record can only be read after its matching setter has run.
 */
package com.wu.net.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.net.model.UserBean;
import com.wu.net.model.UserInfo;

public class UserUtil {

    /**
     * 保存用户信息
     */
    public static void setUserInfo(Context context, UserBean info){
        String json = new Gson().toJson(info);
        SharedPreferencesHelper.getInstance(context).setValue("USER_INFO", json);
    }

    public static UserBean getUserInfo(Context context){
        String value = SharedPreferencesHelper.getInstance(context).getValue("USER_INFO");
        // An absent or empty value yields null, so callers must check for null before use.
        if (TextUtils.isEmpty(value)){
            return null;
        }
        UserBean userinfo = new Gson().fromJson(value, UserBean.class);
        return userinfo;
    }


    public static void clearUser(Context context){
        SharedPreferencesHelper.getInstance(context).remove("USER_INFO");

        SharedPreferencesHelper.getInstance(context).remove("NET_USER_INFO");
    }



    public static void setNetUserInfo(Context context, UserInfo info){
        String json = new Gson().toJson(info);
        SharedPreferencesHelper.getInstance(context).setValue("NET_USER_INFO", json);
    }

    public static UserInfo getNetUserInfo(Context context){
        String value = SharedPreferencesHelper.getInstance(context).getValue("NET_USER_INFO");
        if (TextUtils.isEmpty(value)){
            return null;
        }
        UserInfo userinfo = new Gson().fromJson(value, UserInfo.class);
        return userinfo;
    }


    /**
     * 让app重新跳转到登录页，清空用户缓存
     */
    public static void is601(Context context){
        // The cache is cleared first, so user data is removed even if the login class is not
        // found.
        clearUser(context);
        try {
            Class launcherEntranceActivity = Class.forName("com.sylevia.scanner.launch.ui.LoginActivity");
            Intent mainIntent = new Intent(context, launcherEntranceActivity);
            // Adding the two flags combines them because they are distinct bits. NEW_TASK lets a
            // non-Activity context start the screen, and CLEAR_TASK drops the old back stack.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK+Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(mainIntent);
            if (context instanceof Activity){
                Activity activity = (Activity) context;
                activity.finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到支付页
     */
    public static void is701(Context context) {
        try {
            Class payActivity = Class.forName("com.sylevia.scanner.mine.ui.PayActivity");
            Intent mainIntent = new Intent(context, payActivity);
            context.startActivity(mainIntent);
        } catch (ClassNotFoundException e) {
            // A missing class is only logged, so nothing opens and the caller gets no error.
            e.printStackTrace();
        }
    }
}
