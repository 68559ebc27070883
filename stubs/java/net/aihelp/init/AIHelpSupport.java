// Stand-in for AIHelp's net.aihelp.init.AIHelpSupport (the SDK is not served).
// Customer service is not reachable here: init, user updates and showConversation are written to the log (tag
// AIHelp) and nothing opens. The initialized callback is answered on the main looper once init has run.
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class AIHelpSupport {
    private static final String TAG = "AIHelp";
    private static boolean initialized;

    private AIHelpSupport() {
    }

    public static void init(Context context, String apiKey, String domainName, String appId, String language) {
        initialized = true;
        Log.i(TAG, "init app " + appId + " at " + domainName + " language " + language);
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        if (initialized) {
            new Handler(Looper.getMainLooper()).post(callback::onAIHelpInitialized);
        }
    }

    public static void updateUserInfo(UserConfig config) {
        Log.i(TAG, "user " + config.getUserId() + " (" + config.getUserName() + ")");
    }

    public static void showConversation(ConversationConfig config) {
        Log.i(TAG, "showConversation asked (human support button always shown: "
                + config.isAlwaysShowHumanSupportButtonInBotPage() + "); customer service opens nothing here");
    }
}
