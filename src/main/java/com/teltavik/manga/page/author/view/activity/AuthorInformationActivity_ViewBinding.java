/*
 * Links the activity's view fields to views found under a layout root and routes clicks on the
 * gender label, the submit button and the avatar row to the activity's handler methods. The
 * constructor fills the target's fields and keeps the three clickable views, so unbind can detach
 * their listeners. unbind clears all of it and may run only once.
 */
package com.teltavik.manga.page.author.view.activity;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class AuthorInformationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    public AuthorInformationActivity target;
    /**
     * Views with click listeners, kept so unbind can remove those listeners.
     */
    public View genderView;
    public View submitView;
    public View headView;

    public AuthorInformationActivity_ViewBinding(final AuthorInformationActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view has another type; the quoted text
        // names the field in the error message.
        target.scScrollView = Utils.findRequiredViewAsType(source, R.id.scScrollView, "field 'scScrollView'", ScrollView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", AppCompatImageView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", AppCompatEditText.class);
        target.tvHintNickName = Utils.findRequiredViewAsType(source, R.id.tvHintNickName, "field 'tvHintNickName'", AppCompatTextView.class);
        target.tvPenNameTip = Utils.findRequiredViewAsType(source, R.id.tvPenNameTip, "field 'tvPenNameTip'", AppCompatTextView.class);
        View tvGender = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onGenderClick'");
        target.tvGender = Utils.castView(tvGender, R.id.tvGender, "field 'tvGender'", AppCompatTextView.class);
        genderView = tvGender;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a fast double tap calls onGenderClick once.
        genderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGenderClick(view);
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", AppCompatEditText.class);
        target.tvHintEmail = Utils.findRequiredViewAsType(source, R.id.tvHintEmail, "field 'tvHintEmail'", AppCompatTextView.class);
        target.etSelfIntro = Utils.findRequiredViewAsType(source, R.id.etSelfIntro, "field 'etSelfIntro'", AppCompatEditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", AppCompatTextView.class);
        target.tvHintSelfIntro = Utils.findRequiredViewAsType(source, R.id.tvHintSelfIntro, "field 'tvHintSelfIntro'", AppCompatTextView.class);
        View tvSubmit = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onSubmitClick'");
        target.tvSubmit = Utils.castView(tvSubmit, R.id.tvSubmit, "field 'tvSubmit'", AppCompatTextView.class);
        submitView = tvSubmit;
        // Same debouncing for submit, which limits duplicate presenter calls from double taps.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitClick(view);
            }
        });
        // clHead is looked up only for its click handler; the activity has no field for it.
        View clHead = Utils.findRequiredView(source, R.id.clHead, "method 'onHeadClick'");
        headView = clHead;
        headView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHeadClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AuthorInformationActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scScrollView = null;
        target.ivHead = null;
        target.etNickName = null;
        target.tvHintNickName = null;
        target.tvPenNameTip = null;
        target.tvGender = null;
        target.etEmail = null;
        target.tvHintEmail = null;
        target.etSelfIntro = null;
        target.tvNum = null;
        target.tvHintSelfIntro = null;
        target.tvSubmit = null;

        // Removing the listeners stops the views from reaching the activity through the anonymous
        // listener objects.
        genderView.setOnClickListener(null);
        genderView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        headView.setOnClickListener(null);
        headView = null;
    }
}
