/*
 * Lists the int constants allowed wherever an int is annotated with this type; with SOURCE
 * retention the IntDef check exists only at compile time.
 */
package com.teltavik.manga.page.search.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({SearchType.ALL, SearchType.CLASSIFY, SearchType.TAG, SearchType.BOOK, SearchType.ID})
@Retention(RetentionPolicy.SOURCE)
public @interface SearchType {
    int ALL = 0;  //全部
    int CLASSIFY = 1;  //分类
    int TAG = 2; //标签
    int BOOK = 3;  //书籍
    int ID = 4;
}
