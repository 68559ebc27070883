package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.manga.R;

import app.device.util.DeviceUtil;
import app.device.util.SpUtils;
import app.device.util.TouchUtils;
import app.novel.reader.settings.BookSettings;
import androidx.core.content.ContextCompat;

public class BookCopyrightView extends ConstraintLayout {

    public TextView bookNameView;
    public TextView authorNameView;
    public TextView copyrightView;
    public TextView emailLinkView;

    public BookCopyrightView(Context context) {
        super(context);
        initView(context);
    }

    public BookCopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCopyrightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The click listener keeps the address read at this moment, from the stored "service_email"
     * value with a string resource as the default. showInfringementText reads that value again
     * each time it runs.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_copyright_view, this);
        bookNameView = findViewById(R.id.tv_book_name);
        authorNameView = findViewById(R.id.tv_author_name);
        copyrightView = findViewById(R.id.tv_copy_right);
        emailLinkView = findViewById(R.id.tv_email_link);

        String email = SpUtils.getString("service_email", getContext().getString(R.string.email_contact_us));
        emailLinkView.setOnClickListener(view -> DeviceUtil.sendEmailToSupport(view.getContext(), email));
    }

    /**
     * Picks a color resource id first, then converts it to a color int for the current context.
     */
    private int getTextColor() {
        int pageStyleTextColor = BookSettings.getInstance().isNightMode() ? R.color.book_page_font_night : BookSettings.getInstance().getPageStyle().getTextColor();
        return ContextCompat.getColor(getContext(), pageStyleTextColor);
    }

    public void setCopyrightInfo(String showBookName, String showAuthorName, String showAuthorAlias) {
        bookNameView.setText(showBookName);
        int textColor = getTextColor();
        bookNameView.setTextColor(textColor);
        authorNameView.setTextColor(textColor);
        if (TextUtils.isEmpty(showAuthorAlias) && TextUtils.isEmpty(showAuthorName)) {
            authorNameView.setVisibility(GONE);
            copyrightView.setVisibility(GONE);
            emailLinkView.setVisibility(VISIBLE);
            showInfringementText(textColor);
        } else {
            authorNameView.setVisibility(VISIBLE);
            copyrightView.setVisibility(VISIBLE);
            emailLinkView.setVisibility(GONE);
            if (TextUtils.isEmpty(showAuthorAlias)) {
                authorNameView.setText("@" + showAuthorName);
                showAuthorizedText(textColor, showAuthorName);
            } else {
                if (TextUtils.isEmpty(showAuthorName)) {
                    authorNameView.setText("@" + showAuthorAlias);
                } else {
                    authorNameView.setText("@" + showAuthorName);
                }
                showAuthorizedText(textColor, showAuthorAlias);
            }
        }
    }

    /**
     * Returns TouchUtils' hit test of the event against the email notice view.
     */
    public boolean isEmailLinkTouched(MotionEvent event) {
        if (TouchUtils.isTouchInside(emailLinkView, event)) {
            return true;
        }
        return false;
    }

    /**
     * Builds "<alias> authorized the book to <app name>.\nAll rights reserved." with the alias in
     * the theme color and the rest in textColor. The alias must not be null, since SpannableString
     * needs text to wrap.
     */
    public final void showAuthorizedText(int textColor, String authorAlias) {
        int primaryColor = ContextCompat.getColor(getContext(), R.color.theme_color);
        SpannableStringBuilder authorizedText = new SpannableStringBuilder();
        SpannableString authorName = new SpannableString(authorAlias);
        authorName.setSpan(new ForegroundColorSpan(primaryColor), 0, authorName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        String appName = getContext().getString(R.string.app_name);
        SpannableString authorizedInfo = new SpannableString(" authorized the book to " + appName + ".\nAll rights reserved.");
        authorizedInfo.setSpan(new ForegroundColorSpan(textColor), 0, authorizedInfo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        copyrightView.setText(authorizedText.append(authorName).append(authorizedInfo));
    }

    public final void showInfringementText(int textColor) {
        SpannableStringBuilder infringementText = new SpannableStringBuilder();
        SpannableString pleaseContactUsText = new SpannableString("If there is any copyright infringement, please contact us in time. ");
        pleaseContactUsText.setSpan(new ForegroundColorSpan(textColor), 0, pleaseContactUsText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int primaryColor = ContextCompat.getColor(getContext(), R.color.theme_color);
        String email = SpUtils.getString("service_email", getContext().getString(R.string.email_contact_us));
        SpannableString emailNumber = new SpannableString(email);
        emailNumber.setSpan(new ForegroundColorSpan(primaryColor), 0, emailNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        emailNumber.setSpan(new UnderlineSpan(), 0, emailNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        emailLinkView.setText(infringementText.append(pleaseContactUsText).append(emailNumber));
    }
}
