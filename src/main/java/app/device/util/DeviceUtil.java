/*
 * Gathers device details and drives a few system actions: a device label built from build fields,
 * the SIM country code, reading screen brightness and changing its mode, and two ways to open a
 * mail composer. Both mail methods first ask the package manager which apps answer a mailto send
 * request, and show a toast instead when none do. System services come from the application
 * context, except the mail methods, which use the caller's context.
 */
package app.device.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtil {
    public static String getDeviceInfo() {
        String device = Build.MANUFACTURER
                + "_" + Build.MODEL
                + "_" + Build.VERSION.RELEASE;
        // For example, manufacturer "ABC", model "X 1" and release "13" give "ABC_X_1_13".
        if(device.contains(" ")){
            device = device.replaceAll(" ","_");
        }
        return device;

    }

    public static String getSimCountryCode()
    {
        TelephonyManager teleMan = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the SIM provider's ISO country code.
        String countryZipCode = teleMan.getSimCountryIso();
        return countryZipCode;
    }

    public static int  getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(Utils.getApp().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // Readings of 21 or below are raised to 60, so 10 becomes 60 while 22 is returned as
            // is; a missing setting leaves the result at 0.
            if(systemBrightness <= 21){
                systemBrightness = 60;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    public static void sendEmailToSupport(Context context,String email) {
        Uri mailUri = Uri.parse("mailto:" + email);

        Intent mailQuery = new Intent(Intent.ACTION_SENDTO, mailUri);

        PackageManager pm = context.getPackageManager();

        // Apps that can handle a mailto send; the loop below keeps one entry per package, and the
        // list is only used to decide whether any mail app exists.
        List<ResolveInfo> mailApps = pm.queryIntentActivities(mailQuery, 0);

        List<String> packageNames = new ArrayList<>();
        List<Intent> emailActivitiesIntent = new ArrayList<>();

        for (ResolveInfo resolveInfo : mailApps) {
            String packageName = resolveInfo.activityInfo.packageName;
            if(!packageNames.contains(packageName)){
                packageNames.add(packageName);
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                emailActivitiesIntent.add(launchIntent);
            }
        }


        if(!emailActivitiesIntent.isEmpty()){
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);

            // The recipient travels in the mailto URI itself, with a fixed signature as the body
            // text.
            mailIntent.setData(mailUri);

            mailIntent.putExtra(Intent.EXTRA_TEXT, "sent from RomanceStories");

            Intent chooserIntent = Intent.createChooser(mailIntent, context.getString(R.string.send_email_title));

            if( chooserIntent != null ){
                context.startActivity( chooserIntent);
            }else{
                ToastUtils.showToastRes(R.string.email_not_found);
            }
        }else{
            ToastUtils.showToastRes(R.string.email_not_found);
        }
    }

    public static void sendEmail(Context context,String email) {
        Uri mailUri = Uri.parse("mailto:"+email);

        Intent mailQuery = new Intent(Intent.ACTION_SENDTO, mailUri);

        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> mailApps = pm.queryIntentActivities(mailQuery, 0);

        List<String> packageNames = new ArrayList<>();
        List<Intent> emailActivitiesIntent = new ArrayList<>();

        for (ResolveInfo resolveInfo : mailApps) {
            String packageName = resolveInfo.activityInfo.packageName;
            if(!packageNames.contains(packageName)){
                packageNames.add(packageName);
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                emailActivitiesIntent.add(launchIntent);
            }
        }


        if(!emailActivitiesIntent.isEmpty()){
            String[] to = {email};
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // Unlike sendEmailToSupport, the recipient goes in EXTRA_EMAIL with a bare mailto URI,
            // and the body starts with blank lines, leaving the signature below the space where
            // the user types.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_TEXT,"\n\n\n\n\n\n\n\n--------------------------------\nSent from RomanceStories");
            try {
                // If no activity can take the chooser, the exception is caught and nothing is
                // shown.
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email_title)));
            } catch (ActivityNotFoundException ex) {
                ex.getMessage();
            }
        }else{
            ToastUtils.showToastRes(R.string.email_not_found);
        }
    }

    public static void setManualBrightnessMode() {
        try {
            // Writing system settings needs the write-settings permission, and any failure is
            // printed and ignored. Observers of the brightness-mode URI are then notified of the
            // change.
            Settings.System.putInt(Utils.getApp().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            Utils.getApp().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
