/*
 * Builds and shows a bottom-anchored share dialog for a book. Builder collects the activity, book
 * details and dark-mode flag. createDialog inflates the layout, binds views through ButterKnife,
 * applies the theme and book fields, then creates an XShare holding the layout, which XShare
 * installs when its window is set up. The click handlers share a link built from the book through
 * the Facebook share dialog, a send intent limited to one app package, or the clipboard. The
 * setters must run before createDialog, and the handlers rely on createDialog having set
 * shareDialog.
 */
package com.teltavik.manga.page.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.teltavik.manga.R;
import app.account.BaseView;
import com.teltavik.manga.base.account.LoginResultBean;
import app.account.UserAccountUtils;
import app.config.ApiUrls;
import app.device.util.ClipboardUtils;
import app.device.util.ImageLoader;
import app.device.util.EmailValidator;
import app.device.util.ToastUtils;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import app.common.dialog.BaseDialog;

/**
 * @Description: share
 */
public class XShare extends BaseDialog {
    /**
     * Layout inflated by the Builder; it must be stored through storeContentView before
     * setupWindow, which passes it to setContentView.
     */
    public View contentView;

    public XShare(Context context) {
        super(context);
    }

    public final void storeContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to the
        // layout.
        window.setLayout(-1, -2);
        setContentView(contentView);
    }

    /**
     * Holds the dialog's inputs and bound views and receives the click callbacks; as a BaseView it
     * also passes itself to the account helpers below.
     */
    @SuppressLint("NonConstantResourceId")
    public static class Builder implements BaseView {
        @BindView(R.id.tv_name)
        public TextView mBookName;
        @BindView(R.id.tv_type)
        public TextView mBookType;
        @BindView(R.id.tv_status)
        public TextView mBookStatus;
        @BindView(R.id.iv_image)
        public ImageView mBookImage;
        @BindView(R.id.tv_facebook)
        public TextView mFacebook;
        @BindView(R.id.tv_instagram)
        public TextView mInstagram;
        @BindView(R.id.tv_whatsapp)
        public TextView mWhatsApp;
        @BindView(R.id.tv_copy_link)
        public TextView mCopyLink;
        @BindView(R.id.iv_close)
        public ImageView mClose;
        @BindView(R.id.v_content_background)
        public View mContentBackground;

        public final Activity activity;
        public BookDetailsBean bookDetails;//图书本身的一些信息
        public boolean darkMode;
        /**
         * Set by createDialog; every click handler calls dismiss on it, so it must be set before
         * any handler runs.
         */
        public XShare shareDialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 设置弹窗展示模式
         */
        public Builder setDarkMode(boolean flag) {
            this.darkMode = flag;
            return this;
        }

        /**
         * 设置分享书籍详情
         */
        public Builder setBookDetails(BookDetailsBean bookDetails) {
            this.bookDetails = bookDetails;
            return this;
        }

        /**
         * 分享到Facebook
         */
        @OnClick(R.id.tv_facebook)
        public void shareFacebook() {
            // The link comes from buildShareUri and the quote is the book name; unlike
            // buildShareUri, this line needs bookDetails to be non-null.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(buildShareUri())
                    .setQuote(bookDetails.getBookName())
                    .build();
            ShareDialog dialog = new ShareDialog(activity);
            dialog.show(content);
            // The share dialog closes right after the Facebook dialog is shown, without waiting
            // for the share result.
            shareDialog.dismiss();
        }

        /**
         * 分享到Instagram
         */
        @OnClick(R.id.tv_instagram)
        public void shareInstagram() {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Limiting the intent to one package makes resolveActivity return null when that app
            // is absent, which is how the not-installed case is caught before startActivity.
            shareIntent.setPackage("com.instagram.android");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareUri().toString());
            if (shareIntent.resolveActivity(activity.getPackageManager()) == null) {
                ToastUtils.showToastText("Instagram is not installed");
                // On this path the share dialog stays open so the user can choose another option.
                return;
            }
            activity.startActivity(shareIntent);
            shareDialog.dismiss();
        }

        /**
         * 分享到WhatsApp
         */
        @OnClick(R.id.tv_whatsapp)
        public void shareWhatsApp() {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareUri().toString());
            if (shareIntent.resolveActivity(activity.getPackageManager()) == null) {
                ToastUtils.showToastText("WhatsApp is not installed");
                return;
            }
            activity.startActivity(shareIntent);
            shareDialog.dismiss();
        }

        /**
         * 复制分享链接
         */
        @OnClick(R.id.tv_copy_link)
        public void copyLink() {
            // With null bookDetails the id stays empty and the link is still copied with an empty
            // bookId parameter; this link carries the raw id rather than buildShareUri's encoded
            // form.
            String bookId = "";
            if (bookDetails != null)
                bookId += bookDetails.getBookId();
            String shareLink = "https://h5.share.example/#/bookShare?bookId=" + bookId + "&xAppInfo=2.4.3/RomanceStories/android";
            // Uri.parse followed by toString returns the same text; the clipboard label is passed
            // as null.
            ClipboardUtils.copyText(activity, null, Uri.parse(shareLink).toString());
            ToastUtils.showToastRes(R.string.copy_success);
            shareDialog.dismiss();
        }

        /**
         * 关闭弹窗
         */
        @OnClick(R.id.iv_close)
        public void close() {
            shareDialog.dismiss();
        }

        /**
         * 生成分享链接
         */
        public final Uri buildShareUri() {
            //处理特殊字符，防止link异常
            String bookId = bookDetails == null ? "" : "" + bookDetails.getBookId();
            String image = bookDetails == null ? "" : bookDetails.getCover();
            String bookName = bookDetails == null ? "" : bookDetails.getBookName();
            String desc = buildDescription();
            // Fields are joined unescaped, so an & or = inside the name or description stays
            // inside this string; Base64 over the whole string keeps them out of the outer query.
            String bookInfo = "bookId=" + bookId + "&bookName=" + bookName + "&cover=" + image + "&decs=" + desc + "&xAppInfo=2.4.3/RomanceStories/android";
            // NO_WRAP keeps the Base64 on one line. Its output can still contain +, / and =, so
            // Uri.encode escapes them: for example "ab?" encodes to "YWI/", and "/" becomes "%2F".
            String bookInfoCode = Base64.encodeToString(bookInfo.getBytes(), Base64.NO_WRAP);
            return Uri.parse(ApiUrls.shareUrl + "admin/fbshare?bookInfo=" + Uri.encode(bookInfoCode));
        }

        /**
         * 弹窗生成
         */
        public XShare createDialog() {
            // Inflated with no parent; the dialog window sizes it later through setupWindow.
            View contentView = View.inflate(activity, R.layout.dialog_share, null);
            ButterKnife.bind(this, contentView);
            // Theme and book fields are set only after bind, since both write to the bound views;
            // changing darkMode or bookDetails after createDialog does not refresh them.
            applyTheme(darkMode);
            bindBookDetails(bookDetails);
            // The dialog is made after its views are ready and is then given the layout, which it
            // installs in setupWindow.
            shareDialog = new XShare(activity);
            shareDialog.storeContentView(contentView);
            return shareDialog;
        }

        /**
         * 绑定书籍详情
         */
        public final void bindBookDetails(BookDetailsBean bookDetails) {
            // The check reads the builder's own bookDetails while the text comes from the
            // argument; createDialog passes that same object.
            if (this.bookDetails != null) {
                ImageLoader.loadCoverWithCorners(activity, mBookImage, bookDetails.getCover(), 7);
                mBookName.setText(bookDetails.getBookName());
                mBookStatus.setText(bookDetails.getStateName());
                mBookType.setText(EmailValidator.join(bookDetails.getTypes(), " "));
            }
        }

        /**
         * 设置弹窗样式和主题
         */
        public final void applyTheme(boolean isDark) {
            mBookName.setTextColor(Color.parseColor(isDark ? "#ffffff" : "#000000"));
            mClose.setImageResource(isDark ? R.drawable.icon_share_close_dark : R.drawable.icon_share_close);
            mFacebook.setCompoundDrawablesWithIntrinsicBounds(0, isDark ? R.drawable.icon_facebook_dark : R.drawable.icon_facebook, 0, 0);
            mInstagram.setCompoundDrawablesWithIntrinsicBounds(0, isDark ? R.drawable.icon_instagram_dark : R.drawable.icon_instagram, 0, 0);
            mWhatsApp.setCompoundDrawablesWithIntrinsicBounds(0, isDark ? R.drawable.icon_whatsapp_dark : R.drawable.icon_whatsapp, 0, 0);
            mCopyLink.setCompoundDrawablesWithIntrinsicBounds(0, isDark ? R.drawable.icon_copy_link_dark : R.drawable.icon_copy_link, 0, 0);
            mContentBackground.setBackgroundResource(isDark ? R.drawable.bg_share_dialog_dark : R.drawable.bg_share_dialog);
        }

        /**
         * 根据bookDetails生成Description
         */
        public final String buildDescription() {
            // With no book the description is a fixed word; with an empty or null intro it is the
            // book name followed by that word.
            if (bookDetails == null)
                return "iStory";
            if (TextUtils.isEmpty(bookDetails.getIntro()))
                return bookDetails.getBookName() + " iStory";
            // Intros over 100 characters are cut to the first 99, then back to the last space so
            // no word is split, and "..." is added; with no space the 99-character cut is kept.
            // Example: a 150-character intro whose last space before index 99 is at 95 gives
            // characters 0 to 94 plus "...". An intro of exactly 100 characters is returned whole.
            if (bookDetails.getIntro().length() > 100) {
                String subDesc = bookDetails.getIntro().substring(0, 99);
                int wordEnd = subDesc.lastIndexOf(" ");
                return (wordEnd < 0 ? subDesc : subDesc.substring(0, wordEnd)) + "...";
            } else {
                return bookDetails.getIntro();
            }
        }

        /**
         * Both account methods delegate to UserAccountUtils and pass this builder as the view.
         */
        @Override
        public String getUserToken() {
            return UserAccountUtils.readUserToken(this);
        }

        @Override
        public void saveAccountInfo(LoginResultBean user, boolean cacheAccurately) {
            UserAccountUtils.saveAccount(this, user, cacheAccurately);
        }
    }
}
