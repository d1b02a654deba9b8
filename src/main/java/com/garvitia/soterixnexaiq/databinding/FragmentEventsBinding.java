/*
 * Gives typed references to the views of the fragment_events layout, which is rooted at a
 * LinearLayout. Both inflate methods end in bind, which looks up 28 required children by ID in
 * field order, fetches two optional ones without checking them, and takes rootLayout from the root
 * itself. btnRefresh and btnReset are the only fields that may be null, so callers must check them
 * before use; every other field is non-null once the private constructor runs. The first missing
 * required view aborts binding with a NullPointerException naming its resource, and no partial
 * binding is returned.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.OverlayView;

public final class FragmentEventsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; rootLayout below holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout FLProgress;

  @NonNull
  public final RecyclerView allEventsRecyclerview;

  /**
   * Bound from the ID bottom_layout; topLayout and controlsContainer likewise come from IDs
   * written with underscores.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Null whenever the bound tree has no view with ID btnRefresh, so listeners or state set on it
   * need a null check.
   */
  @Nullable
  public final ImageView btnRefresh;

  /**
   * Same rule as btnRefresh: it may be null, and it is declared as an ImageButton while btnRefresh
   * is a plain ImageView.
   */
  @Nullable
  public final ImageButton btnReset;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgExport;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgTrySearch;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llVideoStream;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewRecentSearches;

  /**
   * Not found by lookup but cast from the root itself, so it is the same object getRoot returns
   * and cannot be null.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvViewDetails;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Private, so only bind builds a binding. Parameters are positional and many share a type, with
   * nine ImageViews and eight LinearLayouts among them, so misordering arguments here or in bind
   * compiles without error but swaps views.
   */
  private FragmentEventsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout FLProgress,
      @NonNull RecyclerView allEventsRecyclerview, @NonNull LinearLayout bottomLayout,
      @Nullable ImageView btnRefresh, @Nullable ImageButton btnReset,
      @NonNull FrameLayout controlsContainer, @NonNull EditText etSearch,
      @NonNull ImageView imgCancel, @NonNull ImageView imgExport, @NonNull ImageView imgFilter,
      @NonNull ImageView imgFullScreen, @NonNull ImageView imgLink, @NonNull ImageView imgSearch,
      @NonNull ImageView imgShare, @NonNull ImageView imgTrySearch, @NonNull LinearLayout llData,
      @NonNull LinearLayout llFilter, @NonNull LinearLayout llVideo,
      @NonNull LinearLayout llVideoStream, @NonNull OverlayView overlayView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewRecentSearches,
      @NonNull LinearLayout rootLayout, @NonNull SeekBar seekBar, @NonNull SurfaceView surfaceView,
      @NonNull LinearLayout topLayout, @NonNull TextView tvDay, @NonNull TextView tvEventType,
      @NonNull TextView tvPlayTime, @NonNull TextView tvViewDetails,
      @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.FLProgress = FLProgress;
    this.allEventsRecyclerview = allEventsRecyclerview;
    this.bottomLayout = bottomLayout;
    this.btnRefresh = btnRefresh;
    this.btnReset = btnReset;
    this.controlsContainer = controlsContainer;
    this.etSearch = etSearch;
    this.imgCancel = imgCancel;
    this.imgExport = imgExport;
    this.imgFilter = imgFilter;
    this.imgFullScreen = imgFullScreen;
    this.imgLink = imgLink;
    this.imgSearch = imgSearch;
    this.imgShare = imgShare;
    this.imgTrySearch = imgTrySearch;
    this.llData = llData;
    this.llFilter = llFilter;
    this.llVideo = llVideo;
    this.llVideoStream = llVideoStream;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.recyclerViewRecentSearches = recyclerViewRecentSearches;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.topLayout = topLayout;
    this.tvDay = tvDay;
    this.tvEventType = tvEventType;
    this.tvPlayTime = tvPlayTime;
    this.tvViewDetails = tvViewDetails;
    this.videoFrame = videoFrame;
  }

  /**
   * Returns the same LinearLayout as rootLayout, typed as LinearLayout instead of the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from the XML are not applied to the
    // returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's root is returned; the parent, if any, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants carry the 28 required IDs with matching
   * classes; missing optional IDs are accepted.
   */
  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block so its ID can be reported.
    int id;
    // id is assigned before every required lookup, so after a break it holds the failing ID. If
    // etSearch is absent, for example, FLProgress, allEventsRecyclerview, bottom_layout and
    // controls_container succeed, id becomes R.id.etSearch, and the thrown message names etSearch.
    missingId: {
      id = R.id.FLProgress;
      // The generic result is cast to FrameLayout at this assignment, so a view with this ID but
      // another class throws ClassCastException instead of reaching the missing-view message.
      FrameLayout FLProgress = ViewBindings.findChildViewById(rootView, id);
      if (FLProgress == null) {
        break missingId;
      }

      id = R.id.allEventsRecyclerview;
      RecyclerView allEventsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (allEventsRecyclerview == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants.
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, R.id.btnRefresh);

      // Neither optional lookup assigns id, because a null result never takes the error path; id
      // keeps bottom_layout's value until the next required step overwrites it.
      ImageButton btnReset = ViewBindings.findChildViewById(rootView, R.id.btnReset);

      id = R.id.controls_container;
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgExport;
      ImageView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.imgFullScreen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.imgLink;
      ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgTrySearch;
      ImageView imgTrySearch = ViewBindings.findChildViewById(rootView, id);
      if (imgTrySearch == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.llVideoStream;
      LinearLayout llVideoStream = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStream == null) {
        break missingId;
      }

      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecentSearches;
      RecyclerView recyclerViewRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecentSearches == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for; a root that is not a LinearLayout
      // throws ClassCastException here, before the seekBar lookup and the ones after it.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvEventType;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tvViewDetails;
      TextView tvViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetails == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      // All required locals are non-null here; btnRefresh and btnReset are passed through as
      // found, possibly null.
      return new FragmentEventsBinding((LinearLayout) rootView, FLProgress, allEventsRecyclerview,
          bottomLayout, btnRefresh, btnReset, controlsContainer, etSearch, imgCancel, imgExport,
          imgFilter, imgFullScreen, imgLink, imgSearch, imgShare, imgTrySearch, llData, llFilter,
          llVideo, llVideoStream, overlayView, progressBar, recyclerViewRecentSearches, rootLayout,
          seekBar, surfaceView, topLayout, tvDay, tvEventType, tvPlayTime, tvViewDetails,
          videoFrame);
    }
    // Only reached through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException stops binding at once, so no caller ever holds a binding with a
    // null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
