/*
 * Static bodies behind the OnItemClickListener default methods. The three defaults do nothing, and
 * bindPresenter casts a BasePresenter to AttachablePresenter and passes it to the listener.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.base.mvp.BasePresenter;

public final class ItemClickListenerKt {

    public static void onItemClickDefault(ViewBeanAdapter.OnItemClickListener $this, int position) {
    }

    public static void onItemClickViewDefault(ViewBeanAdapter.OnItemClickListener $this, View view, RecyclerView recyclerView, int position) {
    }

    public static void onAttachPresenterDefault(ViewBeanAdapter.OnItemClickListener $this, @NotNull AttachablePresenter presenter) {
    }

    public static void bindPresenter(@NotNull ViewBeanAdapter.OnItemClickListener $this, @NotNull BasePresenter presenter) {
        // Throws ClassCastException when the presenter does not implement AttachablePresenter.
        $this.attachPresenter((AttachablePresenter) presenter);
    }
}
