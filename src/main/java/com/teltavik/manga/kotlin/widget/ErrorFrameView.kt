/*
 * A RelativeLayout that inflates one layout holding three overlays: empty, network error with a
 * reload button, and loading. showEmpty, showNetError and showLoading each make one overlay
 * visible, and hide clears all three. Each call also stops the frame animation. That animation
 * belongs to the loading state. Its helper is built on the first showLoading from a frame resource
 * array and reused after that. The reload button switches to loading, then runs reloadAction,
 * which callers replace through setOnActionReload.
 */
package com.teltavik.manga.kotlin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.image.FrameAnimationHelper
import com.teltavik.manga.R

class ErrorFrameView : RelativeLayout {

    private lateinit var emptyLayout: RelativeLayout
    private lateinit var reloadButton: TextView
    private lateinit var loadingLayout: LinearLayout
    private lateinit var reloadLayout: RelativeLayout
    private lateinit var frameImage: ImageView
    private var frameAnimator: FrameAnimationHelper? = null
    /**
     * The default is a no-op, so a reload tap before any action is set only shows loading.
     */
    var reloadAction: () -> Unit = {}

    /**
     * Both constructor paths inflate the layout and look up the same views. The two-argument form
     * delegates with defStyleAttr 0.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.empty_error_view, this)
        emptyLayout = findViewById(R.id.rl_empty)
        val emptyImage = findViewById<ImageView>(R.id.iv_empty)
        reloadButton = findViewById(R.id.btn_reload)
        reloadButton.setOnClickListener(::onReloadClick)
        loadingLayout = findViewById(R.id.loading_ll)
        reloadLayout = findViewById(R.id.rl_reload)
        frameImage = findViewById(R.id.iv_frame_anim)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.empty_error_view, this)
        emptyLayout = findViewById(R.id.rl_empty)
        val emptyImage = findViewById<ImageView>(R.id.iv_empty)
        reloadButton = findViewById(R.id.btn_reload)
        reloadButton.setOnClickListener(::onReloadClick)
        loadingLayout = findViewById(R.id.loading_ll)
        reloadLayout = findViewById(R.id.rl_reload)
        frameImage = findViewById(R.id.iv_frame_anim)
    }

    private fun onReloadClick(view: View) {
        showLoading()
        reloadAction()
    }

    private fun getImageFrameRes(): IntArray {
        // Each frame's resource id is copied out in array order, and a missing entry becomes -1.
        // The typed array is recycled once all ids are read.
        val typedArray = resources.obtainTypedArray(R.array.frame_anim_image_id)
        val len = typedArray.length()
        val intArray = IntArray(len)
        for (i in intArray.indices) {
            intArray[i] = typedArray.getResourceId(i, -1)
        }
        typedArray.recycle()
        return intArray
    }

    fun hide() {
        emptyLayout.visibility = View.GONE
        reloadLayout.visibility = View.GONE
        loadingLayout.visibility = View.GONE
        frameAnimator?.stop()
    }

    fun showLoading() {
        emptyLayout.visibility = View.GONE
        reloadLayout.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        frameAnimator?.stop()
        // The helper is created once with the frame ids. The view's context is cast to
        // LifecycleOwner, so the view must be inflated with a context that is one, or this cast
        // throws.
        if (frameAnimator == null) {
            frameAnimator = FrameAnimationHelper(
                frameImage, context as LifecycleOwner, getImageFrameRes(),
                27, true
            )
        } else {
            frameAnimator?.stop()
        }
        frameAnimator?.start()
    }

    /**
     * Stops and releases the animation helper whenever this group detaches a child, before the
     * normal detach runs.
     */
    override fun detachViewFromParent(child: View?) {
        frameAnimator?.stop()
        frameAnimator?.release()
        super.detachViewFromParent(child)
    }

    fun showNetError() {
        emptyLayout.visibility = View.GONE
        reloadLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
        frameAnimator?.stop()
    }

    fun showEmpty() {
        emptyLayout.visibility = View.VISIBLE
        reloadLayout.visibility = View.GONE
        loadingLayout.visibility = View.GONE
        frameAnimator?.stop()
    }

    fun setOnActionReload(action: () -> Unit) {
        reloadAction = action
    }
}
