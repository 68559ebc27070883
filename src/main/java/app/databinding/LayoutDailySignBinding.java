/*
 * Pushes daily check-in data into the popup's views. Each of the three setters stores its
 * variable, ORs one dirty bit and requests a rebind; executeBindings then takes the bits and runs
 * only the blocks whose mask matches. Bit 8 from invalidateAll lies inside every mask (9, 10 and
 * 12), so the first pass after construction fills every view. Values are computed first and
 * applied to views afterwards, grouped by the same masks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.DailySignItem;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;

public class LayoutDailySignBinding extends DailySignBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray idViewMap;

    static {
        idViewMap = new SparseIntArray();
        // Only views found by id are listed here; slots 1 to 7 are views the layout tags for
        // binding, and the mapping fills those in.
        idViewMap.put(R.id.daily_container, 8);
        idViewMap.put(R.id.daily_list, 9);
        idViewMap.put(R.id.pop, 10);
        idViewMap.put(R.id.close, 11);
    }

    public final FrameLayout mboundView0;
    public final LinearLayout countContainer;
    public final TextView countDays;
    public final View countDivider;
    public final TextView countTickets;
    public final TextView countTip;
    public long mDirtyFlags;

    public LayoutDailySignBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots hold indices 0 through 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, idViewMap));
    }

    public LayoutDailySignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class's parameter order differs from slot order: 7 is the button, 11 the close
        // icon, 8 the container, 9 the list, 6 the popup layout and 10 the mask.
        super(bindingComponent, root, 0, (TextView) bindings[7], (ImageView) bindings[11], (LinearLayout) bindings[8], (RecyclerView) bindings[9], (LinearLayout) bindings[6], (View) bindings[10]);
        this.mDirtyFlags = -1;
        // Tags on bound views are cleared once the views have been captured.
        this.btnCheckInDaily.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.countContainer = (LinearLayout) bindings[1];
        this.countContainer.setTag(null);
        this.countDays = (TextView) bindings[2];
        this.countDays.setTag(null);
        this.countDivider = (View) bindings[3];
        this.countDivider.setTag(null);
        this.countTip = (TextView) bindings[4];
        this.countTip.setTag(null);
        this.countTickets = (TextView) bindings[5];
        this.countTickets.setTag(null);
        this.layoutDailyPop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTaskInfo(DailySignTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        synchronized (this) {
            // The variable is stored before the bit is set, so a rebind that sees bit 1 always
            // reads the new taskInfo.
            this.mDirtyFlags |= 1;
        }
        // The id given to notifyPropertyChanged belongs to the variable, not to the dirty bit:
        // taskInfo is 2, signItem 3 and showPop 4.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSignItem(DailySignItem signItem) {
        this.signItem = signItem;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setShowPop(Boolean showPop) {
        this.showPop = showPop;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits rather than ORing them in, which is harmless because
            // 8 already triggers every block.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    // Dirty bits: 1 = taskInfo, 2 = signItem, 4 = showPop, 8 = everything
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DailySignTaskInfo taskinfo = this.taskInfo;
        DailySignItem item = this.signItem;
        Boolean showPop = this.showPop;
        String tips = null;
        String daysStr = null;
        String bonusTickets = null;
        String checkInText = null;
        int countContainerVisible = 0;
        boolean reward = false;
        int colorFromResource = 0;
        int dailyPopShow = 0;
        boolean checked = false;
        // Mask 9 is taskInfo (1) or everything (8). A null taskInfo counts as zero days.
        if ((dirtyFlags & 9) != 0) {

            int continuousSignIn = 0;
            if (taskinfo != null) {
                continuousSignIn = taskinfo.continuousSignIn;
            }
            boolean btnHidden = continuousSignIn == 0;
            daysStr = String.valueOf(continuousSignIn);
            if ((dirtyFlags & 9) != 0) {
                dirtyFlags = btnHidden ? dirtyFlags | 512 : dirtyFlags | 256;
            }
            // For example, 0 days gives "0" and 8 (GONE), hiding the counter row and divider,
            // while 5 days gives "5" and 0 (VISIBLE).
            countContainerVisible = btnHidden ? 8 : 0;
        }
        // Mask 10 is signItem (2) or everything (8). A null item leaves state 0 and both strings
        // null.
        if ((dirtyFlags & 10) != 0) {

            int dailyState = 0;
            if (item != null) {
                tips = item.ticketStr();
                dailyState = item.state;
                bonusTickets = item.bonusStr();
            }
            reward = dailyState == 2;
            // State 2 enables the button; state 1 selects the checked_in text. Any other state,
            // including 0, gives a disabled button labelled check_in.
            checked = dailyState == 1;
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = reward ? dirtyFlags | 2048 : dirtyFlags | 1024;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = checked ? dirtyFlags | 128 : dirtyFlags | 64;
            }
            // The text colour is white whatever the state.
            colorFromResource = getColorFromResource(this.btnCheckInDaily, R.color.white);
            checkInText = checked ? this.btnCheckInDaily.getResources().getString(R.string.checked_in) : this.btnCheckInDaily.getResources().getString(R.string.check_in);
        }
        if ((dirtyFlags & 12) != 0) {

            // safeUnbox turns a null showPop into false.
            boolean vipCopy = safeUnbox(showPop);

            if ((dirtyFlags & 12) != 0) {
                dirtyFlags = vipCopy ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            // true gives 8 (GONE) and false or null gives 0 (VISIBLE), so the popup layout shows
            // whenever showPop is not true.
            dailyPopShow = vipCopy ? 8 : 0;
        }
        if ((dirtyFlags & 10) != 0) {

            this.btnCheckInDaily.setEnabled(reward);

            TextViewBindingAdapter.setText(this.btnCheckInDaily, checkInText);

            this.btnCheckInDaily.setTextColor(colorFromResource);

            // countTip receives bonusStr() and countTickets receives ticketStr(); these setText
            // calls accept the null strings a missing item produces.
            TextViewBindingAdapter.setText(this.countTip, bonusTickets);

            TextViewBindingAdapter.setText(this.countTickets, tips);
        }
        if ((dirtyFlags & 9) != 0) {

            this.countContainer.setVisibility(countContainerVisible);

            TextViewBindingAdapter.setText(this.countDays, daysStr);

            // The divider shares the counter row's visibility, so both hide together when there
            // are zero days.
            this.countDivider.setVisibility(countContainerVisible);
        }
        if ((dirtyFlags & 12) != 0) {

            // Only layoutDailyPop is toggled here; the mask view's visibility is not touched by
            // this binding.
            this.layoutDailyPop.setVisibility(dailyPopShow);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
