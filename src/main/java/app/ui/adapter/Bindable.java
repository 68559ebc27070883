/*
 * Contract for row views that show one ViewBean, filled by the adapter.
 */
package app.ui.adapter;

import com.teltavik.manga.base.beans.ViewBean;

public interface Bindable<T extends ViewBean> {
    void bindData(T data);
}
