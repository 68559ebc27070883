package com.teltavik.manga.page.author.presenter;

import c.r.n_2;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.core.shared.feature.author.contract.BecomeAnAuthorPresenterContract;
import app.core.shared.feature.author.contract.BecomeAnAuthorView;

public class BecomeAnAuthorPresenter extends BasePresenterImp<BecomeAnAuthorView> implements BecomeAnAuthorPresenterContract {


    public BecomeAnAuthorPresenter(BecomeAnAuthorView becomeAnAuthorView) {
        super(becomeAnAuthorView);
    }

    @Override
    public void A(n_2 owner) {
        unsubscribe();
    }
}
