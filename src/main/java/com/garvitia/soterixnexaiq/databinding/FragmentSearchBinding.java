/*
 * Gives typed access to a FrameLayout and five TextViews in the fragment_search layout, under a
 * LinearLayout root. inflate builds the layout and passes its root to bind, which can also be
 * called on an existing root. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout FLProgress;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvLineCrossiing;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvVehicle;

  @NonNull
  public final TextView tvZone;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout FLProgress,
      @NonNull TextView tvEvent, @NonNull TextView tvLineCrossiing, @NonNull TextView tvPerson,
      @NonNull TextView tvVehicle, @NonNull TextView tvZone) {
    this.rootView = rootView;
    this.FLProgress = FLProgress;
    this.tvEvent = tvEvent;
    this.tvLineCrossiing = tvLineCrossiing;
    this.tvPerson = tvPerson;
    this.tvVehicle = tvVehicle;
    this.tvZone = tvZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; addView below does that, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that the message after a break names the view that
      // failed.
      id = R.id.FLProgress;
      FrameLayout FLProgress = ViewBindings.findChildViewById(rootView, id);
      if (FLProgress == null) {
        break missingId;
      }

      id = R.id.tvEvent;
      // Each lookup casts to the declared type, so a view with this ID but a different class
      // throws ClassCastException instead of taking the missing-ID path.
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tvLineCrossiing;
      TextView tvLineCrossiing = ViewBindings.findChildViewById(rootView, id);
      if (tvLineCrossiing == null) {
        break missingId;
      }

      id = R.id.tvPerson;
      TextView tvPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tvZone;
      TextView tvZone = ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, which runs only after all six lookups
      // succeed.
      return new FragmentSearchBinding((LinearLayout) rootView, FLProgress, tvEvent,
          tvLineCrossiing, tvPerson, tvVehicle, tvZone);
    }
    // Only the first gap is reported: with tvPerson and tvZone both absent, the message names
    // tvPerson.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
