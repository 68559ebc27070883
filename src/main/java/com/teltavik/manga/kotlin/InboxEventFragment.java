package com.teltavik.manga.kotlin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.ListModel;
import com.teltavik.manga.page.mine.bean.InboxEvent;

import app.network.api.ApiManager;
import app.reader.core.base.network.scheduler.SchedulerProvider;
import app.reader.core.base.network.transformer.AndroidScheduler;
import app.reader.core.base.router.Navigator;
import app.reader.core.base.util.ToastUtils;
import app.reader.core.base.util.rx.RxUtils;
import app.reader.core.databinding.InboxEventBinding;
import app.mine.adapter.InboxEventAdapter;
import e.y.a.l_2;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InboxEventFragment extends com.teltavik.manga.base.mvp.BaseFragment {
   public final int pageSize;
   public int loadedCount;
   public final InboxEventAdapter adapter = new InboxEventAdapter();
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   public InboxEventBinding binding;

   public InboxEventFragment() {
      super();
      this.pageSize = 20;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, this.getLayoutRes(), container, false);
      this.binding = (InboxEventBinding) inflated;
      return this.getBinding().getRoot();
   }

   @Override
   public void initView(View rootView) {
      this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      this.getBinding().recyclerView.setAdapter(this.adapter);
      this.getBinding().refreshLayout.F(it -> this.refreshData());
      this.getBinding().refreshLayout.E(it -> this.loadData(true));
      this.adapter.setListener((InboxEvent event) -> {
         if (!TextUtils.isEmpty(event.post_url)) {
            Navigator.open(this.getContext(), event.post_url);
         }
      });
      this.refreshData();
   }

   public final void loadData(boolean loadMore) {
      if (!loadMore) {
         this.loadedCount = 0;
      }

      Consumer<ListModel> onSuccess = model -> {
         if (!loadMore && model.items.size() == 0) {
            this.showEmptyErrorView("No Events", "0");
         } else {
            this.getBinding().emptyView.setVisibility(8);
            this.loadedCount += model.items.size();
            if (loadMore) {
               this.adapter.addItems(model.items);
            } else {
               this.adapter.setItems(model.items);
            }
         }

         this.getBinding().refreshLayout.q();
         // A page shorter than pageSize means there is nothing more to load
         if (model.items.size() < this.pageSize) {
            this.getBinding().refreshLayout.p();
         } else {
            this.getBinding().refreshLayout.m();
         }
      };
      Consumer<Throwable> onError = error -> {
         this.getBinding().refreshLayout.q();
         this.getBinding().refreshLayout.m();
         if (!loadMore) {
            String tip = Utils.getApp().getString(R.string.txt_net_is_error);
            this.showEmptyErrorView(tip, "1");
         } else {
            String message = error.getMessage();
            if (message != null) {
               ToastUtils.show(message);
            }
         }
      };
      ((l_2) ApiManager.getInstance().getService().getInboxEvents(this.pageSize, this.loadedCount).e(SchedulerProvider.getInstance().transformer()).e(AndroidScheduler.transformer()).b(RxUtils.bindLifecycle(this))).a(onSuccess, onError);
   }

   public final void refreshData() {
      this.loadData(false);
   }

   public void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public int getLayoutRes() {
      return R.layout.fragment_inbox_event;
   }

   public final void showEmptyErrorView(String tip, String type) {
      this.getBinding().emptyView.setVisibility(0);
      this.getBinding().emptyView.showEmptyView(tip, type);
      if ("0".equals(type)) {
         this.getBinding().emptyView.setHintActionText();
      } else if ("1".equals(type)) {
         this.getBinding().emptyView.setShowActionText();
         this.getBinding().emptyView.getBtnAction().setOnClickListener(view -> this.refreshData());
      }

   }

   public final InboxEventBinding getBinding() {
      return this.binding;
   }
}
