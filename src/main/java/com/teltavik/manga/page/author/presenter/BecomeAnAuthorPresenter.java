/*
 * Adds nothing beyond the base presenter for its view; onCreate only calls super.
 */
package com.teltavik.manga.page.author.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import author.contract.AuthorCenterPresenter;
import author.contract.AuthorCenterView;

public class BecomeAnAuthorPresenter extends BasePresenterImp<AuthorCenterView> implements AuthorCenterPresenter {


    public BecomeAnAuthorPresenter(AuthorCenterView becomeAnAuthorView) {
        super(becomeAnAuthorView);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }
}
