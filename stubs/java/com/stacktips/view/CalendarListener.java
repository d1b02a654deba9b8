/*
 * Stand-in for com.stacktips.view.CalendarListener (CustomCalendarView), which no registry serves.
 * Written from this app's callers: only the two callbacks CalendarFragment implements.
 */
package com.stacktips.view;

import java.util.Date;

public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
