/*
 * Binds the bottomsheet_search_calendar_layout resource to typed fields under a LinearLayout root.
 * The root holds an AppCompatButton, a MaterialCalendarView from the prolificinteractive calendar
 * library, two EditTexts, a HorizontalScrollView, an ImageView, four LinearLayouts and twelve
 * TextViews. The inflate overloads inflate the layout and pass its root to bind. bind runs
 * twenty-two id lookups in alphabetical order of field name and stops at the first child it cannot
 * find, throwing NullPointerException with that child's resource name. Only when every lookup
 * succeeds does it call the private constructor, whose final fields then keep those exact view
 * instances.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.garvitia.soterixnexaiq.R;

public final class BottomsheetSearchCalendarLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout before storing
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatButton, so the layout element must be that class or a subclass; the generic
   * findChildViewById result is cast on assignment and a mismatch throws ClassCastException in
   * bind.
   */
  @NonNull
  public final AppCompatButton btnApply;

  /**
   * Calendar widget from the MaterialCalendarView library; bind only checks that it exists and
   * sets no listener or range on it.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  /**
   * The two EditText fields are looked up like the rest and carry no input filter or listener from
   * the binding.
   */
  @NonNull
  public final EditText etHours;

  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imgCancel;

  /**
   * The four LinearLayout children are looked up by id like any other child; findViewById searches
   * recursively, so they are found even when nested inside one another.
   */
  @NonNull
  public final LinearLayout llAM;

  @NonNull
  public final LinearLayout llCustomCalendar;

  @NonNull
  public final LinearLayout llPM;

  @NonNull
  public final LinearLayout timeSelectionLayout;

  /**
   * The twelve TextView fields are plain references; the binding sets no text on them.
   */
  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLast1Hour;

  @NonNull
  public final TextView tvLast2Hour;

  @NonNull
  public final TextView tvLast30Days;

  @NonNull
  public final TextView tvLast7Days;

  @NonNull
  public final TextView tvSelectedDateRange;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYesterday;

  private BottomsheetSearchCalendarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull MaterialCalendarView calendarView,
      @NonNull EditText etHours, @NonNull EditText etMinutes,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imgCancel,
      @NonNull LinearLayout llAM, @NonNull LinearLayout llCustomCalendar,
      @NonNull LinearLayout llPM, @NonNull LinearLayout timeSelectionLayout,
      @NonNull TextView tvCustom, @NonNull TextView tvEndDate, @NonNull TextView tvEndTime,
      @NonNull TextView tvLast1Hour, @NonNull TextView tvLast2Hour, @NonNull TextView tvLast30Days,
      @NonNull TextView tvLast7Days, @NonNull TextView tvSelectedDateRange,
      @NonNull TextView tvStartDate, @NonNull TextView tvStartTime, @NonNull TextView tvToday,
      @NonNull TextView tvYesterday) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.calendarView = calendarView;
    this.etHours = etHours;
    this.etMinutes = etMinutes;
    this.horizontalScrollView = horizontalScrollView;
    this.imgCancel = imgCancel;
    this.llAM = llAM;
    this.llCustomCalendar = llCustomCalendar;
    this.llPM = llPM;
    this.timeSelectionLayout = timeSelectionLayout;
    this.tvCustom = tvCustom;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvLast1Hour = tvLast1Hour;
    this.tvLast2Hour = tvLast2Hour;
    this.tvLast30Days = tvLast30Days;
    this.tvLast7Days = tvLast7Days;
    this.tvSelectedDateRange = tvSelectedDateRange;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvToday = tvToday;
    this.tvYesterday = tvYesterday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSearchCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; without a parent the root's layout_*
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSearchCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which bind needs
    // as its search root. The parent, when present, still supplies layout params, and addView
    // attaches only when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_search_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSearchCalendarLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // The order of checks sets which id is reported: with btnApply through imgCancel present but
    // llAM missing, the break leaves id at R.id.llAM even if later views are absent too.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.etHours;
      EditText etHours = ViewBindings.findChildViewById(rootView, id);
      if (etHours == null) {
        break missingId;
      }

      id = R.id.etMinutes;
      EditText etMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etMinutes == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.llAM;
      LinearLayout llAM = ViewBindings.findChildViewById(rootView, id);
      if (llAM == null) {
        break missingId;
      }

      id = R.id.llCustomCalendar;
      LinearLayout llCustomCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llCustomCalendar == null) {
        break missingId;
      }

      id = R.id.llPM;
      LinearLayout llPM = ViewBindings.findChildViewById(rootView, id);
      if (llPM == null) {
        break missingId;
      }

      id = R.id.timeSelectionLayout;
      LinearLayout timeSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionLayout == null) {
        break missingId;
      }

      id = R.id.tvCustom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvLast1Hour;
      TextView tvLast1Hour = ViewBindings.findChildViewById(rootView, id);
      if (tvLast1Hour == null) {
        break missingId;
      }

      id = R.id.tvLast2Hour;
      TextView tvLast2Hour = ViewBindings.findChildViewById(rootView, id);
      if (tvLast2Hour == null) {
        break missingId;
      }

      id = R.id.tvLast30Days;
      TextView tvLast30Days = ViewBindings.findChildViewById(rootView, id);
      if (tvLast30Days == null) {
        break missingId;
      }

      id = R.id.tvLast7Days;
      TextView tvLast7Days = ViewBindings.findChildViewById(rootView, id);
      if (tvLast7Days == null) {
        break missingId;
      }

      id = R.id.tvSelectedDateRange;
      TextView tvSelectedDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDateRange == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tvYesterday;
      TextView tvYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterday == null) {
        break missingId;
      }

      // Arguments follow constructor order; the cast throws ClassCastException if the root passed
      // to bind is not a LinearLayout.
      return new BottomsheetSearchCalendarLayoutBinding((LinearLayout) rootView, btnApply,
          calendarView, etHours, etMinutes, horizontalScrollView, imgCancel, llAM, llCustomCalendar,
          llPM, timeSelectionLayout, tvCustom, tvEndDate, tvEndTime, tvLast1Hour, tvLast2Hour,
          tvLast30Days, tvLast7Days, tvSelectedDateRange, tvStartDate, tvStartTime, tvToday,
          tvYesterday);
    }
    // getResourceName returns the package:type/entry form, so a missing tvToday is reported as
    // "<package>:id/tvToday".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
