/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.teltavik.manga.base.db.beans;

public class ItemsBean {
}
