/*
 * A locked-chapter panel for the novel reader that shows the chapter name, a preview, coin and
 * bonus balances, pass-card counts and the unlock buttons, and sends each button press to a
 * listener. The constructors inflate the layout and look up every child view first, so bindChapter
 * can fill them from the chapter and from the balances stored through SpUtils. bindChapter calls
 * updateUnlockButton, which stores the chosen payment mode in unlockType for onClick to read
 * later, and then calls applyNightMode for colours. The bonus switch is a static field, so every
 * instance shares it, and updatePassCard can be called on its own whenever the pass-card counts
 * change.
 */
package com.teltavik.manga.page.novel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.kotlin.ui.mine.dialog.PassCardTipsDialog;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.config.ApiUrls;
import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.CustomTypefaceSpan;
import app.device.util.SpUtils;
import app.device.util.TouchUtils;
import e.t.a.e.j.page.TxtPage;
import app.novel.reader.settings.BookSettings;
import com.blankj.utilcode.util.ClickUtils;

/**
 * Every constructor runs initView, so all child-view fields are set before any bind or update
 * method can run.
 */
public class ChapterUnlockView extends ConstraintLayout {

    // bonus unlock status, default true
    public static Boolean useBonusUnlock = Boolean.TRUE;

    /**
     * Given to each listener callback to name the chapter; set in bindChapter.
     */
    public int chapterIndex;

    /**
     * Forms the key "is_auto_unlock_<id>" under which each chapter's auto-unlock choice is stored,
     * so the choice is kept per chapter.
     */
    public int chapterId;

    public TextView chapterNameText;
    public ImageView previewContentMask;
    // preview content
    public TextView previewContentText;

    public View passCardBar;
    public ConstraintLayout useCardLayout;
    public TextView passCardBalanceText;
    public ImageView passCardTipIcon;
    public RoundedImageView useCardBg;
    public TextView useCardText;
    public TextView specialPassCountText;
    public TextView unlockPassCardCountText;
    public ImageView specialPassIcon;
    public ImageView usePassCardIcon;

    public View autoUnlockLayout;
    public ImageView autoUnlockIcon;
    public TextView autoUnlockText;

    public TextView balanceText;
    public TextView coinBalanceText;
    public TextView bonusBalanceText;
    public TextView coinsText;
    public TextView bonusText;
    public ImageView coinsTipsIcon;

    public TextView videoUnlockText;
    public TextView accountUnlockText;
    public ImageView noAdsIcon;
    public View balanceLayout;
    public TextView getBonusTipsText;
    public View dividerView;
    /**
     * Starts as 4 (not enough balance), so before updateUnlockButton runs, pressing the account
     * button asks to purchase rather than to unlock.
     */
    public int unlockType = 4;
    /**
     * Both costs are copied from the chapter in bindChapter; updateUnlockButton uses them for the
     * text of the coin-only and bonus-only buttons.
     */
    public int coinCost;
    public int bonusCost;

    public ChapterUnlockView(Context context) {
        super(context);
        initView(context);
    }

    public ChapterUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChapterUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 章节解锁动作监听
    public interface ChapterUnlockListener {
        /**
         * unlockType is 0, 1 or 3 from the balance check when the account button is pressed, or 4
         * when the pass-card button is pressed; isAutoUnlock is the selected state of the
         * auto-unlock icon at that moment.
         */
        void onUnlockRequested(int chapterIndex, int unlockType, boolean isAutoUnlock);

        void onVideoUnlockRequested(int chapterIndex);

        void onPurchaseChapter(int chapterIndex);

        void onAutoUnlockChanged(int chapterIndex, int unlockType);

        void onCoinTipsClick();
    }

    public ChapterUnlockListener unlockAction;

    /**
     * Until this is set, every branch of onClick that calls the listener does nothing, while the
     * balance, bonus-tips and pass-card-tip branches still act.
     */
    public void setChapterUnLockAction(ChapterUnlockListener action) {
        this.unlockAction = action;
    }


