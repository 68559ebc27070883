/*
 * Routes links to native actions, with handleProtocol as the entry point. It first recognises web
 * payment result pages and posts a sticky ThirdPartyPayEvent. For URLs whose scheme equals
 * schemeHost, it collects the first value of each query parameter into a map. It then dispatches
 * on the last path segment to a native page, the external browser, another app, an in-app web
 * page, a bridge method through JsBridgeHandler, or the book reader. The browser helpers append
 * user and locale data as a Base64 JSON p parameter, and only start an intent that some activity
 * can resolve.
 */
package app.h5.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.page.author.view.activity.AuthorWritingActivity;
import com.teltavik.manga.page.author.view.activity.BecomeAnAuthorActivity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.device.util.ActivityNavigator;
import app.device.util.DeviceUtil;
import app.device.util.SpUtils;
import app.event.WebEvent;
import app.model.flag.ThirdPartyPayEvent;
import com.blankj.utilcode.util.LogUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 *
 *  定义客户端的schema路由 Deep Link
 *  schema链接读取
 */
public class Navigator {
    /**
     * Read once when the class is initialised, from resources through MyApplication.INSTANCE, so
     * that instance must exist before Navigator is first used. handleProtocol compares URL schemes
     * against it.
     */
    public static final String schemeHost = MyApplication.INSTANCE.getString(R.string.scheme_bag_host);


    /**
     * @throws RuntimeException If url is invalid.
     */
    public static void checkNetworkUrl(String url) throws RuntimeException {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so null, empty or custom-scheme
        // values throw here; every caller catches the exception and logs its message.
        if (!URLUtil.isNetworkUrl(url)) {
            throw new RuntimeException("Can’t open browser without destination URL");
        }
        return;
    }

    /**
     * No validation happens here, so any string yields an ACTION_VIEW intent. This is why callers
     * check the URL before building the intent and resolve it before starting it.
     */
    public static Intent buildViewIntent(String url) {
        Uri uri = Uri.parse(url);

        Intent resultIntent = new Intent();
        resultIntent.setAction(Intent.ACTION_VIEW);
        resultIntent.setData(uri);

        return resultIntent;
    }

    /**
     * Builds a JSON object with the stored user id (defaulting to -1), name, device id and token.
     * It adds an app info string and the SIM country, language, country and time zone. The object
     * is Base64-encoded and appended as the p parameter. Example: a URL without ? becomes
     * url?p=..., while one with a query gets &p=... instead. An empty URL returns an empty string,
     * and on any exception the URL comes back unchanged.
     */
    public static String appendBrowserHead(Context context, String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SpUtils.getInt3(context, "user_id", -1));
            jsonObject.put("userName", SpUtils.getString2("user_name", ""));
            jsonObject.put("device", SpUtils.getString3(context, "gp_device_id", ""));
            jsonObject.put("token", SpUtils.getString3(context, "user_token", ""));
            jsonObject.put("x-app-info", "2.4.3/RomanceStories/android");
            jsonObject.put("carrier-filter", DeviceUtil.getSimCountryCode());
            jsonObject.put("language-filter", Locale.getDefault().getLanguage());
            jsonObject.put("country-filter", Locale.getDefault().getCountry());
            jsonObject.put("tz-filter", TimeZone.getDefault().getID());

            // NO_WRAP keeps the encoded block free of line breaks so it fits in one query value.
            String m = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            url = url + (url.contains("?") ? "&" : "?") + "p=" + m;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Keeps only the first value of each requested key and skips keys with no values. Example:
     * a=1&a=2&b= gives a mapped to 1 and b mapped to an empty string.
     */
    public static HashMap<String, String> extractQueryParams(Uri uri, Set<String> keys) {
        Iterator<String> iterator = keys.iterator();
        HashMap<String, String> params = new HashMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            List<String> values = uri.getQueryParameters(key);
            if (values == null || values.isEmpty()) {
                continue;
            }
            params.put(key, values.get(0));
        }

