/*
 * Holds typed references to the views of the archive player layout, so screen code needs no
 * findViewById calls or casts. Both inflate overloads inflate the layout unattached, add it to a
 * parent only when asked, and hand the root to bind. bind looks up each required child by id in a
 * fixed order and builds the holder only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id, so a layout edit that drops or renames a bound
 * view fails as soon as bind runs rather than at first use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.OverlayView;

/**
 * Binding for activity_archive_full_screen_streaming: the event clip player, its overlay and its
 * 35-second clock. The root carries the id main.
 */
public final class ActivityArchiveFullScreenStreamingBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot for setContentView or for adding to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final LinearLayout llVideoStream;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child with this id.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * OverlayView is this app's own class, so the view at this id in the layout must be that type or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * present.
   */
  private ActivityArchiveFullScreenStreamingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull LinearLayout llVideoStream, @NonNull LinearLayout main,
      @NonNull OverlayView overlayView, @NonNull ProgressBar progressBar, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvPlayTime,
      @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.llVideoStream = llVideoStream;
    this.main = main;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tvPlayTime = tvPlayTime;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchiveFullScreenStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns the root unattached, and the root's layout params
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchiveFullScreenStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand, so bind gets the layout's own
    // root rather than the parent that LayoutInflater returns when attaching. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_archive_full_screen_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchiveFullScreenStreamingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still holding the id that was not found; only a full
    // pass reaches the return.
    missingId: {
      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.llVideoStream;
      LinearLayout llVideoStream = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStream == null) {
        break missingId;
      }

      // Needs no null check, but the cast throws ClassCastException if the layout's root is not a
      // LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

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

      return new ActivityArchiveFullScreenStreamingBinding((LinearLayout) rootView, imgCancel,
          llVideoStream, main, overlayView, progressBar, seekBar, surfaceView, tvPlayTime,
          videoFrame);
    }
    // getResourceName gives the full package:type/entry name, so a missing videoFrame yields a
    // message ending in id/videoFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
