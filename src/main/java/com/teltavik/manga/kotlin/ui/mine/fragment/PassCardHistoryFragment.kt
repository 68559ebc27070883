/*
 * Shows one kind of pass card history as a paged, pull-to-refresh list. init reads the type from
 * the arguments set by newInstance, and initData then shows the loading view and calls loadData.
 * loadData requests pageSize records at offset and passes them to onDataLoaded, or passes the
 * error to onLoadFailed. The shared offset decides what a result does: at 0 it replaces the list
 * and drives the full-screen loading, error and empty views. Otherwise the result is appended and
 * only ends the load-more spinner. A refresh resets the offset to 0 and re-enables load-more.
 */
package com.teltavik.manga.kotlin.ui.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.api.ApiManager
import app.network.api.SchedulerProvider
import app.network.api.AndroidScheduler
import app.device.util.ActivityNavigator
import app.ui.util.async.RxUtils
import app.databinding.PassCardFragmentBinding
import app.passcard.adapter.PassCardExpireAdapter
import app.passcard.adapter.PassCardReceivedAdapter
import app.passcard.adapter.PassCardUsedAdapter
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltavik.manga.R
import com.teltavik.manga.kotlin.BaseFragment
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryModel
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryType
import com.teltavik.manga.page.novel.BookDetailActivity
import com.teltavik.manga.page.novel.NotFoundBookActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

class PassCardHistoryFragment : BaseFragment<PassCardFragmentBinding>() {

    /**
     * A page shorter than this is treated as the end of the records.
     */
    private val pageSize = 20
    private var offset = 0
    private lateinit var type: PassCardHistoryType

    /**
     * The adapter is lazy because it depends on type, which is lateinit and set in init. Reading
     * the adapter before init runs would throw.
     */
    private val adapter: BaseQuickAdapter<PassCardHistoryModel, BaseViewHolder> by lazy {
        when (type) {
            PassCardHistoryType.RECEIVED -> PassCardReceivedAdapter()
            PassCardHistoryType.CONSUMPTION -> PassCardUsedAdapter()
            PassCardHistoryType.EXPIRE -> PassCardExpireAdapter()
        }
    }

    companion object {
        /**
         * The type is stored under the key that init reads back. A fragment created without these
         * arguments fails its cast in init.
         */
        fun newInstance(type: PassCardHistoryType): PassCardHistoryFragment {
            val fragment = PassCardHistoryFragment()
            val args = Bundle()
            args.putSerializable("pass_card_history_type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private fun onDataLoaded(models: List<PassCardHistoryModel>) {
        // finishLoading runs before the offset advances, so it still sees offset 0 for a first
        // page or a refresh.
        finishLoading(false, models.size == 0)
        // Remember whether this page replaces the list before the offset moves on
        val firstPage = offset == 0
        // For example, 20 records at offset 0 move the offset to 20 and keep load-more on. 7
        // records disable load-more and leave the offset unchanged.
        if (models.size < pageSize) {
            mViewDataBinding.refreshLayout.setEnableLoadMore(false)
        } else {
            offset += pageSize
        }
        // A first page replaces whatever is shown, even with an empty list. A later empty page
        // changes nothing.
        if (firstPage) {
            adapter.setList(models)
        } else if (models.isNotEmpty()) {
            adapter.addData(models)
        }
    }

    private fun onLoadFailed(e: Throwable?) {
        finishLoading(true)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // With the offset back at 0, the next result replaces the list and finishLoading finishes
        // the refresh instead of the load-more.
        offset = 0
        mViewDataBinding.refreshLayout.setEnableLoadMore(true)
        loadData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }

    private fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The book's online flag chooses the destination: the detail page or the not-found page.
        // Both get the same id and title extras.
        val model = adapter.getItem(position) as PassCardHistoryModel
        val bookOnline = model.bookIsOnline
        val bundle = Bundle()
        bundle.putInt("book_id", model.bookId.toInt())
        bundle.putString("book_name", model.title)
        if (bookOnline) {
            ActivityNavigator.launchActivity(Utils.getApp(), BookDetailActivity::class.java, bundle)
        } else {
            ActivityNavigator.launchActivity(Utils.getApp(), NotFoundBookActivity::class.java, bundle)
        }
    }

    override fun getLayoutRes() = R.layout.fragment_pass_card_history

    override fun initData() {
        showLoadingView()
        loadData()
    }

    override fun init() {
        // If the argument is missing, the cast of null to a non-null type throws.
        type = arguments?.getSerializable("pass_card_history_type") as PassCardHistoryType
        mViewDataBinding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        mViewDataBinding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
        val recyclerView = mViewDataBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener { adp, view, position ->
            onItemClick(adp, view, position)
        }
    }

    private fun finishLoading(hasError: Boolean, isEmpty: Boolean = false) {
        // An offset of 0 means this load started from initData, a refresh or a retry. Error and
        // empty results hide the list behind the full-screen view. The error view's retry calls
        // loadData again with the offset still 0.
        if (offset == 0) {
            hideLoadingView()
            mViewDataBinding.refreshLayout.finishRefresh()
            if (hasError) {
                showNetErrorView { loadData() }
                mViewDataBinding.refreshLayout.visibility = View.GONE
            } else if (isEmpty) {
                showEmptyView()
                mViewDataBinding.refreshLayout.visibility = View.GONE
            } else {
                mViewDataBinding.refreshLayout.visibility = View.VISIBLE
            }
        } else {
            mViewDataBinding.refreshLayout.finishLoadMore()
        }
    }

    private fun loadData() {
        val listener = ApiManager.getInstance()
        // The type's ordinal is sent as the record kind, so the declaration order of the enum
        // constants is what the request carries. The subscription is tied to this fragment through
        // autoDispose.
        listener.service.listFreePassRecords(type.ordinal, pageSize, offset).compose(SchedulerProvider.getInstance().transformer())
            .compose(AndroidScheduler.transformer())
            .`as`(RxUtils.autoDispose(this))
            .subscribe({
                onDataLoaded(it)
            }, {
                onLoadFailed(it)
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
