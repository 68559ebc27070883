/*
 * Compile-time int constants grouped under a source-retained annotation, so the annotation itself
 * is dropped after compilation.
 */
package com.teltavik.manga.page.mine.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageType {
    int MESSAGE = 1; //消息
    int AUTHOR_NOTIFICATION = 2;  //作者通知
    int NOTIFICATION = 0;  //推送通知
}
