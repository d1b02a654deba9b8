/*
 * Holds typed references to the views of the fragment_home layout so callers reach them without
 * repeated lookups. inflate builds the layout and passes its root to bind, and bind can also be
 * called directly on a root the caller already has. bind checks each required child in a fixed
 * order and stops at the first one that is missing, throwing a NullPointerException that names its
 * resource. The included toolbar is wrapped in a nested ToolbarHomeBinding rather than held as a
 * raw view.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout FLProgress;

  @NonNull
  public final RecyclerView allSitesRecyclerview;

  @NonNull
  public final ImageView imgNoDataYet;

  @NonNull
  public final LinearLayout llAllSites;

  @NonNull
  public final LinearLayout llMyViews;

  @NonNull
  public final LinearLayout llPresetViews;

  @NonNull
  public final RecyclerView myViewsRecyclerview;

  @NonNull
  public final RecyclerView presetViewsRecyclerview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recentRecyclerView;

  /**
   * A nested binding for an included toolbar layout, so that toolbar's children are reached
   * through this object's own fields instead of further lookups.
   */
  @NonNull
  public final ToolbarHomeBinding toolbarHome;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout FLProgress,
      @NonNull RecyclerView allSitesRecyclerview, @NonNull ImageView imgNoDataYet,
      @NonNull LinearLayout llAllSites, @NonNull LinearLayout llMyViews,
      @NonNull LinearLayout llPresetViews, @NonNull RecyclerView myViewsRecyclerview,
      @NonNull RecyclerView presetViewsRecyclerview, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recentRecyclerView, @NonNull ToolbarHomeBinding toolbarHome) {
    this.rootView = rootView;
    this.FLProgress = FLProgress;
    this.allSitesRecyclerview = allSitesRecyclerview;
    this.imgNoDataYet = imgNoDataYet;
    this.llAllSites = llAllSites;
    this.llMyViews = llMyViews;
    this.llPresetViews = llPresetViews;
    this.myViewsRecyclerview = myViewsRecyclerview;
    this.presetViewsRecyclerview = presetViewsRecyclerview;
    this.progressBar = progressBar;
    this.recentRecyclerView = recentRecyclerView;
    this.toolbarHome = toolbarHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done below, so parent here only
    // supplies layout parameters, and when attachToParent is true parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // id is assigned before every lookup so that, after a break, it still holds the ID of the
      // view that was not found.
      id = R.id.FLProgress;
      FrameLayout FLProgress = ViewBindings.findChildViewById(rootView, id);
      if (FLProgress == null) {
        break missingId;
      }

      id = R.id.allSitesRecyclerview;
      RecyclerView allSitesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (allSitesRecyclerview == null) {
        break missingId;
      }

      id = R.id.imgNoDataYet;
      ImageView imgNoDataYet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoDataYet == null) {
        break missingId;
      }

      id = R.id.llAllSites;
      LinearLayout llAllSites = ViewBindings.findChildViewById(rootView, id);
      if (llAllSites == null) {
        break missingId;
      }

      id = R.id.llMyViews;
      LinearLayout llMyViews = ViewBindings.findChildViewById(rootView, id);
      if (llMyViews == null) {
        break missingId;
      }

      id = R.id.llPresetViews;
      LinearLayout llPresetViews = ViewBindings.findChildViewById(rootView, id);
      if (llPresetViews == null) {
        break missingId;
      }

      id = R.id.myViewsRecyclerview;
      RecyclerView myViewsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myViewsRecyclerview == null) {
        break missingId;
      }

      id = R.id.presetViewsRecyclerview;
      RecyclerView presetViewsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (presetViewsRecyclerview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recentRecyclerView;
      RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      // Fetched as a plain View because the included layout is bound separately by
      // ToolbarHomeBinding.
      View toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }
      // Any exception thrown by ToolbarHomeBinding.bind propagates from this call rather than
      // through the message built below.
      ToolbarHomeBinding binding_toolbarHome = ToolbarHomeBinding.bind(toolbarHome);

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown here, after all lookups have passed.
      return new FragmentHomeBinding((LinearLayout) rootView, FLProgress, allSitesRecyclerview,
          imgNoDataYet, llAllSites, llMyViews, llPresetViews, myViewsRecyclerview,
          presetViewsRecyclerview, progressBar, recentRecyclerView, binding_toolbarHome);
    }
    // Reached only through a break. The checks stop at the first gap, so only one ID is reported:
    // with both llMyViews and progressBar absent, the message names llMyViews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
