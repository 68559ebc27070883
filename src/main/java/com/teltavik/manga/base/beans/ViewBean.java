package com.teltavik.manga.base.beans;

import java.io.Serializable;

/**
 * 为各种数据和视图绑定的标记
 */
public interface ViewBean extends Serializable {
}
