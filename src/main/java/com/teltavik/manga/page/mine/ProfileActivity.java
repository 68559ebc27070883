/*
 * Shows and edits the signed-in user's profile: avatar, nickname, e-mail, gender and birthday. On
 * start it wires the hint watchers, builds the avatar, gender and birthday pickers and asks the
 * presenter for the profile, which comes back through setProfile. A new avatar flows from the
 * camera or the gallery through a square crop and Luban compression into presenter.uploadAvatar,
 * and the uploaded path returns in setModifyImage. avatarUrl, gender and emailRegistered are
 * shared between these callbacks and submitProfile. submitProfile validates the fields and sends
 * them, and setUpdate closes the screen once the presenter reports the save.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.picker.builder.DatePickerBuilder;
import com.teltavik.manga.base.picker.utils.MonthUtils;
import com.teltavik.manga.base.picker.view.DatePickerView;
import app.device.util.EmailValidator;
import app.device.util.ImageLoader;
import app.device.util.LogUtils;
import com.teltavik.manga.base.utils.PictureImageEngine;
import app.device.util.StatusBarHelper;
import app.device.util.ToastUtils;
import app.base.mvp.LoadingDialogUtils;
import com.teltavik.manga.base.widgets.DialogGenderView;
import com.teltavik.manga.base.widgets.DialogHeadView;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.AccountBean;
import app.ui.mine.view.ProfileView;
import app.ui.mine.view.ProfileEditView;
import com.teltavik.manga.page.mine.mvp.ProfilePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@SuppressLint("NonConstantResourceId")
public class ProfileActivity extends
    BaseMvpActivity<ProfileView> implements ProfileEditView {

  @BindView(R.id.ivHead)
  public AppCompatImageView ivHead;
  @BindView(R.id.tvId)
  public AppCompatTextView tvId;
  @BindView(R.id.scScrollView)
  public ScrollView scScrollView;
  @BindView(R.id.etNickName)
  public AppCompatEditText etNickName;
  @BindView(R.id.etEmail)
  public AppCompatEditText etEmail;
  @BindView(R.id.tvBirthday)
  public AppCompatTextView tvBirthday;
  @BindView(R.id.tvGender)
  public AppCompatTextView tvGender;
  @BindView(R.id.tvHintNickName)
  public AppCompatTextView tvHintNickName;
  @BindView(R.id.tvHintEmail)
  public AppCompatTextView tvHintEmail;
  @BindView(R.id.tvEmailAddress)
  public AppCompatTextView tvEmailAddress;

  /**
   * Created once in onAfterCreate and reused on every tap of clHead; each tap installs a fresh
   * callback before showing it.
   */
  public DialogHeadView headDialog;
  /**
   * Starts empty, becomes the server's avatar in setProfile and then the uploaded path in
   * setModifyImage; whatever it holds is sent by submitProfile.
   */
  public String avatarUrl = "";
  public DialogGenderView genderDialog;
  /**
   * Built once in showBirthdayPicker during onAfterCreate, so the tvBirthday tap assumes that
   * method has already run.
   */
  public DatePickerView birthdayPicker;
  /**
   * Written by onTimeSelect as yyyy-MM-dd, e.g. "1995-01-01".
   */
  public String birthdayDate;
  public String birthdayText;
  /**
   * 1 means Male and 2 Female, as set by setProfile and the gender dialog; it stays 0 until one of
   * them sets it.
   */
  public int gender;
  /**
   * From the server profile; when true, submitProfile skips the e-mail format check.
   */
  public boolean emailRegistered;

  @Override
  public void initBeforeViews() {
    setContentView(R.layout.activity_profile);
  }

  /**
   * The watchers are added before getProfile so that the text set later in setProfile already
   * toggles the hint labels; the picker is prepared here so a tap on tvBirthday can show it at
   * once.
   */
  @Override
  public void onAfterCreate() {
    super.onAfterCreate();
    etNickName.addTextChangedListener(nickNameWatcher);
    etEmail.addTextChangedListener(emailWatcher);
    headDialog = new DialogHeadView(this);
    genderDialog = new DialogGenderView(this);
    showBirthdayPicker();
    mPresenter.getProfile();
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void setProfile(AccountBean bean) {
    // A null bean leaves the screen unchanged.
    if (bean != null) {
      avatarUrl = bean.getAvatar();
      ImageLoader.loadAvatar(this, ivHead, bean.getAvatar());
      tvId.setText(String.valueOf(bean.getUserId()));
      etNickName.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
      // A gender other than 1 or 2 leaves the label text as it was, though the gender field below
      // still takes that value.
      if (bean.getGender() == 1) {
        tvGender.setText("Male");
      } else if (bean.getGender() == 2) {
        tvGender.setText("Female");
      }
      gender = bean.getGender();
      // The server birthday string is shown as-is; after a pick, onTimeSelect overwrites it with
      // its own "day, Month, year" text.
      tvBirthday.setText(TextUtils.isEmpty(bean.getBirthday()) ? "" : bean.getBirthday());
      etEmail.setText(TextUtils.isEmpty(bean.getEmail()) ? "" : bean.getEmail());
      emailRegistered = bean.isEmailRegister();
    }
  }

  @Override
  public ProfileView createPresenter() {
    return new ProfilePresenter(this);
  }

  @Override
  public void setUpdate() {
    // The presenter calls this after uploadProfile succeeds, so saving ends the screen.
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A dialog is dismissed only while it is showing, and the reference is nulled only in that
    // case.
    if (headDialog != null && headDialog.isShowing()) {
      headDialog.dismiss();
      headDialog = null;
    }
    if (genderDialog != null && genderDialog.isShowing()) {
      genderDialog.dismiss();
      genderDialog = null;
    }
  }

  @Override
  public void setModifyImage(String headPath) {
    LogUtils.log("setModifyImage headPath ::" + headPath);
    DialogTopUpView.getInstance().hideLoadingDialog();
    avatarUrl = headPath;
    ImageLoader.loadAvatar(this, ivHead, headPath);
  }

  /**
   * The id switch below handles clHead, tvSave, tvBirthday and tvGender; any other id falls
   * through and does nothing.
   */
  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.clHead:
        // The callback is replaced on every tap, so each show acts on this activity through the
        // static helpers below.
        headDialog.setCallBack(new DialogHeadView.HeadInterface() {
          @Override
          public void clickPhotograph() {
            callCamera(ProfileActivity.this);
          }

          @Override
          public void clickPhotoAlbum() {
            callGallery(ProfileActivity.this);
          }

          @Override
          public void clickCancel() {

          }
        }).show();
        break;
      case R.id.tvSave:
        submitProfile();
        break;
      case R.id.tvBirthday:
        birthdayPicker.show();
        break;
      case R.id.tvGender:
        // Picking a side updates the gender field and the label together; cancel leaves both
        // unchanged.
        genderDialog.setCallBack(new DialogGenderView.GenderInterface() {
          @SuppressLint("SetTextI18n")
          @Override
          public void clickMale() {
            gender = 1;
            tvGender.setText("Male");
          }

          @SuppressLint("SetTextI18n")
          @Override
          public void clickFemale() {
            gender = 2;
            tvGender.setText("Female");
          }

          @Override
          public void clickCancel() {

          }
        }).show();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the status bar setup applies to the created activity.
    StatusBarHelper.setup(this);
  }

  @Override
  public void hideEmptyErrorView() {
    LoadingDialogUtils.hideErrorView(this);
  }

  @Override
  public void hideLoadingDialog() {
    LoadingDialogUtils.goneErrorView(this);
  }

  @Override
  public EmptyErrorView getErrorView() {
    // Closes the shared top-up loading dialog, then returns null, so callers get no EmptyErrorView
    // from this screen.
    DialogTopUpView.getInstance().hideLoadingDialog();
    return null;
  }

  @Override
  public void showEmptyErrorView(String title, String message) {
    LoadingDialogUtils.showErrorView(this, title, message);
  }

  @Override
  public void showLoadingDialog() {
    LoadingDialogUtils.showDefaultEmptyView(this);
  }

  @Override
  public void showMessage(int id) {
    LoadingDialogUtils.showMessageCode(this, id);
  }

  @Override
  public void showMessage(String message) {
    LoadingDialogUtils.showMessageText(this, message);
  }

  @Override
  public void showMessage(String label, int good) {
    LoadingDialogUtils.showMessageFiltered(this, label, good);
  }

  public final TextWatcher nickNameWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The hint label is visible only while the field is empty; any typed character hides it.
      tvHintNickName.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };
  public final TextWatcher emailWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      tvHintEmail.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  public final void openCamera2() {
    // Checks that some installed app can handle ACTION_IMAGE_CAPTURE before opening the camera; if
    // none can, only the toast is shown.
    PackageManager manager = this.getPackageManager();
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (cameraIntent.resolveActivity(manager) != null) {
      // 有可用的相机应用
      PictureSelector.create(this)
          .openCamera(PictureMimeType.ofImage())
          .imageEngine(PictureImageEngine.getInstance())
          .isSingleDirectReturn(true)
          .isEnableCrop(true)
          .withAspectRatio(1, 1)
          .freeStyleCropMode(0)
          .rotateEnabled(false)
          .scaleEnabled(true)
          .forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
              // getCutPath is the cropped file's path, and the result holds one item for this
              // single, direct-return capture.
              String imagePath = result.get(0).getCutPath();
              DialogTopUpView.getInstance().showLoadingDialog("Uploading");
              uploadCutImage(ProfileActivity.this, imagePath);
            }

            @Override
            public void onCancel() {

            }
          });
    } else {
      // 没有可用的相机应用
      ToastUtils.showToastText("No access to the camera");
    }
  }

  public final void openGallery2() {
    // selectionMode(1) with isSingleDirectReturn returns right after one image is picked;
    // isCamera(false) leaves the camera entry out of the gallery grid.
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .imageEngine(PictureImageEngine.getInstance())
        .selectionMode(1)
        .isSingleDirectReturn(true)
        .isEnableCrop(true)
        .withAspectRatio(1, 1)
        .freeStyleCropMode(0)
        .rotateEnabled(false)
        .scaleEnabled(true)
        .isCamera(false)
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(List<LocalMedia> result) {
            String imagePath = result.get(0).getCutPath();
            DialogTopUpView.getInstance().showLoadingDialog("Uploading");
            uploadCutImage(ProfileActivity.this, imagePath);
          }

          @Override
          public void onCancel() {

          }
        });
  }

  public final void submitProfile() {
    // requireNonNull throws NullPointerException if an edit field returns null text; both values
    // are trimmed, so input of only spaces counts as empty.
    String nickName = Objects.requireNonNull(etNickName.getText()).toString().trim();
    String email = Objects.requireNonNull(etEmail.getText()).toString().trim();
    // Sends whatever the birthday label shows: the server's string or the text from onTimeSelect.
    String birthday = tvBirthday.getText().toString().trim();
    if (TextUtils.isEmpty(nickName)) {
      ToastUtils.showToastText(getString(R.string.write_your_email_name));
      return;
    }
    // A registered e-mail is sent without the format check; an unregistered one must pass
    // EmailValidator.
    if (!emailRegistered && !EmailValidator.isValidEmail(email)) {
      ToastUtils.showToastText(getString(R.string.app_email_is_incorrect));
      return;
    }
    mPresenter.uploadProfile(this, avatarUrl, nickName, gender, birthday, email);
  }

  public final void compressAndUpload(String imagePath) {
    // A one-slot array so the anonymous listener below can store the compressed file.
    File[] imgFiles = new File[1];
    Luban.Builder compressBuilder = Luban.with(this);
    // ignoreBy(100) tells Luban to leave files under 100 KB uncompressed; the filter admits only
    // non-empty paths that do not end in .gif, in any letter case.
    compressBuilder.load(imagePath).ignoreBy(100).filter(filePath ->
        (!TextUtils.isEmpty(filePath)
            && !filePath.toLowerCase().endsWith(".gif")));
    compressBuilder.setCompressListener(new OnCompressListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(File t) {
        imgFiles[0] = t;
        // inJustDecodeBounds makes decodeFile read only the image size into options without
        // allocating a bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFiles[0].getAbsolutePath(), options);
        mPresenter.uploadAvatar(imgFiles[0]);
      }

      @Override
      public void onError(Throwable e) {
        // On compression failure the "Uploading" dialog is closed and nothing is sent.
        DialogTopUpView.getInstance().hideLoadingDialog();
      }
    });

    compressBuilder.launch();
  }

  /**
   * Static forwarders so the anonymous callbacks can reach the activity's instance methods through
   * an explicit ProfileActivity argument.
   */
  public static void callCamera(ProfileActivity profileActivity) {
    profileActivity.openCamera2();
  }

  public static void callGallery(ProfileActivity profileActivity) {
    profileActivity.openGallery2();
  }

  public static void uploadCutImage(
      ProfileActivity profileActivity, String imagePath) {
    profileActivity.compressAndUpload(imagePath);
  }

  /**
   * Sets the activity's gender and returns the same value.
   */
  public static int setGenderFrom(ProfileActivity profileActivity, int gender) {
    profileActivity.gender = gender;
    return gender;
  }

  public final void showBirthdayPicker() {
    // Allowed range runs from 1900-01-01 to today; Calendar months are zero-based, so month 0 is
    // January.
    Calendar startDate = Calendar.getInstance();
    startDate.set(1900, 0, 1);
    Calendar endDate = Calendar.getInstance();
    // Re-sets today's date on a Calendar already at now, so endDate keeps the current time of day.
    endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
    Calendar selectedDate = Calendar.getInstance();
    // The wheel opens on 1 January 1995 when first shown.
    selectedDate.set(1995, 0, 1);
    DatePickerView timePickerView = new DatePickerBuilder(this, (date, v) -> onTimeSelect(date, v))
        .setType(new boolean[]{true, true, true, false, false, false})
        .setCancelText("Cancel")
        .setSubmitText("Done")
        .setContentTextSize(18)
        .setButtonTextSize(18)
        .setDividerColor(ContextCompat.getColor(this, R.color.dialog_birthday_divider))
        .setSelectedTextColor(ContextCompat.getColor(this, R.color.dialog_birthday_select_text_color))
        .setCancelColor(ContextCompat.getColor(this, R.color.dialog_birthday_select_cancel_color))
        .setSubmitColor(ContextCompat.getColor(this, R.color.dialog_birthday_select_submit_color))
        .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        .setLineSpacingMultiplier(2.3f)
        .setRangeDate(startDate, endDate)
        .setDate(selectedDate)
        .setDialog(true)
        .setLabels("", "", "", "", "", "")
        .build();
    this.birthdayPicker = timePickerView;
    Dialog dialog = timePickerView.getDialog();
    // With no dialog, the bottom layout below is skipped and the picker keeps its default
    // placement.
    if (dialog == null) {
      return;
    }
    // Makes the picker content full width and pinned to the bottom of its frame.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    params.leftMargin = 0;
    params.rightMargin = 0;
    timePickerView.getContentContainer().setLayoutParams(params);
    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
      dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
      // Dims the screen behind the picker to 30%.
      dialogWindow.setDimAmount(0.3f);
    }
  }

  private void onTimeSelect(Date date, View v) {
    // birthdayDate keeps an ISO-style yyyy-MM-dd string, separate from the label text built below.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    birthdayDate = sdf.format(date);
    LogUtils.log("onTimeSelect::" + birthdayDate);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is 0 to 11, so adding 1 gives 1 to 12 for MonthUtils; 1995-01-01 gives month
    // 1 and the text "1, " + getMonthName(1) + ", 1995".
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    birthdayText = day + ", " + MonthUtils.getMonthName(month) + ", " + year;
    // This label text is what submitProfile later sends as the birthday.
    tvBirthday.setText(birthdayText);
    LogUtils.log("onTimeSelect year::" + year + ", month::" + month + ", day::" + day);
    LogUtils.log("onTimeSelect birthday::" + birthdayText);
  }

}