    // 0: coins, 3: coins + bonus, 1: bonus, 4: not enough balance
    public static int getUnlockType2(int coinBalance, int bonusBalance, int needCoinPrice, int bonusAmount) {

        String message = "getUnlockType() called with: coins = [" + coinBalance + "], bonus = [" + bonusBalance +
                "], coinCost = [" + needCoinPrice + "], bonusCost = [" + bonusAmount + "]  isUseBonusUnlock = " + useBonusUnlock;

        // The checks run in order and the first match wins, so coins alone are preferred whenever
        // they cover the price, even when the bonus would also cover it.
        if (coinBalance >= needCoinPrice) {
            return 0;
        }

        // A mix needs at least one coin, for example coins 30, bonus 50, price 40: 30 < 40, but 30
        // > 0 and 80 >= 40, so the result is 3.
        if (coinBalance > 0 && (coinBalance + bonusBalance) >= needCoinPrice && useBonusUnlock) {  // 可以 bonus + coin 解锁
            return 3;
        }

        // With coins 0, bonus 60 and bonusCost 50, the mixed check fails because coins are 0, and
        // this one gives 1; if useBonusUnlock is false, both bonus paths are skipped and the
        // result is 4.
        if (bonusBalance >= bonusAmount && useBonusUnlock) {
            return 1;
        }

        return 4;

    }

    /**
     * Writes the static field, so the change applies to every instance's next unlock decision.
     * Passing null makes later getUnlockType2 calls that reach a bonus check throw when the
     * Boolean is unboxed.
     */
    public void setUseBonusUnlock(Boolean isUseBonusUnlockState) {
        String message = "setUseBonusUnlock() called with: isUseBonusUnlockState = [" + isUseBonusUnlockState + "]";
        useBonusUnlock = isUseBonusUnlockState;
    }

