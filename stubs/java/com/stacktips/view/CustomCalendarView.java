/*
 * Stand-in for com.stacktips.view.CustomCalendarView, which no registry serves. Written from this
 * app's callers (CalendarFragment and its layout): a month grid with previous/next buttons whose
 * tapped day reaches CalendarListener.onDateSelected. Day views carry the tag "yyyy-MM-dd".
 */
package com.stacktips.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CustomCalendarView extends LinearLayout {
    private final SimpleDateFormat tagFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Set<String> selectedDates = new HashSet<>();
    private final Calendar month = Calendar.getInstance();
    private CalendarListener listener;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshCalendar(Calendar.getInstance());
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    /** Shows the month of the given date. */
    public void refreshCalendar(Calendar calendar) {
        month.setTimeInMillis(calendar.getTimeInMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(getContext());
        previous.setText("<");
        previous.setOnClickListener(v -> changeMonth(-1));
        Button next = new Button(getContext());
        next.setText(">");
        next.setOnClickListener(v -> changeMonth(1));
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header);

        Calendar day = (Calendar) month.clone();
        int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);
        int thisMonth = month.get(Calendar.MONTH);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                boolean inMonth = day.get(Calendar.MONTH) == thisMonth;
                if (inMonth || showOverflowDate) {
                    final Date date = day.getTime();
                    String tag = tagFormat.format(date);
                    cell.setTag(tag);
                    cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                    cell.setTextColor(inMonth ? Color.DKGRAY : Color.LTGRAY);
                    if (selectedDates.contains(tag)) {
                        cell.setBackgroundColor(Color.rgb(100, 181, 246));
                    }
                    cell.setOnClickListener(v -> {
                        markDayAsSelectedDay(date);
                        if (listener != null) {
                            listener.onDateSelected(date);
                        }
                    });
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            addView(row);
        }
    }

    /** Highlights the given day as the only selected one. */
    public void markDayAsSelectedDay(Date date) {
        selectedDates.clear();
        selectedDates.add(tagFormat.format(date));
        refreshCalendar(month);
    }

    private void changeMonth(int delta) {
        Calendar next = (Calendar) month.clone();
        next.add(Calendar.MONTH, delta);
        refreshCalendar(next);
        if (listener != null) {
            listener.onMonthChanged(next.getTime());
        }
    }
}
