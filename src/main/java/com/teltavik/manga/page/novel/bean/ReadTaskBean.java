/*
 * Describes one reading task as a plain value object implementing ViewBean: a command string,
 * button text, top and bottom hints, a title and a done flag. It also holds integer codes for read
 * type, task type and award type, plus the award amount and the reading time the task needs. The
 * class holds no logic, and primitive fields default to 0 or false and String fields to null until
 * their setters run.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class ReadTaskBean implements ViewBean {
    private String cmd;//string 命令
    private String button;//string 按钮描述
    private boolean done;//Boolean 是否完成
    private String topHint;
    private String botHint;
    private int readType;//int 阅读类型
    /**
     * needTime is a raw int with no unit conversion or range check here, so 0 or a negative value
     * is stored as given.
     */
    private int needTime;//int 完成任务需要阅读时长
    private int taskType;//	int	任务类型
    private int awardAmount;//	奖励数	int
    private int awardType;//奖励类型
    private String title;


    public int getAwardAmount() {
        return awardAmount;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getBotHint() {
        return botHint;
    }

    public String getButton() {
        return button;
    }

    public String getCmd() {
        return cmd;
    }

    public int getNeedTime() {
        return needTime;
    }

    public int getReadType() {
        return readType;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public String getTopHint() {
        return topHint;
    }

    public boolean isDone() {
        return done;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setBotHint(String botHint) {
        this.botHint = botHint;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setNeedTime(int needTime) {
        this.needTime = needTime;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopHint(String topHint) {
        this.topHint = topHint;
    }
}
