/*
 * Abstract binding for the read-reward explanation dialog, exposing the views callers update.
 * These are the title, dismiss icon, a more frame, a task frame and, for each of two reward tiers,
 * an image, a ContentLoadingProgressBar, an amount text and a time text. Static inflate methods
 * load R.layout.dialog_read_reward_explain and return the binding the data-binding runtime builds
 * for it. Callers then reach the views through these fields rather than by looking them up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;

public abstract class ReadRewardExplainBaseBinding extends ViewDataBinding {

    public final FrameLayout moreFrame;
    public final ConstraintLayout contentLayout;
    public final FrameLayout rootFrame;
    public final FrameLayout taskFrame;
    public final ImageView dismissImage;
    public final RoundedImageView firstRewardImage;
    public final RoundedImageView secondRewardImage;
    /**
     * ContentLoadingProgressBar briefly delays showing and hiding when driven through show() and
     * hide(), so very short loads do not flash the bar.
     */
    public final ContentLoadingProgressBar firstProgress;
    public final ContentLoadingProgressBar secondProgress;
    public final TextView firstRewardAmount;
    public final TextView firstRewardTime;
    public final TextView secondRewardAmount;
    public final TextView secondRewardTime;
    public final TextView titleText;
    /**
     * Subclasses must pass views in this order. Every view except hintText is kept in a field of
     * the same name.
     */
    public ReadRewardExplainBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout moreFrame
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.FrameLayout rootFrame
        , android.widget.FrameLayout taskFrame
        , android.widget.ImageView dismissImage
        , com.makeramen.roundedimageview.RoundedImageView firstRewardImage
        , com.makeramen.roundedimageview.RoundedImageView secondRewardImage
        , androidx.core.widget.ContentLoadingProgressBar firstProgress
        , androidx.core.widget.ContentLoadingProgressBar secondProgress
        , android.widget.TextView firstRewardAmount
        , android.widget.TextView firstRewardTime
        , android.widget.TextView hintText
        , android.widget.TextView secondRewardAmount
        , android.widget.TextView secondRewardTime
        , android.widget.TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.moreFrame = moreFrame;
        this.contentLayout = contentLayout;
        this.rootFrame = rootFrame;
        this.taskFrame = taskFrame;
        this.dismissImage = dismissImage;
        this.firstRewardImage = firstRewardImage;
        this.secondRewardImage = secondRewardImage;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.firstRewardAmount = firstRewardAmount;
        this.firstRewardTime = firstRewardTime;
        this.secondRewardAmount = secondRewardAmount;
        this.secondRewardTime = secondRewardTime;
        this.titleText = titleText;
    }


    /**
     * Delegates to the four-argument form with DataBindingUtil's default component. attachToRoot
     * decides whether the new view is added to root.
     */
    public static ReadRewardExplainBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReadRewardExplainBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the binding built for this layout being a subclass such as
        // DialogReadRewardExplainBinding.
        return (ReadRewardExplainBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_read_reward_explain,
          root, attachToRoot, bindingComponent);
    }


}
