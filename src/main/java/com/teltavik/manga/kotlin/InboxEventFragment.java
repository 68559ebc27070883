/*
 * Shows the user's inbox events as a paged list with pull-to-refresh and load-more. initViews
 * wires the refresh layout and the adapter's click listener, then starts the first load. loadData
 * asks the service for pageSize events starting at offset loadedCount. It then fills the adapter,
 * shows the empty or error view, and tells the refresh layout whether more pages exist.
 * loadedCount is the state shared across these calls: a refresh resets it and each successful page
 * advances it.
 */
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
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.h5.bridge.Navigator;
import app.device.util.ToastUtils;
import app.ui.util.async.RxUtils;
import app.databinding.EventListBinding;
import app.mine.adapter.InboxEventAdapter;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InboxEventFragment extends com.teltavik.manga.base.mvp.BaseFragment {
   /**
    * Set to 20 in the constructor; it is both the request limit and the threshold that marks the
    * last page.
    */
   public final int pageSize;
   /**
    * Offset for the next request. For example, a refresh returning 20 items and then a load-more
    * returning 7 leaves it at 27, and the 7-item page ends loading.
    */
   public int loadedCount;
   public final InboxEventAdapter adapter = new InboxEventAdapter();
   /**
    * Emptied by clearViewCache when the view is destroyed.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   public EventListBinding binding;

   public InboxEventFragment() {
      super();
      this.pageSize = 20;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      // attachToParent is false because the fragment's container attaches the returned root
      // itself.
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
      this.binding = (EventListBinding) inflated;
      return this.getBinding().getRoot();
   }

   @Override
   public void initViews(View rootView) {
      this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      this.getBinding().recyclerView.setAdapter(this.adapter);
      this.getBinding().refreshLayout.setOnRefreshListener(it -> this.refreshData());
      this.getBinding().refreshLayout.setOnLoadMoreListener(it -> this.loadData(true));
      // Events with an empty or null post_url are ignored on tap.
      this.adapter.setListener((InboxEvent event) -> {
         if (!TextUtils.isEmpty(event.post_url)) {
            Navigator.handleProtocol(this.getContext(), event.post_url);
         }
      });
      this.refreshData();
   }

   /**
    * A refresh (loadMore false) restarts from offset 0. The request below is bound to this
    * fragment through RxUtils.autoDispose.
    */
   public final void loadData(boolean loadMore) {
      if (!loadMore) {
         this.loadedCount = 0;
      }

      Consumer<ListModel> onSuccess = model -> {
         // Only an empty first page shows the empty view; an empty load-more page adds 0 to
         // loadedCount and appends nothing.
         if (!loadMore && model.items.size() == 0) {
            this.showEmptyErrorView("No Events", "0");
         } else {
            this.getBinding().emptyErrorView.setVisibility(View.GONE);
            this.loadedCount += model.items.size();
            if (loadMore) {
               this.adapter.appendEvents(model.items);
            } else {
               this.adapter.replaceEvents(model.items);
            }
         }

         this.getBinding().refreshLayout.finishRefresh();
         // A page shorter than pageSize means there is nothing more to load
         if (model.items.size() < this.pageSize) {
            this.getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
         } else {
            this.getBinding().refreshLayout.finishLoadMore();
         }
      };
      // Both finish calls run so whichever indicator is spinning stops. loadedCount is left
      // unchanged, so a retry asks for the same offset. A failed first page shows the
      // network-error view with a retry action, while a failed load-more keeps the list and only
      // toasts a non-null message.
      Consumer<Throwable> onError = error -> {
         this.getBinding().refreshLayout.finishRefresh();
         this.getBinding().refreshLayout.finishLoadMore();
         if (!loadMore) {
            String tip = Utils.getApp().getString(R.string.txt_net_is_error);
            this.showEmptyErrorView(tip, "1");
         } else {
            String message = error.getMessage();
            if (message != null) {
               ToastUtils.showToastText(message);
            }
         }
      };
      ((ObservableSubscribeProxy) ApiManager.getInstance().getService().listInboxEvents(this.pageSize, this.loadedCount).compose(SchedulerProvider.getInstance().transformer()).compose(AndroidScheduler.transformer()).as(RxUtils.autoDispose(this))).subscribe(onSuccess, onError);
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
   public int getLayoutId() {
      return R.layout.fragment_inbox_event;
   }

   /**
    * Type "0" (no events) hides the action button. Type "1" (load error) shows it and makes it run
    * refreshData.
    */
   public final void showEmptyErrorView(String tip, String type) {
      this.getBinding().emptyErrorView.setVisibility(View.VISIBLE);
      this.getBinding().emptyErrorView.showEmptyView(tip, type);
      if ("0".equals(type)) {
         this.getBinding().emptyErrorView.setHintActionText();
      } else if ("1".equals(type)) {
         this.getBinding().emptyErrorView.setShowActionText();
         this.getBinding().emptyErrorView.getBtnAction().setOnClickListener(view -> this.refreshData());
      }

   }

   public final EventListBinding getBinding() {
      return this.binding;
   }
}
