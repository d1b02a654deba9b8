/*
 * Gives typed access to the home screen's bottom navigation bar and the root that holds it.
 * inflate inflates unattached, optionally adds the root to a parent, and calls bind. bind requires
 * the view with id nav_view to exist and be a BottomNavigationView, and it throws a
 * NullPointerException naming that id when it is missing.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.garvitia.soterixnexaiq.R;

/**
 * Binding for activity_home. The nav host is a fragment tag in the layout, so only the bottom
 * navigation bar is bound.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout id is nav_view; the field uses the camel-case form navView.
   */
  @NonNull
  public final BottomNavigationView navView;

  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root to parent by hand, so bind sees the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Looks up the underscore id nav_view, not navView, because that is the resource name in the
      // layout.
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityHomeBinding((LinearLayout) rootView, navView);
    }
    // The message names nav_view, the only required child, whenever this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
