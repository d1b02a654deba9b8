/*
 * Stand-in for com.prolificinteractive.materialcalendarview.CalendarDay (2.x API); the only served
 * version of the library is pre-AndroidX. Written from this app's callers: a day as a LocalDate.
 */
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

public final class CalendarDay {
    private final LocalDate date;

    CalendarDay(LocalDate date) {
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date + "}";
    }
}
