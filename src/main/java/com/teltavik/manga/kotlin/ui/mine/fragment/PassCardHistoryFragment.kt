package com.teltavik.manga.kotlin.ui.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.api.ApiManager
import app.common.core.base.network.provider.SchedulerProvider
import app.common.core.base.network.transformer.AndroidScheduler
import app.common.core.base.util.ActivityNavigator
import app.common.core.base.util.rx.RxUtils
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

    private val pageSize = 20
    private var offset = 0
    private lateinit var type: PassCardHistoryType

    private val adapter: BaseQuickAdapter<PassCardHistoryModel, BaseViewHolder> by lazy {
        when (type) {
            PassCardHistoryType.RECEIVED -> PassCardReceivedAdapter()
            PassCardHistoryType.CONSUMPTION -> PassCardUsedAdapter()
            PassCardHistoryType.EXPIRE -> PassCardExpireAdapter()
        }
    }

    companion object {
        fun newInstance(type: PassCardHistoryType): PassCardHistoryFragment {
            val fragment = PassCardHistoryFragment()
            val args = Bundle()
            args.putSerializable("pass_card_history_type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private fun onDataLoaded(models: List<PassCardHistoryModel>) {
        finishLoading(false, models.size == 0)
        // Remember whether this page replaces the list before the offset moves on
        val firstPage = offset == 0
        if (models.size < pageSize) {
            mViewDataBinding.refreshLayout.B(false)
        } else {
            offset += pageSize
        }
        if (firstPage) {
            adapter.W(models)
        } else if (models.isNotEmpty()) {
            adapter.e(models)
        }
    }

    private fun onLoadFailed(e: Throwable?) {
        finishLoading(true)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        offset = 0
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
        val model = adapter.F(position) as PassCardHistoryModel
        val bookOnline = model.bookIsOnline
        val bundle = Bundle()
        bundle.putInt("book_id", model.bookId.toInt())
        bundle.putString("book_name", model.title)
        if (bookOnline) {
            ActivityNavigator.startActivity(Utils.getApp(), BookDetailActivity::class.java, bundle)
        } else {
            ActivityNavigator.startActivity(Utils.getApp(), NotFoundBookActivity::class.java, bundle)
        }
    }

    override fun getLayoutRes() = R.layout.fragment_pass_card_history

    override fun initData() {
        showLoading()
        loadData()
    }

    override fun initView() {
        type = arguments?.getSerializable("pass_card_history_type") as PassCardHistoryType
        mViewDataBinding.refreshLayout.F {
            onRefresh(it)
        }
        mViewDataBinding.refreshLayout.E {
            onLoadMore(it)
        }
        val recyclerView = mViewDataBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.Z { adp, view, position ->
            onItemClick(adp, view, position)
        }
    }

    private fun finishLoading(hasError: Boolean, isEmpty: Boolean = false) {
        if (offset == 0) {
            hideLoading()
            mViewDataBinding.refreshLayout.q()
            if (hasError) {
                showReload { loadData() }
                mViewDataBinding.refreshLayout.visibility = View.GONE
            } else if (isEmpty) {
                showEmpty()
                mViewDataBinding.refreshLayout.visibility = View.GONE
            } else {
                mViewDataBinding.refreshLayout.visibility = View.VISIBLE
            }
        } else {
            mViewDataBinding.refreshLayout.m()
        }
    }

    private fun loadData() {
        val listener = ApiManager.getInstance()
        listener.service.listFreePassRecords(type.ordinal, pageSize, offset).e(SchedulerProvider.getInstance().transformer())
            .e(AndroidScheduler.transformer())
            .b(RxUtils.bindToLifecycle(this))
            .a({
                onDataLoaded(it)
            }, {
                onLoadFailed(it)
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
