/*
 * Extends BasePresenter; loads the profile, uploads an avatar file, and submits profile fields
 * together with a context.
 */
package app.ui.mine.view;

import android.content.Context;

import app.base.mvp.BasePresenter;

import java.io.File;

public interface ProfileView extends BasePresenter {
    void getProfile();

    void uploadAvatar(File imageFile);

    void uploadProfile(Context mContext, String tourist, String bikiniAvatar, int isSave, String from, String nickname);
}
