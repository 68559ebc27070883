/*
 * Public-field record of an inbox item, with one method that renders its start and end times as a
 * date range.
 */
package com.teltavik.manga.page.mine.bean;

import app.device.util.TimeUtil;

public class InboxEvent {
    public int id;

    //资讯开始时间
    public Long startTime;

    //资讯结束时间
    public Long endTime;
    //权重
    public int priority;
    //状态
    public int status;
    //活动主题
    public String theme;
    //活动图片
    public String post_img;
    //活动连接
    public String post_url;

    /**
     * Formats startTime and endTime separately with the dotted yyyy.MM.dd pattern and joins them
     * with a spaced hyphen.
     */
    public String timeStr() {
        return TimeUtil.formatWithPattern(startTime, "yyyy.MM.dd") + " - " + TimeUtil.formatWithPattern(endTime, "yyyy.MM.dd");
    }
}
