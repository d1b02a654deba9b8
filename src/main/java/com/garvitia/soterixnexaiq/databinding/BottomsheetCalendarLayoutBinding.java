/*
 * Binds the bottomsheet_calendar_layout view tree: a CustomCalendarView, two EditText fields named
 * etHours and etMinutes, the llAM and llPM containers, a tvApply text view and a cancel icon,
 * under a LinearLayout root. Both inflate overloads create the tree detached and pass its root to
 * bind. bind checks the seven ids in a fixed order and throws on the first one it cannot find.
 * Only then does it cast the root and call the private constructor, so every public field is
 * non-null after a successful bind.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stacktips.view.CustomCalendarView;
import com.garvitia.soterixnexaiq.R;

/**
 * Stores references only; this class reads no text and keeps no calendar or selection state.
 */
public final class BottomsheetCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCalendarView calendarView;

  @NonNull
  public final EditText etHours;

  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final ImageView imgCancel;

  /**
   * llAM and llPM are held as separate LinearLayout fields, each with its own id, and both must
   * exist or bind fails.
   */
  @NonNull
  public final LinearLayout llAM;

  @NonNull
  public final LinearLayout llPM;

  @NonNull
  public final TextView tvApply;

  private BottomsheetCalendarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCalendarView calendarView, @NonNull EditText etHours,
      @NonNull EditText etMinutes, @NonNull ImageView imgCancel, @NonNull LinearLayout llAM,
      @NonNull LinearLayout llPM, @NonNull TextView tvApply) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.etHours = etHours;
    this.etMinutes = etMinutes;
    this.imgCancel = imgCancel;
    this.llAM = llAM;
    this.llPM = llPM;
    this.tvApply = tvApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the LinearLayout root comes back rather than parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bottomsheet_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetCalendarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. If both etHours and llPM are absent, the
    // break happens at etHours, because it is checked first, and llPM is never searched.
    missingId: {
      id = R.id.calendarView;
      CustomCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.llPM;
      LinearLayout llPM = ViewBindings.findChildViewById(rootView, id);
      if (llPM == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new BottomsheetCalendarLayoutBinding((LinearLayout) rootView, calendarView, etHours,
          etMinutes, imgCancel, llAM, llPM, tvApply);
    }
    // Gives the full name, e.g. "com.garvitia.soterixnexaiq:id/llPM" when the PM container is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so the @NonNull return type holds
    // for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