    /**
     * Must run after initView, which the constructors ensure. It reads the saved auto-unlock flag
     * and the cached balances, builds the video-button text, picks the unlock mode and then
     * applies the theme. isLightTheme is not read here; night mode comes from BookSettings.
     */
    public void bindChapter(TxtPage chapter, boolean isLightTheme, int watchedVideoCount, int configVideoViewNum) {

        chapterId = chapter.getChapterId();

        chapterIndex = chapter.getChapterIndex();

        coinCost = chapter.getCoinCost();

        bonusCost = chapter.getBonusCost();

        // 章节名
        chapterNameText.setText(chapter.getChapterName());

        // 自动解锁状态
        boolean autoUnlockState = SpUtils.getBoolean("is_auto_unlock_" + chapterId, false);
        // This shows the stored choice, and onClick writes the opposite of the selected state back
        // under the same key.
        autoUnlockIcon.setSelected(autoUnlockState);

        // 预览正文
        String previewContent = chapter.getPreviewContent();

        previewContentText.setText(previewContent);

        // 余额
        int balance = SpUtils.getInt("balance_coin", 0);
        // Missing values count as 0, which with a positive price sends updateUnlockButton to the
        // purchase case.
        int balanceBonus = SpUtils.getInt("balance_bonus", 0);
        coinBalanceText.setText(String.valueOf(balance));
        bonusBalanceText.setText(String.valueOf(balanceBonus));

        // 看广告

        int configNum = configVideoViewNum;

        // The string resource is formatted with the watched count and the allowed count as its two
        // arguments.
        String text = getResources().getString(com.teltavik.manga.R.string.watch_video_unlock, watchedVideoCount, configNum);

        SpannableString spannable = new SpannableString(text);

        // The span code expects the formatted text to contain "(" and "/" and to end with the
        // closing bracket; if either is missing, indexOf returns -1 and setSpan throws. For a text
        // ending "(1/3)", startBracket is at "(", slash at "/" and endBracket at ")".
        int startBracket = text.indexOf("(");
        int endBracket = text.length() - 1;

        int slash = text.indexOf("/");

        // Converts 14sp to pixels for the current display, because AbsoluteSizeSpan built this way
        // takes a pixel size.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        // Colours the whole bracketed counter, from "(" through the last character; the end index
        // is exclusive, hence the +1.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), startBracket, endBracket + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only the three punctuation characters get the fixed size and the serif typeface; the
        // digits keep the button's own style.
        spannable.setSpan(new AbsoluteSizeSpan(textSize), startBracket, startBracket + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(textSize), slash, slash + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(textSize), endBracket, endBracket + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new CustomTypefaceSpan(Typeface.SERIF), startBracket, startBracket + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new CustomTypefaceSpan(Typeface.SERIF), slash, slash + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new CustomTypefaceSpan(Typeface.SERIF), endBracket, endBracket + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        videoUnlockText.setText(spannable);

        // The video option is offered only while views remain: with 3 allowed and 3 watched, or
        // with 0 allowed, it is hidden and the bonus tips line is shown in its place.
        boolean isWatchVideoEnable = configNum > 0 && watchedVideoCount < configNum;

        videoUnlockText.setVisibility(isWatchVideoEnable ? VISIBLE : GONE);

        getBonusTipsText.setVisibility(isWatchVideoEnable ? GONE : VISIBLE);

        // Uses the balances just read, not fresh ones, so the button text matches the numbers
        // shown above it.
        updateUnlockButton(chapter, balance, balanceBonus);

        // Runs after the texts are set so that their colours follow the current night-mode
        // setting.
        applyNightMode(BookSettings.getInstance().isNightMode());

        // The divider is shown only when the page mode is 2 and hidden for every other mode.
        if (BookSettings.getInstance().getPageMode() == 2) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    /**
     * Tells a caller whether a touch landed on one of the panel's controls, including the
     * pass-card bar, which has no click handler here, so the touch can be left to the panel
     * instead of the page.
     */
    public boolean isTouchInsideUnlockViews(MotionEvent ev) {
        return TouchUtils.isTouchInside(videoUnlockText, ev)
                || TouchUtils.isTouchInside(accountUnlockText, ev)
                || TouchUtils.isTouchInside(autoUnlockLayout, ev)
                || TouchUtils.isTouchInside(balanceLayout, ev)
                || TouchUtils.isTouchInside(getBonusTipsText, ev)
                || TouchUtils.isTouchInside(passCardBar, ev);
    }


    /**
     * A null PassCard counts as zero cards of each kind. The use-card control is dimmed and
     * disabled only when both counts are zero or less, so a single special card is enough to
     * enable it.
     */
    public void updatePassCard(PassCard passCardBean) {
        int general = 0, special = 0;
        if (passCardBean != null) {
            general = passCardBean.getGeneral();
            special = passCardBean.getSpecial();
        }
        // Disabling useCardLayout also stops its debounced click handler from receiving presses.
        if (general <= 0 && special <= 0) {
            useCardBg.setBorderColor(getResources().getColor(com.teltavik.manga.R.color.theme_color_30));
            useCardBg.setImageDrawable(new ColorDrawable(getResources().getColor(com.teltavik.manga.R.color.theme_color_1a)));
            useCardText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.theme_color_30));
            usePassCardIcon.setAlpha(0.3f);
            useCardLayout.setEnabled(false);
        } else {
            useCardBg.setBorderColor(getResources().getColor(com.teltavik.manga.R.color.theme_color));
            useCardBg.setImageDrawable(new ColorDrawable(getResources().getColor(com.teltavik.manga.R.color.theme_color_1a)));
            useCardText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.theme_color));
            usePassCardIcon.setAlpha(1f);
            useCardLayout.setEnabled(true);
        }
        // The icon shows the special card whenever any are held, even if general cards are held as
        // well.
        if (special > 0) {
            usePassCardIcon.setImageResource(com.teltavik.manga.R.drawable.ic_special_pass_card);
        } else {
            usePassCardIcon.setImageResource(com.teltavik.manga.R.drawable.ic_pass_card);
        }

        unlockPassCardCountText.setText(String.valueOf(general));
        specialPassCountText.setText(String.valueOf(special));


    }

    /**
     * Night mode uses one set of colours and drawables. Day mode also reads the page background
     * style to choose the preview mask and pass-card bar drawables. Both branches set the same
     * text and icon views, so switching back and forth leaves no colour from the other mode
     * behind.
     */
    public void applyNightMode(boolean isNightMode) {
        if (isNightMode) {
            videoUnlockText.setAlpha(0.8f);
            accountUnlockText.setAlpha(0.8f);
            chapterNameText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font_night));
            autoUnlockText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font_night));
            balanceText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font_night));
            coinBalanceText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font_night));
            coinsText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font_night));
            bonusBalanceText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font_night));
            bonusText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font_night));
            // 通卡icon
            coinsTipsIcon.setImageResource(com.teltavik.manga.R.drawable.ic_mine_pass_card_tip);
            autoUnlockIcon.setImageResource(com.teltavik.manga.R.drawable.btn_auto_unlock_selector_night);
            passCardBar.setBackgroundResource(com.teltavik.manga.R.drawable.shape_unlock_pass_card_bg_night);
            previewContentMask.setBackgroundResource(com.teltavik.manga.R.drawable.mask_chapter_preview_content_night);
            // 底部提示文字颜色
            getBonusTipsText.setTextColor(Color.parseColor("#33FFFFFF"));
            // 预览正文文字颜色
            previewContentText.setTextColor(Color.parseColor("#33FFFFFF"));
            passCardBalanceText.setTextColor(Color.parseColor("#999999"));
            unlockPassCardCountText.setTextColor(Color.parseColor("#999999"));
            specialPassCountText.setTextColor(Color.parseColor("#999999"));

            passCardTipIcon.setImageResource(com.teltavik.manga.R.drawable.ic_mine_pass_card_tip);
            specialPassIcon.setImageResource(com.teltavik.manga.R.drawable.ic_special_pass_card_black);


        } else {
            videoUnlockText.setAlpha(1.0f);
            accountUnlockText.setAlpha(1.0f);
            chapterNameText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font));
            autoUnlockText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font));
            balanceText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font));
            coinBalanceText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font));
            coinsText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font));
            bonusBalanceText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font));
            bonusText.setTextColor(getResources().getColor(com.teltavik.manga.R.color.book_page_font));
            coinsTipsIcon.setImageResource(com.teltavik.manga.R.drawable.ic_mine_pass_card_tip_white);
            autoUnlockIcon.setImageResource(com.teltavik.manga.R.drawable.btn_auto_unlock_selector);
            // 底部提示文字颜色
            getBonusTipsText.setTextColor(Color.parseColor("#3300000A"));
            // 预览正文文字颜色
            previewContentText.setTextColor(Color.parseColor("#3300000A"));
            passCardBalanceText.setTextColor(ContextCompat.getColor(getContext(), com.teltavik.manga.R.color.black));
            unlockPassCardCountText.setTextColor(ContextCompat.getColor(getContext(), com.teltavik.manga.R.color.black));
            specialPassCountText.setTextColor(ContextCompat.getColor(getContext(), com.teltavik.manga.R.color.black));

            passCardTipIcon.setImageResource(com.teltavik.manga.R.drawable.ic_mine_pass_card_tip_white);
            specialPassIcon.setImageResource(com.teltavik.manga.R.drawable.ic_special_pass_card_white);

            // A style that is not one of the five cases leaves the mask and bar backgrounds as
            // they were last set.
            PageStyle pageStyle = BookSettings.getInstance().getPageStyle();
            switch (pageStyle) {
                case BG_0:
                    previewContentMask.setBackgroundResource(com.teltavik.manga.R.drawable.mask_chapter_preview_content_bg_0);
                    passCardBar.setBackgroundResource(com.teltavik.manga.R.drawable.shape_unlock_pass_card_bg);
                    break;
                case BG_1:
                    previewContentMask.setBackgroundResource(com.teltavik.manga.R.drawable.mask_chapter_preview_content_bg_1);
                    passCardBar.setBackgroundResource(com.teltavik.manga.R.drawable.shape_unlock_pass_card_transparency_bg);
                    break;
                case BG_2:
                    previewContentMask.setBackgroundResource(com.teltavik.manga.R.drawable.mask_chapter_preview_content_bg_2);
                    passCardBar.setBackgroundResource(com.teltavik.manga.R.drawable.shape_unlock_pass_card_transparency_bg);
                    break;
                case BG_3:
                    previewContentMask.setBackgroundResource(com.teltavik.manga.R.drawable.mask_chapter_preview_content_bg_3);
                    passCardBar.setBackgroundResource(com.teltavik.manga.R.drawable.shape_unlock_pass_card_transparency_bg);
                    break;
                case BG_4:
                    previewContentMask.setBackgroundResource(com.teltavik.manga.R.drawable.mask_chapter_preview_content_bg_4);
                    passCardBar.setBackgroundResource(com.teltavik.manga.R.drawable.shape_unlock_pass_card_transparency_bg);
                    break;
            }
        }
    }

    /**
     * Stores the mode from getUnlockType2 in unlockType and sets the account button text to match;
     * the auto-unlock row is shown only when the balance can pay in some way.
     */
    public final void updateUnlockButton(TxtPage chapter, int coins, int bonus) {

        int needCoin = chapter.getCoinCost();

        int type = ChapterUnlockView.getUnlockType2(coins, bonus, needCoin, chapter.getBonusCost());

        // onClick reads this stored value, so it must be refreshed whenever the balances change,
        // or the account button acts on old data.
        unlockType = type;

        switch (unlockType) {
            case 0:
                // Formats with the coinCost field, not needCoin; both hold the chapter's coin cost
                // when this runs from bindChapter.
                accountUnlockText.setText(getResources().getString(com.teltavik.manga.R.string.n_coins_unlock, coinCost));
                autoUnlockLayout.setVisibility(VISIBLE);
                noAdsIcon.setVisibility(GONE);
                break;
            case 3:
                // The shortfall the bonus covers: with price 40 and coins 30, the button shows 30
                // coins and 10 bonus.
                int diff = needCoin - coins;
                accountUnlockText.setText(getResources().getString(com.teltavik.manga.R.string.n_coins_bonus_unlock, coins, diff));
                autoUnlockLayout.setVisibility(VISIBLE);
                noAdsIcon.setVisibility(GONE);
                break;
            case 1:
                accountUnlockText.setText(getResources().getString(com.teltavik.manga.R.string.n_bonus_unlock, bonusCost));
                autoUnlockLayout.setVisibility(VISIBLE);
                noAdsIcon.setVisibility(GONE);
                break;
            // Covers type 4. The auto-unlock row is hidden because no automatic payment is
            // possible.
            default:
                accountUnlockText.setText(getResources().getString(com.teltavik.manga.R.string.purchase_coins_to_read));
                noAdsIcon.setVisibility(GONE);
                autoUnlockLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Inflating with this as the root attaches the layout to the view, and the view returned is
     * the view itself, so later lookups through layout and through findViewById find the same
     * children.
     */
    public final void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(com.teltavik.manga.R.layout.layout_chapter_unlock, this);

        dividerView = layout.findViewById(com.teltavik.manga.R.id.v_divider);

        chapterNameText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_chapter_name);

        // 自动解锁
        autoUnlockIcon = (ImageView) layout.findViewById(com.teltavik.manga.R.id.iv_auto_unlock);
        autoUnlockText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_auto_unlock);

        // 无广告图标
        noAdsIcon = (ImageView) layout.findViewById(com.teltavik.manga.R.id.iv_no_ads);

        // 余额
        balanceText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_balance);
        coinBalanceText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_coin_balance);
        coinsText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_coins);

        bonusBalanceText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_bonus_balance);
        bonusText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_bonus);

        coinsTipsIcon = layout.findViewById(com.teltavik.manga.R.id.iv_coins_tips);
        // 解锁
        videoUnlockText = (TextView) layout.findViewById(com.teltavik.manga.R.id.btn_video_unlock);
        accountUnlockText = (TextView) layout.findViewById(com.teltavik.manga.R.id.btn_account_unlock);

        autoUnlockLayout = layout.findViewById(com.teltavik.manga.R.id.ll_auto_unlock);

        balanceLayout = layout.findViewById(com.teltavik.manga.R.id.ll_balance);

        // 底部操作说明
        getBonusTipsText = (TextView) findViewById(com.teltavik.manga.R.id.tv_get_bonus_tips);

        //  预览正文
        previewContentText = (TextView) layout.findViewById(com.teltavik.manga.R.id.tv_preview_content);
        previewContentMask = (ImageView) layout.findViewById(com.teltavik.manga.R.id.iv_preview_content_mask);
        //  通卡
        passCardBar = layout.findViewById(com.teltavik.manga.R.id.v_pass_card_bar);
        useCardLayout = layout.findViewById(com.teltavik.manga.R.id.cons_use_card);
        passCardBalanceText = layout.findViewById(com.teltavik.manga.R.id.tv_pass_card_balance);
        unlockPassCardCountText = layout.findViewById(com.teltavik.manga.R.id.tv_unlock_pass_card_count);
        specialPassCountText = layout.findViewById(com.teltavik.manga.R.id.tv_special_pass_count);
        usePassCardIcon = layout.findViewById(com.teltavik.manga.R.id.iv_use_pass_card);
        passCardTipIcon = layout.findViewById(com.teltavik.manga.R.id.iv_pass_card_tip);
        useCardBg = layout.findViewById(com.teltavik.manga.R.id.iv_use_card_bg);
        useCardText = layout.findViewById(com.teltavik.manga.R.id.tv_use_card);
        specialPassIcon = layout.findViewById(com.teltavik.manga.R.id.iv_special_pass);

        // Each listed view gets a debounced click handler, so a burst of taps on one button
        // reaches onClick only once. The pass-card bar is not in this list, so it does not reach
        // onClick.
        ClickUtils.applySingleDebouncing(new View[]{
                videoUnlockText,      // 看视频
                accountUnlockText,      // 支付解锁
                coinsTipsIcon,           // 支付图标
                autoUnlockLayout,            // 自动解锁
                balanceLayout,       // 余额部分
                getBonusTipsText,     // 底部操作说明
                passCardTipIcon,
                useCardLayout,
        }, this::onClick);

    }

    /**
     * Sorts clicks by view id. Most branches only forward to the listener with the chapter index;
     * the balance, bonus-tips and pass-card-tip branches act on their own.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case com.teltavik.manga.R.id.btn_video_unlock:

                if (unlockAction != null) {
                    unlockAction.onVideoUnlockRequested(chapterIndex);
                }
                break;

            case com.teltavik.manga.R.id.cons_use_card:
                if (unlockAction != null) {
                    // Passes 4 as the unlock type whatever the balance check chose, so a pass-card
                    // unlock reaches the same callback as a coin or bonus unlock and is told apart
                    // by that value.
                    unlockAction.onUnlockRequested(chapterIndex, 4, autoUnlockIcon.isSelected());
                }
                break;

            case com.teltavik.manga.R.id.btn_account_unlock:
                if (unlockAction != null) {
                    // Type 4 means the balance cannot pay, so the press becomes a purchase request
                    // instead of an unlock.
                    if (unlockType == 4) {
                        unlockAction.onPurchaseChapter(chapterIndex);
                    } else {
                        unlockAction.onUnlockRequested(chapterIndex, unlockType, autoUnlockIcon.isSelected());
                    }
                }
                break;

            case com.teltavik.manga.R.id.ll_auto_unlock:
                // Stores the opposite of the icon's current selected state. The icon itself is not
                // toggled here, so it shows the new value only after bindChapter runs again or the
                // listener updates it.
                SpUtils.putBoolean("is_auto_unlock_" + chapterId, !autoUnlockIcon.isSelected());
                if (unlockAction != null) {
                    unlockAction.onAutoUnlockChanged(chapterIndex, unlockType);
                }
                break;
            case com.teltavik.manga.R.id.iv_coins_tips:
                if (unlockAction != null) {
                    unlockAction.onCoinTipsClick();
                }
                break;
            case com.teltavik.manga.R.id.ll_balance:
                MainActivity.start(getContext(), 3);
                break;
            case com.teltavik.manga.R.id.tv_get_bonus_tips:   // 获取bonus提示

                // If checkForceLogin returns true, the page does not open and no event is logged.
                if (ActivityNavigator.checkForceLogin()) {
                    return;
                }
                // 打开福利h5页面
                String url = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
                ActivityNavigator.openH5Page(getContext(), url);
                // 赚bonus 点击事件统计
                EventTracker2.logFlagEvent("me_click", "earn_bonus_click");
                break;
            case com.teltavik.manga.R.id.iv_pass_card_tip:
                // The cast requires this view to live in a FragmentActivity context; any other
                // context throws ClassCastException here.
                new PassCardTipsDialog().showSafely(((FragmentActivity) getContext()).getSupportFragmentManager());
                break;

        }
    }
}
