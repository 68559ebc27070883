/*
 * Wraps the AIHelp support SDK behind one shared instance. init starts the SDK with a key, domain
 * and app id read from string resources. login passes the account's id and nickname to the SDK,
 * and showConversation opens the support chat. The class keeps no state of its own, and every call
 * goes straight to a static AIHelpSupport method.
 */
package app.help.aihelp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.AccountBean;

import com.blankj.utilcode.util.GsonUtils;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

/**
 * 联系我们帮助类
 */
public class CustomerServiceHelper {

    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    public static final CustomerServiceHelper INSTANCE = new CustomerServiceHelper();

    public static CustomerServiceHelper getInstance() {
        return INSTANCE;
    }

    // ai help登录
    public void login(AccountBean accountBean) {
        UserConfig userConfig;
        // String.valueOf turns whatever getUserId returns into text, so an id of 1024 is sent as
        // "1024".
        userConfig = new UserConfig.Builder()
                .setUserId(String.valueOf(accountBean.getUserId()))
                .setUserName(accountBean.getNickname())
                .build();
        AIHelpSupport.updateUserInfo(userConfig);
    }

    // 初始化
    public void init() {
        // 初始化ai help
        AIHelpSupport.init(
                Utils.getApp(),
                Utils.getApp().getString(R.string.ai_help_key),
                Utils.getApp().getString(R.string.ai_help_domain),
                Utils.getApp().getString(R.string.ai_help_app_id),
                "OPTIONAL");
        AIHelpSupport.setOnAIHelpInitializedCallback(() -> {

        });
    }

    // 聊天
    public void showConversation() {
        ConversationConfig.Builder conversationBuilder = new ConversationConfig.Builder();
        // Keeps the human-support button visible on the bot page as well.
        conversationBuilder.setAlwaysShowHumanSupportButtonInBotPage(true);
        ConversationConfig conversationConfig = conversationBuilder.build();
        AIHelpSupport.showConversation(conversationConfig);
    }
}
