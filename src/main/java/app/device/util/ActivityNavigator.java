/*
 * Launches screens from a Context and gates some pages behind a login prompt. launchActivity
 * builds the explicit Intent for startActivity and openH5Page, and openH5Page passes its URL under
 * the "url" extra. The three force-login checks read the same two stored flags, and none reports a
 * login need unless both are true. The two URL variants also require "topUp", "becomeAuthor" or
 * "welfare" in the URL. openBrowser hands a URL to whichever app handles ACTION_VIEW, in a new
 * task.
 */
package app.device.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.mine.dialog.ForceLoginDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Activity跳转导航工具类
 * 提供统一的Activity跳转方法
 */
public class ActivityNavigator {



    public static void startActivity(Context context,Class<?> cla){
        // Passes a null bundle, so no extras are attached.
        launchActivity(context,cla,null);
    }

    /**
     * 启动Activity，从Application启动时添加新任务标记
     * 
     * @param context 当前上下文
     * @param targetActivity 目标Activity类
     * @param bundle 传递的参数
     */
    public static void launchActivity(Context context, 
                                     Class<?> targetActivity, 
                                     Bundle bundle) {
        Intent intent = new Intent(context, targetActivity);
        if (context instanceof Application) {
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK,
            // while an Activity context keeps the new screen in the caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void openH5Page(Context context,String url){
        // A null or empty URL returns without opening anything.
        if(TextUtils.isEmpty(url)) return;;
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        launchActivity(context, H5Activity.class,bundle);
    }

    /**
     * 检查是否需要强制登录并显示对话框
     * @return 如果需要强制登录返回true，否则返回false
     */
    public static Boolean checkForceLogin(){
        boolean forceLogin = SpUtils.getBoolean2("is_open_force_login", false);
        boolean visitorLogin = SpUtils.getBoolean2("is_visitor_login", false);
        // Both reads default to false when the key is absent, so the dialog appears only when both
        // stored values are true.
        if (forceLogin && visitorLogin) {
            ForceLoginDialog dialog = new ForceLoginDialog();
            // The result of ActivityUtils.getTopActivity() is cast to FragmentActivity. Any other type throws
            // ClassCastException.
            dialog.show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager(), "ForceLoginDialog");
            return true;
        }
        return false;
    }

    /**
     * 检查URL是否需要强制登录，需要时显示对话框
     * @param context 上下文
     * @param url 要检查的URL
     * @return 如果需要强制登录返回true，否则返回false
     */
    public static Boolean checkForceLoginForUrl(Context context,String url){
        boolean forceLogin = SpUtils.getBoolean2("is_open_force_login", false);
        boolean visitorLogin = SpUtils.getBoolean2("is_visitor_login", false);

        // 对强制登录页面显示对话框
        if (forceLogin && visitorLogin &&
            (url.contains("topUp") || url.contains("becomeAuthor") || url.contains("welfare"))) {
            ForceLoginDialog dialog = new ForceLoginDialog();
            // Unlike checkForceLogin, which casts the top activity, this requires the passed
            // context itself to be a FragmentActivity.
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "ForceLoginDialog");
            return true;
        }
        return false;
    }

    /**
     * 检查URL是否需要强制登录（不显示对话框）
     * @param url 要检查的URL
     * @return 如果需要强制登录返回true，否则返回false
     */
    public static Boolean needsForceLogin(String url){
        boolean forceLogin = SpUtils.getBoolean2("is_open_force_login", false);
        boolean visitorLogin = SpUtils.getBoolean2("is_visitor_login", false);

        // 强制登录页面返回true
        if (forceLogin && visitorLogin &&
                (url.contains("topUp") || url.contains("becomeAuthor") || url.contains("welfare"))) {
            return true;
        }
        return false;
    }


    /**
     * 打开浏览器
     * @param context 上下文
     * @param targetUrl 目标网页地址
     */
    public static void openBrowser(Context context,String targetUrl){
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Set unconditionally, so this can be called from any Context, including an Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Uri.parse does not validate, and startActivity throws ActivityNotFoundException when no
        // installed app handles the resulting URI.
        Uri uri = Uri.parse(targetUrl);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
