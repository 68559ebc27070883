/*
 * Shows a full-screen dialog where the user picks preferred tags. Loading chains two requests: the
 * full tag list is fetched first, then the user's saved preference, and the list appears only once
 * both have arrived, with the saved ids already selected. The adapter's selected ids are the
 * shared state: clicks toggle them and submit sends them. If either request fails, the error view
 * appears, and its retry button restarts the whole chain; submitting, skipping and a failed submit
 * all close the dialog.
 */
package com.teltavik.manga.page.main.preferences

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.teltavik.manga.R
import com.teltavik.manga.base.beans.CommonBeanWrapper
import com.teltavik.manga.base.network.response.HttpResponse
import com.teltavik.manga.base.widgets.EmptyErrorView
import com.teltavik.manga.page.preferences.PreferenceTagListModels
import com.chad.library.adapter.base.BaseQuickAdapter
import analytics.EventTracker
import app.network.api.ApiManager
import app.ui.util.async.RxUtils
import app.ui.preference.PreferenceTagsAdapter

class PreferenceFragment : DialogFragment() {

    /**
     * Created on first use; it holds the selected tag ids across clicks, and submit reads them
     * from here.
     */
    val preferenceAdapter: PreferenceTagsAdapter by lazy { PreferenceTagsAdapter() }

    /**
     * Receives the full tag list and fetches the saved preference before showing anything, so
     * onTagsLoaded gets both results together; a failure here goes to onRequestError rather than
     * onLoadError.
     */
    private fun onPreferenceTagsResponse(response: HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>) {
        ApiManager.getInstance().service.getPreference()
            .compose(RxUtils.getIoToMainTransformer())
            .`as`(RxUtils.autoDispose(this@PreferenceFragment))
            .subscribe(
                {
                        HttpResponse ->
                    onTagsLoaded(response, HttpResponse)
                },
                this::onRequestError
            )
    }

    private fun onTagsLoaded(
        response: HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>,
        tagResponse: HttpResponse<PreferenceTagListModels>
    ) {
        // Hides the loading state that loadPreferenceTags showed.
        hideEmptyErrorView()
        requireView().findViewById<TextView>(R.id.tv_completed).visibility = View.VISIBLE
        if (context == null) return
        // The saved ids enter selectedIds before the list is bound.
        preferenceAdapter.selectedIds.addAll(tagResponse.data.tagIdList)
        // Complete is enabled only if at least one tag was saved; an empty or null saved list
        // leaves it disabled.
        requireView().findViewById<TextView>(R.id.tv_completed).isEnabled = !tagResponse.data.tagIdList.isNullOrEmpty()
        requireView().findViewById<RecyclerView>(R.id.recycler_tags).apply {
            itemAnimator = null
            adapter = preferenceAdapter
            // Six rows laid out horizontally, scrolling sideways.
            layoutManager = StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.HORIZONTAL)
            isNestedScrollingEnabled = true
        }
        // The items come from the first request, the full tag list.
        preferenceAdapter.setList(response.data.items)
        preferenceAdapter.setOnItemClickListener(this::onTagItemClicked)
    }

    private fun onTagItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The callback receives the updated selection; if it is empty, complete is disabled, so
        // the button works only while something is picked.
        preferenceAdapter.toggleSelection(position) {
            requireView().findViewById<TextView>(R.id.tv_completed).isEnabled = !it.isEmpty()
        }
    }

    private fun onRequestError(error: Throwable) {
        showErrorView()
    }

    private fun onLoadError(error: Throwable) {
        showErrorView()
    }

    /**
     * 提交偏好
     */
    private fun onSubmitClick(view: View) {
        // Sends every id still selected, including saved ones that were not toggled off.
        ApiManager.getInstance().service.setPreference(PreferenceTagListModels(preferenceAdapter.selectedIds))
            .compose(RxUtils.getIoToMainTransformer())
            .`as`(RxUtils.autoDispose(this@PreferenceFragment))
            .subscribe(this::onSubmitSuccess, this::onSubmitError)
    }

    private fun onSubmitSuccess(response: HttpResponse<*>) {
        EventTracker.trackAdjust("completed")
        dismiss()
    }

    /**
     * A failed submit also closes the dialog, but without the completed tracking event.
     */
    private fun onSubmitError(error: Throwable) {
        dismiss()
    }

    private fun onSkipClick(view: View) {
        EventTracker.trackAdjust("skip")
        dismiss()
    }

    private fun onRetryClick(view: View) {
        // Reruns both requests from the start.
        loadPreferenceTags()
    }

    fun hideEmptyErrorView() {
        requireView().findViewById<EmptyErrorView>(R.id.empty_error_loading).visibility = View.GONE
    }

    fun loadPreferenceTags() {
        showLoading()
        ApiManager.getInstance().service.listAllTags()
            .compose(RxUtils.getIoToMainTransformer())
            .`as`(RxUtils.autoDispose(this@PreferenceFragment))
            .subscribe(this::onPreferenceTagsResponse, this::onLoadError)
    }


    fun showErrorView() {
        // The same view serves both the error and loading states; the retry button is rewired on
        // each show, and the ?. skips wiring when btnAction is null.
        requireView().findViewById<EmptyErrorView>(R.id.empty_error_loading)
            .showEmptyView("", "1")

        requireView().findViewById<EmptyErrorView>(R.id.empty_error_loading).btnAction?.setOnClickListener(
            this@PreferenceFragment::onRetryClick
        )
    }

    /**
     * Every close path comes through here, so the status view is hidden before the dialog goes.
     */
    override fun dismiss() {
        hideEmptyErrorView()
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_preference, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Any exception while styling the window is swallowed, and the dialog keeps its default
        // window.
        try {
            // 沉浸式全屏，透明背景
            dialog?.window?.apply {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                // Color 0 is fully transparent, so only the layout's own background shows.
                setBackgroundDrawable(ColorDrawable(0))
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPreferenceTags()
        showLoading()
        requireView().findViewById<TextView>(R.id.tv_completed).setOnClickListener(this::onSubmitClick)
        requireView().findViewById<TextView>(R.id.tv_skip).setOnClickListener(this::onSkipClick)
    }

    fun showLoading() {
        // Makes the view visible again, because hideEmptyErrorView sets it to GONE.
        requireView().findViewById<EmptyErrorView>(R.id.empty_error_loading).visibility = View.VISIBLE
        requireView().findViewById<EmptyErrorView>(R.id.empty_error_loading).showEmptyView("", "2")
    }
}
