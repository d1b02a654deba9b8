/*
 * Stand-in for com.prolificinteractive.materialcalendarview.format.WeekDayFormatter (2.x API).
 */
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

/**
 * Unlike the library's interface, this stub declares no DEFAULT formatter constant.
 */
public interface WeekDayFormatter {
    CharSequence format(DayOfWeek dayOfWeek);
}
