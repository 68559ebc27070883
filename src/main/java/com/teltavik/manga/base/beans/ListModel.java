/*
 * Generic holder whose public items list is null until assigned. It is not Serializable.
 */
package com.teltavik.manga.base.beans;

import java.util.ArrayList;

public class ListModel<T> {
    public ArrayList<T> items;
}
