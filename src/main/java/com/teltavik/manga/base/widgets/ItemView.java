/*
 * Contract for views that fill themselves from one ViewBean-typed item.
 */
package com.teltavik.manga.base.widgets;

import com.teltavik.manga.base.beans.ViewBean;

public interface ItemView<T extends ViewBean> {
    void bindData(T data);

}