        return params;
    }


    /**
     * The target is rebuilt from the url entry plus every other entry as a percent-encoded
     * key=value pair; HashMap iteration order decides the order of the pairs.
     */
    public static void openBrowser(Context context, HashMap<String, String> params) {
        String url = params.get("url");
        if (url == null) return;

        Set<String> keys = params.keySet();
        StringBuilder urlBuilder = new StringBuilder(url);
        for (String key: keys) {
            if ("url".equals(key)) continue;

            // A ? is added only when the URL has none yet, and & only once an = already appears.
            // Example: a bare URL with entries a=1 and b=2 becomes url?a=1&b=2.
            if (urlBuilder.indexOf("?") < 0) {
                urlBuilder.append("?");
            }

            if (urlBuilder.indexOf("=") > 0) {
                urlBuilder.append("&");
            }

            urlBuilder.append(key).append("=").append(Uri.encode(params.get(key)));
        }
        try {
            // Validation uses the url entry; an invalid value is logged and nothing is started.
            checkNetworkUrl(url);
        } catch (RuntimeException exception) {
            LogUtils.e(exception.getMessage());
            return;
        }

        Intent intent = buildViewIntent(urlBuilder.toString());

        // Resolving first avoids ActivityNotFoundException when no app handles the link; if
        // nothing resolves, the call quietly does nothing.
        PackageManager pm = Utils.getApp().getPackageManager();
        if (intent.resolveActivity(pm) != null) {
            context.startActivity(intent);
        }

    }

    //外部系统默认浏览器打开
    public static void openInBrowser(Context context, String url) {
        // Builds the same p parameter block as appendBrowserHead, then validates the URL and hands
        // it to whichever activity handles ACTION_VIEW.
        if (TextUtils.isEmpty(url)) return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SpUtils.getInt3(context, "user_id", -1));
            jsonObject.put("userName", SpUtils.getString2("user_name", ""));
            jsonObject.put("device", SpUtils.getString3(context, "gp_device_id", ""));
            jsonObject.put("token", SpUtils.getString3(context, "user_token", ""));
            jsonObject.put("x-app-info", "2.4.3/RomanceStories/android");
            jsonObject.put("carrier-filter", DeviceUtil.getSimCountryCode());
            jsonObject.put("language-filter", Locale.getDefault().getLanguage());
            jsonObject.put("country-filter", Locale.getDefault().getCountry());
            jsonObject.put("tz-filter", TimeZone.getDefault().getID());

            String m = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            url = url + (url.contains("?") ? "&" : "?") + "p=" + m;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            checkNetworkUrl(url);
        } catch (RuntimeException exception) {
            LogUtils.e(exception.getMessage());
            return;
        }

        Intent intent = buildViewIntent(url);

        PackageManager pm = Utils.getApp().getPackageManager();
        if (intent.resolveActivity(pm) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The destination is chosen by the page entry, and an unknown or missing page only logs an
     * error. discover and library both start MainActivity with 1.
     */
    public static void goToNative(Context context, HashMap<String, String> params, Object... extraParams) {
        String pageName = params.get("page");

        if ("discover".equals(pageName)) {
            MainActivity.start(context, 1);
        } else if ("library".equals(pageName)) {
            MainActivity.start(context, 1);
        } else if ("login".equals(pageName)) {
            Bundle bundle = new Bundle();
            // WelcomeActivity receives login_start_type set to 2 in its bundle.
            bundle.putInt("login_start_type", 2);
            ActivityNavigator.launchActivity(context, WelcomeActivity.class, bundle);
        } else if ("topUp".equals(pageName)) {
            ActivityNavigator.startActivity(context, TopUpActivity.class);
        } else if ("watchVideo".equals(pageName)) {
            // Rather than opening a page, this posts a WebEvent with the type and callback
            // entries, the same fields the bridge's watchVideo branch fills.
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = "watchVideo";
            webEvent.methodParam = params.get("type");
            webEvent.callback = params.get("callback");

            EventBus.getDefault().post(webEvent);
        } else if ("bookInfo".equals(pageName)) {
            Bundle bundle = new Bundle();
            // The id is trimmed before parsing. Example: " 42 " opens BookDetailActivity with
            // book_id 42. A non-numeric id is logged and returns, and a missing or empty id does
            // nothing.
            String pageParam = params.get("bookId");
            if (!TextUtils.isEmpty(pageParam)) {
                try {
                    bundle.putInt("book_id", Integer.parseInt(pageParam.trim()));
                } catch (NumberFormatException e) {
                    LogUtils.e(e.getMessage());
                    return;
                }
                ActivityNavigator.launchActivity(context, BookDetailActivity.class, bundle);
            }
        } else if ("readFree".equals(pageName)) {
        } else if ("setting".equals(pageName)) {
            WebEvent webEvent = new WebEvent();
            webEvent.methodName = "setting";
            webEvent.callback = params.get("callback");

            EventBus.getDefault().post(webEvent);
        } else if ("bookList".equals(pageName)) {
            // A missing or non-numeric id makes parseInt throw NumberFormatException, which is
            // logged before returning.
            String pageParam = params.get("id");
            int id;
            try {
                id = Integer.parseInt(pageParam);
            } catch (NumberFormatException e) {
                LogUtils.e(e.getMessage());
                return;
            }

            final Object param = (extraParams == null || extraParams.length == 0) ? null : extraParams[0];
            if (param instanceof String) {

            }
        } else if ("becomeAuthor".equals(pageName)) {
            // The stored is_author flag picks the screen: non-authors go to
            // BecomeAnAuthorActivity, and authors go to AuthorWritingActivity with become_author
            // set to false.
            boolean isAuthor = SpUtils.getBoolean2("is_author", false);
            if (!isAuthor) {
                ActivityNavigator.startActivity(context, BecomeAnAuthorActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("become_author", false);
                ActivityNavigator.launchActivity(context, AuthorWritingActivity.class, bundle);
            }
        } else {
            LogUtils.e("没有要跳转的目标页面名称");
        }
    }

    /**
     * The bridge method name comes from the methodName entry, and the whole map, including that
     * entry, is passed as the parameters. A missing or empty name does nothing.
     */
    public static void invokeMethod(Context context, HashMap<String, String> methodParams, Object... extraParams) {
        if (methodParams.containsKey("methodName") && !TextUtils.isEmpty(methodParams.get("methodName"))) {
            String methodName = methodParams.get("methodName");
            JsBridgeHandler.create().invoke(context, methodName, methodParams, extraParams);
        }
    }

    /**
     * A missing schema does nothing. A schema containing weixin starts a fixed launcher component
     * directly. Any other value is opened as an ACTION_VIEW URI only if something resolves it, and
     * start failures are logged. FLAG_ACTIVITY_NEW_TASK lets both starts work from a non-Activity
     * context.
     */
    public static void openApp(Context context, HashMap<String, String> params) {
        String schema = params.get("schema");
        if (schema == null) return;

        if (schema.contains("weixin")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            Uri uri = Uri.parse(schema);
            Intent confirmOrder = new Intent(Intent.ACTION_VIEW, uri);
            confirmOrder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PackageManager packageManager = Utils.getApp().getPackageManager();
            if (confirmOrder.resolveActivity(packageManager) != null) {
                try {
                    context.startActivity(confirmOrder);
                } catch (Exception exception) {
                    LogUtils.e(exception.getMessage());
                }
            }
        }
    }

    /**
     * Only an http or https url reaches the in-app H5 page; a missing url makes checkNetworkUrl
     * throw, and the message is logged.
     */
    public static void openWebView(Context context, HashMap<String, String> params) {
        String url = params.get("url");
        try {
            checkNetworkUrl(url);
        } catch (RuntimeException exception) {
            LogUtils.e(exception.getMessage());
            return;
        }

        ActivityNavigator.openH5Page(context, url);
    }

    /**
     * Returns true whenever the scheme matched schemeHost, even if the path segment is unknown and
     * nothing ran. Payment result pages and all other URLs return false, leaving them to the
     * caller.
     */
    public static boolean handleProtocol(Context context, String url, Object... extraParams) {
        if (TextUtils.isEmpty(url)) return false;


        final Uri parse = Uri.parse(url);
        // web payment result pages: post the outcome instead of routing
        final boolean webPaySuccess = isWebPayResult(url, parse, "/success");
        if (webPaySuccess || isWebPayResult(url, parse, "/cancel")) {
            ThirdPartyPayEvent payEvent = new ThirdPartyPayEvent();
            payEvent.enabled = webPaySuccess;
            // Sticky, so a screen that subscribes later still receives the payment outcome.
            EventBus.getDefault().postSticky(payEvent);
            return false;
        }

        final String scheme = parse.getScheme();
        // getScheme returns null for scheme-less strings; calling equals on schemeHost keeps that
        // case from throwing.
        if (!schemeHost.equals(scheme)) return false;

        Set<String> keys = parse.getQueryParameterNames();
        HashMap<String, String> params = extractQueryParams(parse, keys);

        // Example: a link with path /goToNative and query page=topUp has last segment goToNative
        // and opens TopUpActivity.
        String navigatorName = parse.getLastPathSegment();
        if ("goToNative".equals(navigatorName)) {
            goToNative(context, params, extraParams);
        } else if ("goToBrowser".equals(navigatorName)) {
            openBrowser(context, params);
        } else if ("openApp".equals(navigatorName)) {
            openApp(context, params);
        } else if ("openWebView".equals(navigatorName)) {
            openWebView(context, params);
        } else if ("invokeMethod".equals(navigatorName)) {
            invokeMethod(context, params, extraParams);
        } else if ("readBook".equals(navigatorName)) {
            try {
                // A missing or non-numeric bookId is logged and skipped; otherwise the reader
                // starts with the fixed second argument 1.
                ReadBookActivity.start(context, Integer.parseInt(params.get("bookId")), 1);
            } catch (NumberFormatException e) {
                LogUtils.e(e.getMessage());
            }
        }

        return true;
    }

    /**
     * Matches only http or https URLs whose host is the payment host or one of its subdomains,
     * whose path is exactly /, and whose fragment starts with result. Example: a fragment of
     * /success?order=7 matches /success.
     */
    private static boolean isWebPayResult(String url, Uri uri, String result) {
        if (!URLUtil.isNetworkUrl(url)) return false;
        String host = uri.getHost();
        String fragment = uri.getFragment();
        if (host == null || fragment == null) return false;
        // Locale.ROOT keeps lower-casing independent of the device language, for example the
        // Turkish dotless i.
        host = host.toLowerCase(Locale.ROOT);
        // The dotted suffix accepts subdomains but rejects hosts that only end with the same
        // letters without a dot before them.
        if (!host.equals("webpay.example") && !host.endsWith(".webpay.example")) return false;
        if (!"/".equals(uri.getPath())) return false;
        return fragment.startsWith(result);
    }


}
