/*
 * Holds a public items list limited to ViewBean elements. The list is null until assigned.
 */
package com.teltavik.manga.base.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 封装的一个对应的通用列表的列表，并假设是通过items作为列表的栏位
 */
public class CommonBeanWrapper<T extends ViewBean> implements Serializable {
    public List<T> items;
}
