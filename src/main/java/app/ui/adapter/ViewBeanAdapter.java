/*
 * Shows ViewBean items in a RecyclerView. Every row is inflated from one layout whose root view
 * implements Bindable and is given its item when bound. One click listener, shared by all rows,
 * climbs from the clicked view to the RecyclerView and finds its holder. It subtracts the header
 * count that FinbtcRecyclerview reports, lets the presenter drop repeat clicks, and then calls the
 * listener's three onItemClick overloads in turn. The presenter is created in onCreateViewHolder,
 * so clicks depend on at least one holder having been made.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.base.beans.ViewBean;
import com.teltavik.manga.base.commonlist.FinbtcRecyclerview;

import app.device.util.PagePresenter;
import app.ui.ExtraReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewBean适配器
 */
public class ViewBeanAdapter<VB extends ViewBean> extends RecyclerView.Adapter<ViewBeanAdapter.BaseViewHolder2<? extends Bindable>> {
    /**
     * Owned by the adapter: setData and addData copy elements into it instead of keeping the
     * caller's list.
     */
    public List<VB> data;
    public Integer layoutResId;
    public LayoutInflater inflater;
    public Object extraData;
    /**
     * Passed to each holder's setIsRecyclable; false stops holders from being reused.
     */
    public boolean recyclable = true;

    public ViewBeanAdapter(Integer layoutResId, Context context) {
        this(layoutResId, context, true);
    }

    public ViewBeanAdapter(Integer layoutResId, Context context, boolean recyclable) {
        this.recyclable = recyclable;
        data = new ArrayList<>();
        this.layoutResId = layoutResId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored; otherwise items are appended and the whole list is redrawn, not just
     * the inserted range.
     */
    public void addData(List<VB> bags) {
        if (bags == null) {
            return;
        }
        data.addAll(bags);
        notifyDataSetChanged();
    }

    public void setData(List<VB> bags) {
        if (bags == null) {
            return;
        }
        // Clearing first makes the list end up holding exactly the items of bags.
        data.clear();
        data.addAll(bags);
        notifyDataSetChanged();
    }

    public List<? extends ViewBean> getData() {
        return data;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(layoutResId, parent, false);
        // The inflated root must implement Bindable; the holder's generic cast is unchecked, so a
        // wrong layout fails only at the Bindable cast in onBindViewHolder.
        BaseViewHolder2 holder = new BaseViewHolder2<>(view);
        holder.setIsRecyclable(recyclable);
        // Clicks are caught on the row root and resolved to a position by clickListener.
        view.setOnClickListener(clickListener);
        if (presenter == null) {
            presenter = new PagePresenter();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // The extra is set before bindData so the view can use it while binding.
        if(BaseViewHolder2.getContent(holder) instanceof ExtraReceiver){
            ((ExtraReceiver) BaseViewHolder2.getContent(holder)).setExtra(extraData);
        }
        ((Bindable) BaseViewHolder2.getContent(holder)).bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class BaseViewHolder2<T extends Bindable> extends RecyclerView.ViewHolder {
        public T content;

        public BaseViewHolder2(View itemView) {
            super(itemView);
            content = (T) itemView;
        }

        public static Bindable getContent(BaseViewHolder2 holder) {
            return holder.content;
        }
    }

    /**
     * Climbs parents recursively until it meets a RecyclerView; it returns null for a null view or
     * when it reaches a parent that is not a View.
     */
    public static RecyclerView findRecyclerView(View v) {
        if (v == null) {
            return null;
        }
        ViewParent vp = v.getParent();
        if (vp instanceof RecyclerView) {
            return (RecyclerView) vp;
        }
        if (vp instanceof View) {
            return findRecyclerView((View) vp);
        }
        return null;
    }

    public OnItemClickListener onItemClickListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView rv = findRecyclerView(v);
            RecyclerView.ViewHolder holder = getViewHolder(rv, v);
            // -1 means the holder has no adapter position, as during layout or after removal, so
            // the click is dropped.
            int position = holder.getAdapterPosition();
            if (position == -1) {
                return;
            }
            // Adapter positions include header rows, so with headerCount 1 a click at position 3
            // reads data index 2; getViewHolder just above has refreshed headerCount.
            final ViewBean item = data.get(position - headerCount);
            if (onItemClickListener == null) {
                return;
            }
            // the presenter may swallow this click
            if (getPresenter(ViewBeanAdapter.this).isRepeatClick(v)) {
                return;
            }
            // The first overload gets the raw adapter position, headers included; the other two
            // get the data index.
            onItemClickListener.onItemClick(position);
            onItemClickListener.onItemClick(v, rv, position - headerCount);
            onItemClickListener.onItemClick(v, rv, position - headerCount, item);
        }
    };
    /**
     * Created in onCreateViewHolder if absent, and asked by the click listener whether a click is
     * a repeat.
     */
    public PagePresenter presenter;

    public static PagePresenter getPresenter(ViewBeanAdapter adapter) {
        return adapter.presenter;
    }

    /**
     * 获取ViewHolder对象
     *
     * @param recyclerView 母容器
     * @param view         子容器
     * @return ViewHolder对象
     */
    public RecyclerView.ViewHolder getViewHolder(RecyclerView recyclerView, View view) {
        // Side effect: when the parent is a FinbtcRecyclerview, headerCount is updated from it;
        // for any other RecyclerView the previous value, 0 at first, stays.
        if (recyclerView == null) {
            return null;
        }
        if (recyclerView instanceof FinbtcRecyclerview) {
            this.headerCount = ((FinbtcRecyclerview) recyclerView).getHeaderCount();
        }
        return recyclerView.findContainingViewHolder(view);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Header rows before the first data item, set only by getViewHolder.
     */
    public int headerCount;

    /**
     * Implementers must supply the four-argument overload; the other methods default to the no-op
     * bodies in ItemClickListenerKt.
     */
    public interface OnItemClickListener<VB extends ViewBean> {
        default void attachPresenter(@NonNull AttachablePresenter presenter) {
            ItemClickListenerKt.onAttachPresenterDefault(this, presenter);
        }

        default void onItemClick(int position) {
            ItemClickListenerKt.onItemClickDefault(this, position);
        }

        default void onItemClick(View view, RecyclerView recyclerView, int position) {
            ItemClickListenerKt.onItemClickViewDefault(this, view, recyclerView, position);
        }

        void onItemClick(View view, RecyclerView recyclerView, int position, VB viewBean);
    }
}
