/*
 * Collects an author's avatar, pen name, gender, email and self-introduction and sends them to the
 * presenter to register a new author or to update an existing one, depending on a boolean intent
 * extra read in setupFieldsForMode. In register mode, text watchers enable submit only when the
 * name and email are acceptable. In the other mode, those two fields are read-only and the stored
 * profile arrives through setAuthorProfile. A new avatar goes from the camera or album through
 * onActivityResult, Luban compression and the presenter upload, and its URL returns through
 * setModifyImage.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogAuthorEmailView;
import com.teltavik.manga.base.widgets.DialogAuthorPenNameTipView;
import com.teltavik.manga.base.widgets.DialogAuthorSubmitView;
import com.teltavik.manga.base.widgets.DialogGenderView;
import com.teltavik.manga.base.widgets.DialogHeadView;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.presenter.AuthorInformationPresenter;

import app.device.util.ActivityNavigator;
import app.device.util.EmailValidator;
import app.device.util.ImageLoader;
import app.device.util.StatusBarHelper;
import app.device.util.ToastUtils;
import app.image2.AlbumConfig;
import author.contract.AuthorInformationPresenterContract;
import author.contract.AuthorInformationView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class AuthorInformationActivity extends BaseMvpActivity<AuthorInformationPresenterContract> implements AuthorInformationView{
    @BindView(R.id.scScrollView)
    public ScrollView scScrollView;
    @BindView(R.id.ivHead)
    public AppCompatImageView ivHead;
    @BindView(R.id.etNickName)
    public AppCompatEditText etNickName;
    @BindView(R.id.tvHintNickName)
    public AppCompatTextView tvHintNickName;
    @BindView(R.id.tvPenNameTip)
    public AppCompatTextView tvPenNameTip;
    @BindView(R.id.tvGender)
    public AppCompatTextView tvGender;
    @BindView(R.id.etEmail)
    public AppCompatEditText etEmail;
    @BindView(R.id.tvHintEmail)
    public AppCompatTextView tvHintEmail;
    @BindView(R.id.etSelfIntro)
    public AppCompatEditText etSelfIntro;
    @BindView(R.id.tvNum)
    public AppCompatTextView tvNum;
    @BindView(R.id.tvHintSelfIntro)
    public AppCompatTextView tvHintSelfIntro;
    @BindView(R.id.tvSubmit)
    public AppCompatTextView tvSubmit;

    /**
     * Latest self-introduction text seen by onTextChanged; afterTextChanged shows its raw length
     * in the counter, so a CJK character counts as one there even though the cap counts it as two.
     */
    public CharSequence selfIntroText;
    /**
     * Cursor positions captured in afterTextChanged before any truncation is applied.
     */
    public int selectionStart;
    public int selectionEnd;

    /**
     * Avatar URL sent on submit; starts empty and is replaced by the loaded profile's avatar or by
     * the URL returned after an upload.
     */
    public String avatarUrl = "";
    /**
     * Gender code sent on submit: 1 is male and 2 is female, set by the gender dialog or the
     * loaded profile; stays 0 until either happens.
     */
    public int gender;

    /**
     * Read from the intent extra "is_become_author": false takes the register path with live
     * validation, true takes the update path that loads the existing profile.
     */
    public boolean isBecomeAuthor;
    /**
     * Kept by the name and email watchers; the submit button is enabled only while both flags are
     * true.
     */
    public boolean nickNameValid;
    public boolean emailValid;
    /**
     * Profile delivered by the presenter in update mode; while it is null, tapping the email field
     * does nothing.
     */
    public AuthorProfile authorProfile;

    public DialogHeadView headDialog;
    public DialogGenderView genderDialog;
    public DialogAuthorSubmitView submitDialog;
    public DialogAuthorPenNameTipView penNameTipDialog;
    public DialogAuthorEmailView emailDialog;

    /**
     * Toggles the placeholder hint. In register mode only, it marks the name valid when its
     * trimmed length is 1 to 100, and enables submit only if the email is also valid.
     */
    public final TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tvHintNickName.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String nickName = etNickName.getText().toString().trim();
            if (!isBecomeAuthor) {
                if (!TextUtils.isEmpty(nickName) && nickName.length() <= 100) {
                    nickNameValid = true;
                } else {
                    nickNameValid = false;
                }
                if (nickNameValid && emailValid) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }
        }
    };

    /**
     * Uses the same gating as the name: any non-empty trimmed text counts as valid here, and the
     * format is only checked by EmailValidator in submitProfile.
     */
    public final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tvHintEmail.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String email = etEmail.getText().toString().trim();
            if (!TextUtils.isEmpty(email)) {
                emailValid = true;
            } else {
                emailValid = false;
            }
            if (nickNameValid && emailValid) {
                tvSubmit.setEnabled(true);
            } else {
                tvSubmit.setEnabled(false);
            }
        }
    };

    /**
     * Caps the self-introduction at a weight of 2000, where characters in the range 0x4E00 to
     * 0x9FBB weigh 2 and all others weigh 1, by cutting off the overflowing tail.
     */
    public final TextWatcher selfIntroWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            selfIntroText = s;
            tvHintSelfIntro.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable editable) {
            selectionStart = etSelfIntro.getSelectionStart();
            selectionEnd = etSelfIntro.getSelectionEnd();
            tvNum.setText(selfIntroText.length() + "/2000");
            if (!TextUtils.isEmpty(etSelfIntro.getText())) {
                String rawText = etSelfIntro.getText().toString();
                String introText = rawText.trim();
                // Indices below are in the trimmed text; lead shifts them back into the editable.
                int lead = rawText.indexOf(introText);
                char[] tempText = introText.toCharArray();
                int count = 0; // 限最大字数
                int count1 = 0; // 中文按2字符计算总字数
                // Walks until the running weight passes 2000, leaving count at the 1-based
                // position of the first overflowing character. For 1001 CJK characters the weight
                // reaches 2000 at character 1000 and 2002 at character 1001, so the loop stops
                // with count 1001.
                for (int i = 0; i < tempText.length; i++) {
                    count++;
                    if (tempText[i] >= 0x4E00 && tempText[i] <= 0x9FBB) { // unicode 中文字符从4E00至9FBB
                        count1 += 2;
                    } else {
                        count1++;
                    }
                    if (count1 > 2000) {
                        break;
                    }
                }
                if (count1 > 2000) {
                    // Deletes from the overflowing character to the end of the trimmed text,
                    // keeping count - 1 characters (1000 in the example) plus any trailing
                    // whitespace. The deletion runs this watcher again, and that pass finds the
                    // text within the cap.
                    editable.delete(lead + count - 1, lead + introText.length());
                }
            }

        }
    };

    /**
     * In update mode the name field is not editable, so tapping it only explains the pen name in a
     * dialog.
     */
    public final View.OnClickListener penNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isBecomeAuthor) {
                penNameTipDialog.setData(getString(R.string.pen_name_title), getString(R.string.pen_name_message), getString(R.string.pen_name_ok));
                penNameTipDialog.show();
            }
        }
    };

    /**
     * Allows at most three email changes: at 3 or more recorded updates it shows a toast.
     * Otherwise, in update mode, the dialog shows the remaining count (1 recorded update gives 2)
     * and on OK writes the trimmed input into etEmail.
     */
    public final View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (authorProfile == null) {
                return;
            }
            if (authorProfile.getEmailUpdateTimes() >= 3) {
                ToastUtils.showToastRes(R.string.author_email_count);
                return;
            }
            if (isBecomeAuthor) {
                emailDialog.setData("Now you have "
                        + (3 - authorProfile.getEmailUpdateTimes())
                        + " opportunities to modify your email (3 times / year), please modify it carefully."
                        , getString(R.string.pen_email_cancel), getString(R.string.pen_email_ok));
                emailDialog.setCallBack(new DialogAuthorEmailView.AuthorEmailInterface() {
                    @Override
                    public void clickOk(AppCompatEditText view) {
                        etEmail.setText(view.getText().toString().trim());
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
                emailDialog.show();
            }
        }
    };

    /**
     * Validates the trimmed input first: an empty name or an email rejected by EmailValidator
     * shows a toast and stops, while an empty self-introduction is allowed. Update mode sends the
     * loaded profile's id, so setAuthorProfile must have run before.
     */
    public final void submitProfile() {
        String nickName = etNickName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String selfIntro = etSelfIntro.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToastText(getString(R.string.write_your_email_name));
            return;
        }
        if (!EmailValidator.isValidEmail(email)) {
            ToastUtils.showToastText(getString(R.string.app_email_is_incorrect));
            return;
        }
        if (!isBecomeAuthor) {
            mPresenter.registerAuthor(avatarUrl, nickName, gender, email, selfIntro);
        } else {
            mPresenter.updateAuthor(authorProfile.getAuthorId(), avatarUrl, nickName, gender, email, selfIntro);
        }
    }

    /**
     * Callback of the submit dialog shown after registration; opens the writing screen with
     * "become_author" set to true.
     */
    private void openAuthorWriting() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("become_author", true);
        ActivityNavigator.launchActivity(this, AuthorWritingActivity.class, bundle);
    }

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_author_information);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setAuthorProfile(AuthorProfile authorProfile) {
        // A null profile leaves the form and the cached profile unchanged. Gender codes other than
        // 1 or 2 leave the label as it was. Submit is enabled while the email update count is at
        // most 3. avatarUrl and gender are copied so an untouched form resubmits the stored
        // values.
        if (authorProfile != null) {
            this.authorProfile = authorProfile;
            ImageLoader.loadAvatar(this, ivHead, authorProfile.getAvatar());
            etNickName.setText(TextUtils.isEmpty(authorProfile.getAuthorRealName()) ? "" : authorProfile.getAuthorRealName());
            if (authorProfile.getGender() == 1) {
                tvGender.setText("Male");
            } else if (authorProfile.getGender() == 2) {
                tvGender.setText("Female");
            }
            tvSubmit.setEnabled(this.authorProfile.getEmailUpdateTimes() <= 3);
            etEmail.setText(TextUtils.isEmpty(authorProfile.getEmail()) ? "" : authorProfile.getEmail());
            etSelfIntro.setText(!TextUtils.isEmpty(authorProfile.getDesc()) ? authorProfile.getDesc() : "");
            avatarUrl = authorProfile.getAvatar();
            gender = authorProfile.getGender();
        }
    }

    /**
     * 修改图片
     */
    @Override
    public void setModifyImage(String newUrl) {
        // Closes the loading dialog opened in onActivityResult and keeps the uploaded URL so the
        // next submit sends it.
        DialogTopUpView.getInstance().hideLoadingDialog();
        avatarUrl = newUrl;
        ImageLoader.loadAvatar(this, ivHead, newUrl);
    }

    @Override
    public void setAuthorRegister() {
        // Registration succeeded: the submit dialog's confirm action leads on to the writing
        // screen.
        submitDialog.setCallBack(this::openAuthorWriting).show();
    }

    @Override
    public void setAuthorUpdate() {
        // Update succeeded, so the screen closes.
        finish();
    }

    @OnClick(R.id.clHead)
    public void onHeadClick(View view) {
        // Camera and album both start with request code 101, so onActivityResult treats their
        // results alike. The camera also needs the FileProvider authority, which is the package
        // name plus ".fileprovider".
        headDialog.setCallBack(new DialogHeadView.HeadInterface() {
            @Override
            public void clickPhotograph() {
                AlbumBuilder builder = EasyPhotos.createCamera(AuthorInformationActivity.this);
                builder.setFileProviderAuthority(getPackageName() + ".fileprovider");
                builder.start(101);
            }

            @Override
            public void clickPhotoAlbum() {
                AlbumBuilder builder = EasyPhotos.createAlbum(AuthorInformationActivity.this, false,
                        AlbumConfig.getInstance());
                builder.setPuzzleMenu(false);
                builder.setCleanMenu(false);
                builder.start(101);
            }

            @Override
            public void clickCancel() {

            }
        }).show();
    }

    @OnClick(R.id.tvGender)
    @SuppressLint("SetTextI18n")
    public void onGenderClick(View view) {
        // Stores the chosen gender code with its label; cancel keeps the previous choice.
        genderDialog.setCallBack(new DialogGenderView.GenderInterface() {
            @Override
            public void clickMale() {
                gender = 1;
                tvGender.setText("Male");
            }

            @Override
            public void clickFemale() {
                gender = 2;
                tvGender.setText("Female");
            }

            @Override
            public void clickCancel() {
            }
        }).show();
    }

    @OnClick(R.id.tvSubmit)
    public void onSubmitClick(View view) {
        submitProfile();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only a successful result with request code 101; the path kept is the last photo
        // in the returned list.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                String path = null;
                for (int i = 0; i < resultPhotos.size(); i++) {
                    path = resultPhotos.get(i).path;
                }
                // Closed again by setModifyImage after a successful upload, or by the compression
                // error callback.
                DialogTopUpView.getInstance().showLoadingDialog("Uploading");
                uploadImage(path);
            }
        }
    }

    /**
     * 压缩后上传本地的图片
     */
    public final void uploadImage(String path) {
        // One-element array so the anonymous listener can store the compressed file.
        final File[] file = new File[1];
        Luban.Builder compressBuilder = Luban.with(this);
        compressBuilder.load(path);
        // Luban leaves images under 100 KB uncompressed, and the filter passes GIFs and empty
        // paths through without compression.
        compressBuilder.ignoreBy(100);
        compressBuilder.filter(filePath -> (!TextUtils.isEmpty(filePath)) && (!filePath.toLowerCase().endsWith(".gif")));
        compressBuilder.setCompressListener(new OnCompressListener() {
            @Override
            public void onError(Throwable e) {
                // A compression failure only closes the loading dialog; avatarUrl keeps its
                // previous value.
                DialogTopUpView.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(File compressFile) {
                file[0] = compressFile;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the image bounds, allocating no pixel memory, before the compressed
                // file goes to the presenter.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file[0].getAbsolutePath(), options);
                mPresenter.uploadAvatar(file[0]);
            }

            @Override
            public void onStart() {
            }
        });
        // Starts compression; the outcome arrives through the listener set above.
        compressBuilder.launch();
    }

    @Override
    public void onAfterCreate() {
        // initView runs before setupFieldsForMode, so the dialogs exist before any listener that
        // shows them is attached.
        super.onAfterCreate();
        initView();
        setupFieldsForMode();
    }

    public final void initView() {
        scScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        headDialog = new DialogHeadView(this);
        genderDialog = new DialogGenderView(this);
        submitDialog = new DialogAuthorSubmitView(this);
        penNameTipDialog = new DialogAuthorPenNameTipView(this);
        emailDialog = new DialogAuthorEmailView(this);
        // Attached in both modes, unlike the name and email watchers, which are register-only.
        etSelfIntro.addTextChangedListener(selfIntroWatcher);
    }

    public final void setupFieldsForMode() {
        isBecomeAuthor = getIntent().getExtras().getBoolean("is_become_author", false);
        if (!isBecomeAuthor) {//Become Author
            tvHintNickName.setVisibility(View.VISIBLE);
            etNickName.setFocusable(true);
            etNickName.addTextChangedListener(nickNameWatcher);
            tvPenNameTip.setVisibility(View.VISIBLE);
            etEmail.setFocusable(true);
            etEmail.addTextChangedListener(emailWatcher);
            tvHintEmail.setVisibility(View.VISIBLE);
        } else { // Edit Author Profile
            tvHintNickName.setVisibility(View.GONE);
            etNickName.setFocusable(false);
            etNickName.setOnClickListener(penNameClickListener);
            tvPenNameTip.setVisibility(View.GONE);
            // Requests the stored profile, which arrives in setAuthorProfile and fills the fields
            // just made read-only.
            mPresenter.loadAuthorProfile();
            etEmail.setFocusable(false);
            etEmail.setOnClickListener(emailClickListener);
            tvHintEmail.setVisibility(View.GONE);
        }
    }

    @Override
    public AuthorInformationPresenterContract createPresenter() {
        return new AuthorInformationPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only dialogs still showing at destroy time are dismissed and cleared; the others keep
        // their references.
        if (headDialog != null && headDialog.isShowing()) {
            headDialog.dismiss();
            headDialog = null;
        }
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
            genderDialog = null;
        }
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
            submitDialog = null;
        }
        if (penNameTipDialog != null && penNameTipDialog.isShowing()) {
            penNameTipDialog.dismiss();
            penNameTipDialog = null;
        }
        if (emailDialog != null && emailDialog.isShowing()) {
            emailDialog.dismiss();
            emailDialog = null;
        }
    }

}
