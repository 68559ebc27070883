/*
 * Works out the selectable range once in the constructor, then keeps three Integer lists that back
 * the wheels' adapters in place: the year list is fixed, while the month and day lists are
 * refilled whenever a wheel above them changes. Every path that moves the wheels goes top-down
 * (year, then the months for that year, then the days for that year and month), because each lower
 * list's bounds depend on the values above it. The chosen date is read back by indexing those
 * lists with each wheel's current item, so a list and its wheel must always be refreshed together.
 * show and dismiss branch on whether the constructor made a Dialog.
 */
package com.teltavik.manga.base.picker.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.base.picker.builder.DatePickerBuilder;
import com.teltavik.manga.base.picker.utils.MonthUtils;
import com.teltavik.manga.base.wheelview.view.WheelView;

import app.wheelview.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date picker made by {@link DatePickerBuilder}: a bar with Cancel and Done over year, month (English names) and
 * day wheels, kept inside the builder's range (the months of the first and last year and the days of the first and
 * last month are cut to it; day counts follow the month and leap years). Done hands the chosen day to the
 * builder's listener; both buttons close the picker. As a dialog it shows at the bottom of a {@link Dialog}; else
 * it is laid over the activity's content with a dim background that closes it when tapped.
 */
public class DatePickerView {

    /**
     * Read again after construction for the button text size, the wheel styling and the Done
     * listener.
     */
    private final DatePickerBuilder options;
    private final Context context;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final TextView btnSubmit;
    /**
     * Stays null in overlay mode; show, dismiss and isShowing use that to choose between the
     * Dialog and the decor view.
     */
    private Dialog dialog;

