/*
 * Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView (2.x API); the only
 * served version of the library is pre-AndroidX. Written from this app's callers
 * (SearchCalendarFragment): a month grid with arrows and weekday labels; in range mode the first
 * tapped day starts a range and the second ends it, and the days between reach
 * OnRangeSelectedListener in order.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_RANGE = 3;

    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnRangeSelectedListener rangeListener;
    /**
     * This default labels days with the first three letters of the English enum name in capitals
     * ("SUN") whatever the locale, whereas the library's default formatter gives the locale's
     * short day names.
     */
    private WeekDayFormatter weekDayFormatter = day -> day.name().substring(0, 3);
    private int weekDayTextAppearance;
    private int leftArrow = android.R.drawable.ic_media_previous;
    private int rightArrow = android.R.drawable.ic_media_next;
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private LocalDate rangeStart;
    private LocalDate rangeEnd;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        render();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        rangeStart = null;
        rangeEnd = null;
        render();
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
        render();
    }

    public void setWeekDayTextAppearance(int resId) {
        weekDayTextAppearance = resId;
        render();
    }

    public void setLeftArrow(int resId) {
        leftArrow = resId;
        render();
    }

    public void setRightArrow(int resId) {
        rightArrow = resId;
        render();
    }

    private void onDayTapped(LocalDate day) {
        if (rangeStart == null || rangeEnd != null || selectionMode != SELECTION_MODE_RANGE) {
            rangeStart = day;
            rangeEnd = selectionMode == SELECTION_MODE_RANGE ? null : day;
        } else {
            if (day.isBefore(rangeStart)) {
                rangeEnd = rangeStart;
                rangeStart = day;
            } else {
                rangeEnd = day;
            }
            if (rangeListener != null) {
                List<CalendarDay> days = new ArrayList<>();
                for (LocalDate d = rangeStart; !d.isAfter(rangeEnd); d = d.plusDays(1)) {
                    days.add(new CalendarDay(d));
                }
                rangeListener.onRangeSelected(this, days);
            }
        }
        render();
    }

    private void render() {
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView previous = new ImageView(getContext());
        previous.setImageResource(leftArrow);
        previous.setOnClickListener(v -> { month = month.minusMonths(1); render(); });
        ImageView next = new ImageView(getContext());
        next.setImageResource(rightArrow);
        next.setOnClickListener(v -> { month = month.plusMonths(1); render(); });
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(month.format(DateTimeFormatter.ofPattern("MMMM yyyy")));
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header);

        LinearLayout names = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            if (weekDayTextAppearance != 0) {
                name.setTextAppearance(weekDayTextAppearance);
            }
            name.setText(weekDayFormatter.format(DayOfWeek.SUNDAY.plus(i)));
            names.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(names);

        // Weeks always start on Sunday in this stub, whereas the library takes the first day of
        // the week from its layout attribute or else from the default locale.
        LocalDate day = month.minusDays(month.getDayOfWeek().getValue() % 7);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                final LocalDate date = day;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                cell.setText(String.valueOf(date.getDayOfMonth()));
                cell.setTag(date.toString());
                cell.setTextColor(date.getMonth() == month.getMonth() ? Color.DKGRAY : Color.LTGRAY);
                if (isSelected(date)) {
                    cell.setBackgroundColor(Color.rgb(100, 181, 246));
                }
                cell.setOnClickListener(v -> onDayTapped(date));
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                day = day.plusDays(1);
            }
            addView(row);
        }
    }

    private boolean isSelected(LocalDate date) {
        if (rangeStart == null) {
            return false;
        }
        LocalDate end = rangeEnd == null ? rangeStart : rangeEnd;
        return !date.isBefore(rangeStart) && !date.isAfter(end);
    }
}
