package com.teltavik.manga.base.picker.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.teltavik.manga.base.picker.view.DatePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Collects the options of a {@link DatePickerView} (wheels shown, texts, sizes in sp, colours, date range,
 * start date, dialog or in-window popup) and builds it. The listener gets the chosen date when Done is tapped.
 */
public class DatePickerBuilder {

    /** Called with the chosen date (time of day 00:00:00) and the tapped Done button. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public final Context context;
    public final OnTimeSelectListener listener;
    /** year, month, day, hours, minutes, seconds: the first three choose which wheels show. */
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "Cancel";
    public String submitText = "Done";
    public int contentTextSize = 18;
    public int buttonTextSize = 17;
    public int dividerColor = 0xFFD5D5D5;
    public int selectedTextColor = 0xFF2A2A2A;
    public int outTextColor = 0xFFA8A8A8;
    public int cancelColor = 0xFF999999;
    public int submitColor = 0xFF057DFF;
    public int backgroundColor = Color.WHITE;
    public float lineSpacingMultiplier = 2.0f;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public boolean dialog;
    public String[] labels = {"", "", "", "", "", ""};

    public DatePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public DatePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public DatePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    public DatePickerBuilder setContentTextSize(int sp) {
        this.contentTextSize = sp;
        return this;
    }

    public DatePickerBuilder setButtonTextSize(int sp) {
        this.buttonTextSize = sp;
        return this;
    }

    public DatePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public DatePickerBuilder setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public DatePickerBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public DatePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** First and last day that can be chosen (either may be null: 1900-01-01 / 2100-12-31). */
    public DatePickerBuilder setRangeDate(Calendar start, Calendar end) {
        this.startDate = start;
        this.endDate = end;
        return this;
    }

    /** The date shown first (kept inside the range). */
    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** true: the picker is a Dialog at the bottom; false: a panel laid over the activity's content. */
    public DatePickerBuilder setDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** Text drawn after the centre item of each wheel (year, month, day, hours, minutes, seconds). */
    public DatePickerBuilder setLabels(String year, String month, String day, String hours, String minutes,
                                       String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    public DatePickerView build() {
        return new DatePickerView(this);
    }
}
