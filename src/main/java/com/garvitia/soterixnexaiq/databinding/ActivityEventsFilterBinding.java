/*
 * Gives typed access to the views of the events filter layout. inflate creates the layout without
 * attaching it, adds it to a parent when asked, and passes the root to bind. bind resolves each
 * required view by id, in the same order as the fields, and returns the binding only when all of
 * them are found. The first missing view ends the lookups and raises a NullPointerException naming
 * its resource id. Screen code then reads or sets these views through the public final fields.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Binding for activity_events_filter: the site, cameras, rules and time range of an events search.
 */
public final class ActivityEventsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view at btnSearch must be an AppCompatButton or a subclass of it; otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llLocationCamera;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llRules;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFilters;

  @NonNull
  public final TextView tvLocationCamera;

  @NonNull
  public final TextView tvMoreCameras;

  @NonNull
  public final TextView tvMoreDescription;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSites;

  /**
   * Many parameters share the type TextView, so swapping two of them here or in the call in bind
   * would still compile but would bind the wrong views. The argument order has to match the
   * parameter order.
   */
  private ActivityEventsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSearch, @NonNull ImageView imgBack,
      @NonNull LinearLayout llLocationCamera, @NonNull LinearLayout llReset,
      @NonNull LinearLayout llRules, @NonNull TextView tvDuration, @NonNull TextView tvFilters,
      @NonNull TextView tvLocationCamera, @NonNull TextView tvMoreCameras,
      @NonNull TextView tvMoreDescription, @NonNull TextView tvSelect, @NonNull TextView tvSites) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.imgBack = imgBack;
    this.llLocationCamera = llLocationCamera;
    this.llReset = llReset;
    this.llRules = llRules;
    this.tvDuration = tvDuration;
    this.tvFilters = tvFilters;
    this.tvLocationCamera = tvLocationCamera;
    this.tvMoreCameras = tvMoreCameras;
    this.tvMoreDescription = tvMoreDescription;
    this.tvSelect = tvSelect;
    this.tvSites = tvSites;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root itself, so bind is handed the layout root and
    // not the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_events_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.btnSearch;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llLocationCamera;
      LinearLayout llLocationCamera = ViewBindings.findChildViewById(rootView, id);
      if (llLocationCamera == null) {
        break missingId;
      }

      id = R.id.llReset;
      LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.llRules;
      LinearLayout llRules = ViewBindings.findChildViewById(rootView, id);
      if (llRules == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFilters;
      TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvFilters == null) {
        break missingId;
      }

      id = R.id.tvLocationCamera;
      TextView tvLocationCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCamera == null) {
        break missingId;
      }

      id = R.id.tvMoreCameras;
      TextView tvMoreCameras = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCameras == null) {
        break missingId;
      }

      id = R.id.tvMoreDescription;
      TextView tvMoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDescription == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSites;
      TextView tvSites = ViewBindings.findChildViewById(rootView, id);
      if (tvSites == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityEventsFilterBinding((LinearLayout) rootView, btnSearch, imgBack,
          llLocationCamera, llReset, llRules, tvDuration, tvFilters, tvLocationCamera,
          tvMoreCameras, tvMoreDescription, tvSelect, tvSites);
    }
    // Builds the error message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
