/*
 * Binds the event_clip_controls resource to typed fields: LinearLayouts, ImageViews, a SeekBar and
 * TextViews under a ConstraintLayout root. The inflate overloads inflate that layout and pass its
 * root to bind. bind looks up eleven children by id, throwing NullPointerException with the
 * resource name of the first missing one. The twelfth field, videoControls, is the root itself
 * rather than a looked-up child, so videoControls and getRoot return the same object.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class EventClipControlsBinding implements ViewBinding {
  /**
   * Shares its instance with videoControls, since bind passes the same cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * XML ids bottom_layout, center_layout and top_layout surface here as the camel-cased
   * bottomLayout, centerLayout and topLayout.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final ImageView imgBackward;

  @NonNull
  public final ImageView imgForward;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final ImageView imgPausePlay;

  /**
   * The SeekBar is bound without a listener or range; bind only checks that it exists.
   */
  @NonNull
  public final SeekBar seekEventClip;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Not found by lookup: bind assigns the root view here, so this always equals rootView.
   */
  @NonNull
  public final ConstraintLayout videoControls;

  /**
   * Only bind reaches this, once all eleven lookups returned non-null views; the last argument
   * repeats the root.
   */
  private EventClipControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout centerLayout,
      @NonNull ImageView imgBackward, @NonNull ImageView imgForward,
      @NonNull ImageView imgFullScreen, @NonNull ImageView imgPausePlay,
      @NonNull SeekBar seekEventClip, @NonNull LinearLayout topLayout,
      @NonNull TextView tvCameraName, @NonNull TextView tvDateTime, @NonNull TextView tvPlayTime,
      @NonNull ConstraintLayout videoControls) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.imgBackward = imgBackward;
    this.imgForward = imgForward;
    this.imgFullScreen = imgFullScreen;
    this.imgPausePlay = imgPausePlay;
    this.seekEventClip = seekEventClip;
    this.topLayout = topLayout;
    this.tvCameraName = tvCameraName;
    this.tvDateTime = tvDateTime;
    this.tvPlayTime = tvPlayTime;
    this.videoControls = videoControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventClipControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventClipControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, which bind searches; addView attaches
    // it afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.event_clip_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventClipControlsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in alphabetical order of field name: with bottom_layout and center_layout
    // present but imgBackward missing, the break leaves id at R.id.imgBackward.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.imgBackward;
      ImageView imgBackward = ViewBindings.findChildViewById(rootView, id);
      if (imgBackward == null) {
        break missingId;
      }

      id = R.id.imgForward;
      ImageView imgForward = ViewBindings.findChildViewById(rootView, id);
      if (imgForward == null) {
        break missingId;
      }

      id = R.id.imgFullScreen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.imgPausePlay;
      ImageView imgPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPausePlay == null) {
        break missingId;
      }

      id = R.id.seekEventClip;
      // The generic result is cast to SeekBar on assignment, so a different widget under this id
      // throws ClassCastException rather than NullPointerException.
      SeekBar seekEventClip = ViewBindings.findChildViewById(rootView, id);
      if (seekEventClip == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by lookup; it
      // is cast and used directly, with no null check.
      ConstraintLayout videoControls = (ConstraintLayout) rootView;

      // Both root arguments are the same ConstraintLayout; a root of another class throws
      // ClassCastException at the earlier cast.
      return new EventClipControlsBinding((ConstraintLayout) rootView, bottomLayout, centerLayout,
          imgBackward, imgForward, imgFullScreen, imgPausePlay, seekEventClip, topLayout,
          tvCameraName, tvDateTime, tvPlayTime, videoControls);
    }
    // getResourceName gives the package:type/entry form, so a missing SeekBar reads "Missing
    // required view with ID: <package>:id/seekEventClip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
