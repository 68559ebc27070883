/*
 * Describes one downloadable zip for a chapter: the download url, the file name, a crc checksum,
 * an encryption version number and an unzip key string. The bean only stores these values; nothing
 * here downloads the file, verifies the crc or opens the archive.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class ZipUrlBean implements ViewBean {
    private int chapter;//章节id
    /**
     * crc is a long, which fits an unsigned 32-bit checksum that would overflow an int.
     */
    private long crc;//zip的校验码
    private int encryptVersion;//加密版本号
    private String name;//压缩文件名
    private String unzipCode;//	解压密钥
    private String url;//	下载地址

    public int getChapter() {
        return chapter;
    }

    public long getCrc() {
        return crc;
    }

    public int getEncryptVersion() {
        return encryptVersion;
    }

    public String getName() {
        return name;
    }

    public String getUnzipCode() {
        return unzipCode;
    }

    public String getUrl() {
        return url;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public void setEncryptVersion(int encryptVersion) {
        this.encryptVersion = encryptVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnzipCode(String unzipCode) {
        this.unzipCode = unzipCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