    /**
     * Inclusive range bounds with months 1-based (1 = January), already ordered so that end is
     * never before start.
     */
    private final int startYear, startMonth, startDay, endYear, endMonth, endDay;
    /**
     * These lists are the same objects the adapters hold, so clearing and refilling them changes
     * what the wheels show.
     */
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    public DatePickerView(DatePickerBuilder options) {
        this.options = options;
        this.context = options.context;

        Calendar start = options.startDate;
        Calendar end = options.endDate;
        startYear = start == null ? 1900 : start.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1..12 months used everywhere else
        // here.
        startMonth = start == null ? 1 : start.get(Calendar.MONTH) + 1;
        startDay = start == null ? 1 : start.get(Calendar.DAY_OF_MONTH);
        int ey = end == null ? 2100 : end.get(Calendar.YEAR);
        int em = end == null ? 12 : end.get(Calendar.MONTH) + 1;
        int ed = end == null ? 31 : end.get(Calendar.DAY_OF_MONTH);
        // Dates are compared as yyyymmdd numbers: an end of 2000-01-01 (20000101) before a start
        // of 2005-06-15 (20050615) collapses the range to that single start day, so the year list
        // below is never empty.
        if (ey * 10000 + em * 100 + ed < startYear * 10000 + startMonth * 100 + startDay) {
            ey = startYear;
            em = startMonth;
            ed = startDay;
        }
        endYear = ey;
        endMonth = em;
        endDay = ed;

        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.backgroundColor);
        // A clickable panel consumes its own taps, so they do not fall through to rootView's
        // listener, which closes the picker.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = button(options.cancelText, options.cancelColor);
        btnSubmit = button(options.submitText, options.submitColor);
        bar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        // The weight-1 spacer takes up the free width, pushing Cancel to the left edge and Done to
        // the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, dp(48), 1f));
        bar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        contentContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(options.dividerColor);
        contentContainer.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setPadding(dp(16), dp(8), dp(16), dp(8));
        // The second argument is the position in the builder's type and labels arrays: 0 year, 1
        // month, 2 day.
        wvYear = wheel(wheels, 0);
        wvMonth = wheel(wheels, 1);
        wvDay = wheel(wheels, 2);
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int y = startYear; y <= endYear; y++) {
            years.add(y);
        }
        wvYear.setAdapter(new ArrayWheelAdapter<>(years));
        // The months list holds numbers 1..12; this adapter maps each one to its English name for
        // display, while selectedMonth still reads the number.
        wvMonth.setAdapter(new ArrayWheelAdapter<Integer>(months) {
            @Override
            public Object getItem(int index) {
                return MonthUtils.getMonthName(months.get(index));
            }
        });
        wvDay.setAdapter(new ArrayWheelAdapter<>(days));
        // Both arguments are evaluated before their calls, so the old month and day are passed on
        // and then clamped to the new year's range: moving from 29 February 2024 to 2023 keeps
        // February and turns day 29 into 28.
        wvYear.setOnItemSelectedListener(index -> {
            updateMonths(selectedMonth());
            updateDays(selectedDay());
        });
        wvMonth.setOnItemSelectedListener(index -> updateDays(selectedDay()));
        // setCurrentItem never fires the selection callbacks, so setDate refreshes the month and
        // day lists itself.
        setDate(options.date != null ? options.date : Calendar.getInstance());

        btnCancel.setOnClickListener(v -> dismiss());
        btnSubmit.setOnClickListener(v -> {
            if (options.listener != null) {
                // getTime() is read before dismiss(), while the wheels still show the chosen day.
                options.listener.onTimeSelect(getTime(), v);
            }
            dismiss();
        });
        // In overlay mode rootView fills the content area, so a tap on the dim area outside the
        // panel closes the picker.
        rootView.setOnClickListener(v -> dismiss());

        if (options.dialog) {
            createDialog();
        } else {
            // Translucent black behind the panel; in dialog mode rootView stays transparent and
            // the dialog window provides the backdrop.
            rootView.setBackgroundColor(0x60000000);
        }
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.buttonTextSize);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private WheelView wheel(LinearLayout parent, int field) {
        WheelView wv = new WheelView(context);
        // Non-cyclic, so scrolling stops at the range's first and last entry instead of wrapping
        // from December back to January.
        wv.setCyclic(false);
        wv.setTextSize(options.contentTextSize);
        wv.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wv.setDividerColor(options.dividerColor);
        wv.setTextColorCenter(options.selectedTextColor);
        wv.setTextColorOut(options.outTextColor);
        // A labels array shorter than the field index gives that wheel no label.
        wv.setLabel(options.labels != null && options.labels.length > field ? options.labels[field] : "");
        // A null or short type array shows the wheel; only entries 0 to 2 are ever consulted.
        boolean shown = options.type == null || options.type.length <= field || options.type[field];
        wv.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(wv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wv;
    }

    private void createDialog() {
        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the panel's own colour visible, without
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private int dp(int v) {
        // Converts dp to pixels with the screen density: at density 3.0, dp(48) is 144 px.
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }

    private int selectedYear() {
        // Needs no empty check because the constructor guarantees at least one year.
        return years.get(wvYear.getCurrentItem());
    }

    private int selectedMonth() {
        // Falls back to 1 while the list is empty, as during construction before updateMonths has
        // run.
        return months.isEmpty() ? 1 : months.get(wvMonth.getCurrentItem());
    }

    private int selectedDay() {
        return days.isEmpty() ? 1 : days.get(wvDay.getCurrentItem());
    }

    /** Refills the month wheel for the selected year and selects {@code keep} (or the nearest month in range). */
    private void updateMonths(int keep) {
        int year = selectedYear();
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        months.clear();
        for (int m = min; m <= max; m++) {
            months.add(m);
        }
        // Setting the same adapter again makes the wheel cancel any running scroll, reset its
        // offset and clamp its position to the new item count after the list was changed in place.
        wvMonth.setAdapter(wvMonth.getAdapter());
        // Clamps keep to the range and turns it into a list index: with startMonth 6 in the start
        // year, keep 3 becomes month 6, index 0.
        wvMonth.setCurrentItem(Math.max(min, Math.min(max, keep)) - min);
    }

    /** Refills the day wheel for the selected year and month and selects {@code keep} (or the nearest day). */
    private void updateDays(int keep) {
        int year = selectedYear();
        int month = selectedMonth();
        Calendar c = Calendar.getInstance();
        // clear() resets the time fields, and day 1 keeps the date valid in every month, so
        // getActualMaximum reads the right month: 28 or 29 for February depending on the year.
        c.clear();
        c.set(year, month - 1, 1);
        // Only the start month of the start year and the end month of the end year are cut short.
        int min = year == startYear && month == startMonth ? startDay : 1;
        int max = year == endYear && month == endMonth ? endDay : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int d = min; d <= max; d++) {
            days.add(d);
        }
        wvDay.setAdapter(wvDay.getAdapter());
        wvDay.setCurrentItem(Math.max(min, Math.min(max, keep)) - min);
    }

    /** Turns the wheels to {@code date} (kept inside the range). */
    public void setDate(Calendar date) {
        int y = date.get(Calendar.YEAR);
        int m = date.get(Calendar.MONTH) + 1;
        int d = date.get(Calendar.DAY_OF_MONTH);
        // The long literal makes the yyyymmdd key arithmetic run in long.
        long key = y * 10000L + m * 100 + d;
        if (key < startYear * 10000L + startMonth * 100 + startDay) {
            y = startYear;
            m = startMonth;
            d = startDay;
        } else if (key > endYear * 10000L + endMonth * 100 + endDay) {
            y = endYear;
            m = endMonth;
            d = endDay;
        }
        // The year list is consecutive from startYear, so the offset from startYear is the index.
        wvYear.setCurrentItem(y - startYear);
        // Months must be refilled before days, since updateDays reads the selected month.
        updateMonths(m);
        updateDays(d);
    }

    /** The day the wheels show, at 00:00:00. */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The Calendar month is 0-based, and clear() leaves the milliseconds at zero too.
        c.set(selectedYear(), selectedMonth() - 1, selectedDay(), 0, 0, 0);
        return c.getTime();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null && context instanceof Activity) {
            ViewGroup decor = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            // MATCH_PARENT on both axes makes the dim root cover the whole content area, with the
            // panel at its bottom.
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        // In overlay mode the picker counts as showing while rootView is attached to a parent.
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    /** The Dialog the picker shows in, or null when it is laid over the activity instead. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel (bar and wheels); it sits in a FrameLayout, so FrameLayout.LayoutParams place it. */
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    /** The Done button, also handed to the listener as the clicked view. */
    public View getSubmitButton() {
        return btnSubmit;
    }
}
