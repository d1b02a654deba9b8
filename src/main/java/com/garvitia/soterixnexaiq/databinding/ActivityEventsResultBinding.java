/*
 * Gives typed access to the events result layout's root and its back button. inflate inflates the
 * layout unattached, optionally adds it to a parent, and calls bind, which throws a
 * NullPointerException naming imgBack if that view is absent.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Binding for activity_events_result. Only the back button is bound.
 */
public final class ActivityEventsResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Private, so instances exist only after bind has found imgBack.
   */
  private ActivityEventsResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack) {
    this.rootView = rootView;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root by hand instead of letting the inflater attach it, so bind gets the layout
    // root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_events_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves this block with id set to the missing view's id.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityEventsResultBinding((LinearLayout) rootView, imgBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
