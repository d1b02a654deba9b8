/*
 * Gives typed access to the views of the camera screen layout. inflate creates the layout
 * unattached, optionally adds it to the given parent, and passes the root to bind. bind finds each
 * child by id in declaration order and constructs the binding only if all of them exist; otherwise
 * it throws for the first id that is missing.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.garvitia.soterixnexaiq.R;

/**
 * Binding for activity_camera: a site's cameras as one tab per location over a ViewPager2, with a
 * name filter.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout FLProgress;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSiteName;

  /**
   * bind only finds the pager and the tab strip; it does not connect them to each other.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so only bind, after all its lookups succeed, can create an instance.
   */
  private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout FLProgress,
      @NonNull EditText editTextSearch, @NonNull ImageView imgBack, @NonNull ImageView imgSearch,
      @NonNull TabLayout tabLayout, @NonNull TextView tvSiteName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.FLProgress = FLProgress;
    this.editTextSearch = editTextSearch;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.tabLayout = tabLayout;
    this.tvSiteName = tvSiteName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind always receives the layout root. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup leaves the block early with id set to the view that was not found.
    missingId: {
      id = R.id.FLProgress;
      FrameLayout FLProgress = ViewBindings.findChildViewById(rootView, id);
      if (FLProgress == null) {
        break missingId;
      }

      id = R.id.editTextSearch;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast of rootView fails with ClassCastException if the layout's root is not a
      // LinearLayout.
      return new ActivityCameraBinding((LinearLayout) rootView, FLProgress, editTextSearch, imgBack,
          imgSearch, tabLayout, tvSiteName, viewPager);
    }
    // Turns the int id into its resource name so the exception message names the missing view, for
    // example one ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
