/*
 * Drives the library shelf grid: saved books, an optional banner row, an add-book tile (or an
 * empty-shelf view when there are no books) and a recommendation row at the end. In normal mode
 * the rows run banner, books, add tile, recommendations, so book positions shift by one whenever a
 * banner is shown. In edit mode only the books are listed, and adapter positions equal list
 * indexes. Selection is kept in three places that must stay in step: each item's isSelect flag,
 * selectedCount and selectedIds; every change is reported to the OnShelfActionListener, followed
 * by a full rebind, and entering or leaving edit mode also posts an EditModeEvent on the default
 * EventBus.
 */
package app.library.shelf;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;
import com.teltavik.manga.page.library.widget.ShelfAddItemView;
import com.teltavik.manga.page.library.widget.ShelfItemFirstView;
import com.teltavik.manga.page.library.widget.ShelfItemView;

import app.model.sign.EditModeEvent;
import app.sign.dialog.LibraryEmptyHolder;
import app.sign.dialog.LibraryHeadHolder;
import app.main.model.AddBookEvent;
import app.ui.adapter.ViewBeanAdapter;
import app.device.util.AppSettings;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LibraryShelfAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Fragment fragment;
    // 是否是编辑状态
    public boolean editMode = false;
    // 书架列表
    public List<LibraryItem> items;
    // 选中的数量
    public int selectedCount = 0;
    // 选中的ID集合
    public HashSet<Integer> selectedIds;
    // 外部监听的回调
    public OnShelfActionListener guessAdapter;
    // 猜你喜欢和热门推荐的holder
    public GuessHeaderHolder headerHolder;
    // 每个item的间距
    public int itemMargin;
    // 头部轮播图数据
    public LibraryData.BannerBean banner;
    /**
     * Set when the banner row's holder is created; its close action calls clearBanner.
     */
    public LibraryHeadHolder headHolder;

    public LibraryShelfAdapter(LibraryFragment fragment) {
        items = new ArrayList<>();
        selectedIds = new HashSet<>();
        // 20dp is converted to pixels once here and applied to every book cell when that cell is
        // created.
        itemMargin = ConvertUtils.dp2px(20);
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.fragment = fragment;
    }

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // 获取点击的目标RecyclerView和子视图
            RecyclerView targetRecyclerView = ViewBeanAdapter.findRecyclerView(v);
            RecyclerView.ViewHolder holder = findHolder(targetRecyclerView, v);
            int position = holder.getAdapterPosition();
            // A view that is already removed or not yet laid out reports NO_POSITION, so the press
            // is consumed and ignored.
            if (position == RecyclerView.NO_POSITION) {
                return true;
            }
            // In edit mode a long press is consumed and does nothing else; it starts a selection
            // only from normal mode.
            if (isEditMode()) {
                return true;
            }
            // Converts the adapter position to a list index: with a banner shown, row 3 is
            // items[2].
            position = banner!=null?position-1:position;
            items.get(position).isSelect = true;
            selectedCount++;
            // 记录当前选中id
            selectedIds.add(items.get(position).libraryId);
            // 通知外部监听
            if (guessAdapter != null) {
                guessAdapter.onItemLongPress(position, items.get(position));
                guessAdapter.onSelectionChanged(selectedCount);
            }
            notifyDataSetChanged();

            return true;
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 获取点击的目标RecyclerView和子视图
            RecyclerView targetRecyclerView = ViewBeanAdapter.findRecyclerView(v);
            RecyclerView.ViewHolder holder = findHolder(targetRecyclerView, v);
            // 获取当前点击位置
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The same listener is set on book cells, the add tile and the first-cell layout, so
            // the clicked view's id picks the action.
            int id = v.getId();
            if (id == R.id.cl_add_shelf) {
                // 增加书架
                org.greenrobot.eventbus.EventBus.getDefault().post(new AddBookEvent(1));
            } else if (id == R.id.iv_check) {
                // 选择
                toggleSelect(position);
            } else if (id == R.id.cl_shelf_book) {
                // Edit mode has no banner row, so the adapter position is already the list index
                // that toggleSelect expects.
                if (isEditMode()) {
                    toggleSelect(position);
                } else {
                    // 点击事件
                    if (guessAdapter != null) {
                        // 如果不为空说明是当前处于隔了一个包头的positon位置
                        position = banner!=null? position - 1 : position;
                        LibraryItem item = items.get(position);
                        guessAdapter.onItemClick(holder.itemView,position, item);
                    }
                }
            }
        }
    };

    /**
     * Takes a list index, not an adapter position. It flips the flag and keeps selectedCount and
     * selectedIds in step with it.
     */
    public final void toggleSelect(int position) {
        LibraryItem item = items.get(position);
        item.isSelect = !item.isSelect;
        if (item.isSelect) {
            selectedCount++;
            selectedIds.add(item.libraryId);
        } else {
            selectedCount--;
            selectedIds.remove(item.libraryId);
        }
        if (guessAdapter != null) {
            guessAdapter.onSelectionChanged(selectedCount);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when no RecyclerView was found for the view.
     */
    public RecyclerView.ViewHolder findHolder(RecyclerView targetRecyclerView, View v) {
        RecyclerView.ViewHolder holder = null;
        // 判断是否是目标RecyclerView内部的布局
        if (targetRecyclerView!=null) {
            holder = targetRecyclerView.findContainingViewHolder(v);
        }
        return holder;
    }

    /**
     * Pushes the mode flag into every item so bound cells can render it, then rebinds.
     * getItemCount and getItemViewType also depend on editMode, so this removes or restores the
     * banner, add and recommendation rows.
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isEditMode = isEdit;
        }
        // 更新数据
        notifyDataSetChanged();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EditModeEvent(isEdit));
    }

    /**
     * Leaving edit mode drops every selected item from the list, removing its id and taking one
     * off the count.
     */
    public void exitEditMode() {
        this.editMode = false;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isEditMode = false;
            if (items.get(i).isSelect) {
                selectedIds.remove(items.get(i).libraryId);
                // i-- makes the next pass revisit the same index, which now holds the item that
                // slid down; without it, that item would be skipped.
                items.remove(i--);
                selectedCount--;
            }

        }
        if (guessAdapter != null) {
            guessAdapter.onSelectionChanged(selectedCount);
        }
        // 更新数据
        notifyDataSetChanged();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EditModeEvent(false));
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Example: 3 books with a banner give 3 + 2 + 1 = 6 rows: banner 0, books 1 to 3, add tile 4,
     * recommendations 5. Without a banner the same books give 5 rows.
     */
    @Override
    public int getItemCount() {
        // 非编辑模式下额外有添加按钮和推荐页两个位置
        if (editMode) { // 编辑模式没有占位
            return items.size();
        } else {
            // banner也占一个位置
            return items.size() + (banner!=null?2:1) + 1;
        }
    }

    /**
     * View types: 0 book cell, 1 add tile, 3 recommendations, 4 empty shelf, 5 banner.
     */
    @Override
    public int getItemViewType(int position) {
        if (editMode) {
            return 0;
        }
        if (position == 0 && banner != null) {
            return 5;
        }
        if (position == getItemCount() - 2) { // 倒数第二个位置是添加按钮，若列表为空，返回空布局类型
            // With no books and no banner the count is 2, so position 0 is the empty view and
            // position 1 holds the recommendations.
            if (items.size() == 0) {
                return 4;
            }
            return 1;
        }
        if (position == getItemCount() - 1) { // 最后一个位置是推荐页面占位
            return 3;
        }
        return 0;
    }

    /**
     * Any type not matched below, including 1, falls through to the add tile.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        if (viewType == 0) {
            ShelfItemView itemView = (ShelfItemView) inflater
                    .inflate(R.layout.item_book_shelf, parent, false);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
            itemView.setIsEditMode(editMode);
            itemView.setMargin(itemMargin);
            return new ShelfItemHolder(itemView);
        } else if (viewType == 2) {
            ShelfItemFirstView itemView = (ShelfItemFirstView) inflater
                    .inflate(R.layout.item_book_shelf_first, parent, false);
            itemView.setOnClickListener(clickListener);
            return new ShelfFirstItemHolder(itemView);
        } else if (viewType == 4) {
            return new LibraryEmptyHolder(inflater.inflate(R.layout.item_library_empty, parent, false));
        } else if (viewType == 3) {
            // Kept so getRecyclerView can reach the recommendation pages; each new recommendation
            // holder replaces the earlier one.
            headerHolder = new GuessHeaderHolder(
                    inflater.inflate(R.layout.fragment_vp_holder, parent, false),
                    fragment
            );
            return headerHolder;
        } else if (viewType == 5) {
            headHolder = new LibraryHeadHolder(
                    inflater.inflate(R.layout.item_view_library_head, parent, false)
            );
            // Closing the banner removes its row and moves every book up by one position.
            headHolder.setListener(() -> clearBanner());
            return headHolder;
        }

        // 添加按钮
        ShelfAddItemView itemView = (ShelfAddItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_shelf_add, parent, false);
        itemView.setOnClickListener(clickListener);
        return new ShelfAddHolder(itemView);
    }

    public void clearBanner() {
        banner = null;
        notifyDataSetChanged();
    }

    // 创建 ViewHolder 类
    public static class ShelfItemHolder extends RecyclerView.ViewHolder {
        public ShelfItemHolder(ShelfItemView itemView) {
            super(itemView);
        }
    }

    public static class ShelfFirstItemHolder extends RecyclerView.ViewHolder {
        public ShelfFirstItemHolder(ShelfItemFirstView itemView) {
            super(itemView);
        }
    }

    public static class ShelfAddHolder extends RecyclerView.ViewHolder {
        public ShelfAddHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        //如果没有在编辑模式，而且第一个布局holder存在，则隔位赋值布局
        if (!editMode && banner!=null) { // 存在第一个view的情况下position位置的为其占位，填充位置应该往后移位
            // For the banner row this gives -1, but the banner branch binds from the banner field,
            // not from items.
            position = position - 1;
        }
        if (viewType == 0){ // 正常
            ((ShelfItemView) holder.itemView).bindData(items.get(position));
        }else if (viewType == 2){ // 第一个位置的初始显示页面
            ((ShelfItemFirstView) holder.itemView).bindData(items.get(position));
        } else if (viewType == 5 ){
            ((LibraryHeadHolder) holder).bindBanner(banner);
        }
    }

    // 是否选中所有项
    public boolean isAllSelected() {
        // An empty shelf with nothing selected counts as all selected, since 0 equals 0.
        return selectedCount==items.size();
    }

    // 设置外部监听
    public void setGuessAdapter(OnShelfActionListener listener) {
        guessAdapter = listener;
    }

    // 暴露点击事件接口
    public interface OnShelfActionListener {

        void onSelectionChanged(int selectedCount);

        void onItemClick(View view, int position, LibraryItem item);

        void onItemLongPress(int position, LibraryItem item);
    }

    // 设置数据
    public void setData(LibraryData data) {
        LibraryData.BannerBean banner = data.getBanner();
        // The banner is kept only when settings do not hide it, its id is 0 or more and its
        // command is non-empty; an id of -1, for example, drops it.
        if (!AppSettings.isBannerHidden() && !(banner.getId()<=-1 || TextUtils.isEmpty(banner.getCmd())) )
            this.banner = banner;
        else
            this.banner = null;
        setItems(data.getItems());
    }

    // 设置item的公共方法
    public void setItems(@NonNull List<LibraryItem> items) {
        // Copies the given elements into this adapter's own list, so later changes to the caller's
        // list do not affect the adapter.
        this.items.clear();
        this.items.addAll(items);
        // Selection is rebuilt from the incoming isSelect flags rather than carried over.
        selectedCount = 0;
        selectedIds.clear();
        if (items != null){
            int size = items.size();
            // 若读取数据时有已经被选中的数据，则加入至已选列表中
            for (int i=0;i < size;i++) {
                if (!items.get(i).isSelect) continue;
                selectedCount++;
                selectedIds.add(items.get(i).libraryId);
            }
        }

        notifyDataSetChanged();
    }

    // 全选方法
    public void selectAll(boolean isSelect) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            items.get(i).isSelect = isSelect;
            if (!isSelect) selectedIds.remove(items.get(i).libraryId);
            else selectedIds.add(items.get(i).libraryId);
        }

        // The count is set outright rather than adjusted, so it equals the list size or zero
        // whatever it held before.
        selectedCount = isSelect ? size : 0;
        // 更新数据
        if (guessAdapter!=null) {
            guessAdapter.onSelectionChanged(selectedCount);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Returns the live set, not a copy, so callers see later selection changes.
     */
    public HashSet<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Null until the recommendation row has been created, or while its visible page has no list.
     */
    public RecyclerView getRecyclerView(){
        if (headerHolder!=null && headerHolder.getRecyclerView()!=null){
            return headerHolder.getRecyclerView();
        }
        return null;
    }

    public int getListSize() {
        return items.size();
    }
}
