/*
 * Holds typed references to one row layout: its LinearLayout root and fifteen child views, so
 * callers reach each view without repeated lookups. Both inflate methods end in bind, which looks
 * up every child by id in a fixed order and builds the holder only when all fifteen lookups
 * succeed. The first lookup that returns null stops the search and throws, naming that id, so a
 * holder never exists with a null field. Every field is final and is set once in the private
 * constructor, which only bind calls.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.OverlayView;

public final class ListRelatedChannelBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewDefault;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final LinearLayout llVideoStream;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Stores the references unchanged; because the constructor is private, every instance comes out
   * of bind after all null checks have passed.
   */
  private ListRelatedChannelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout controlsContainer,
      @NonNull CardView cvMain, @NonNull ImageView imageView, @NonNull ImageView imageViewDefault,
      @NonNull ImageView imgFullScreen, @NonNull LinearLayout llVideoStream,
      @NonNull OverlayView overlayView, @NonNull ProgressBar progressBar, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull LinearLayout topLayout,
      @NonNull TextView tvChannelName, @NonNull TextView tvPlayTime,
      @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.controlsContainer = controlsContainer;
    this.cvMain = cvMain;
    this.imageView = imageView;
    this.imageViewDefault = imageViewDefault;
    this.imgFullScreen = imgFullScreen;
    this.llVideoStream = llVideoStream;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.topLayout = topLayout;
    this.tvChannelName = tvChannelName;
    this.tvPlayTime = tvPlayTime;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static ListRelatedChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRelatedChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so the returned view
    // is the row root that bind needs rather than the parent; parent is still passed so layout
    // params are generated for it.
    View root = inflater.inflate(R.layout.list_related_channel, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the order of the id assignments below; the id variable records which lookup is
   * under way so the code after the block can name it.
   */
  @NonNull
  public static ListRelatedChannelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labelled block: a break skips the return and falls through to the throw, while a full pass
    // returns from inside the block.
    missingId: {
      id = R.id.bottom_layout;
      // The lookup searches below rootView, and the result type comes from the variable, so a view
      // with this id but a different class throws ClassCastException here instead of breaking out.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.controls_container;
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.cv_main;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewDefault;
      ImageView imageViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDefault == null) {
        break missingId;
      }

      id = R.id.imgFullScreen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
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

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      // The root cast is unchecked until here: a root that is not a LinearLayout passes all
      // fifteen lookups and then throws ClassCastException.
      return new ListRelatedChannelBinding((LinearLayout) rootView, bottomLayout, controlsContainer,
          cvMain, imageView, imageViewDefault, imgFullScreen, llVideoStream, overlayView,
          progressBar, seekBar, surfaceView, topLayout, tvChannelName, tvPlayTime, videoFrame);
    }
    // Example: if both cv_main and seekBar are absent, id still holds R.id.cv_main, so the message
    // names cv_main and seekBar is never checked; getResourceName gives the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
