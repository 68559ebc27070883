package com.teltavik.manga.page.h5.bean;

/**
 * Answer of an image upload (vendor-service/storage/upload/ncImg): the URL of the stored file.
 */
public class FilePathBean {
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
