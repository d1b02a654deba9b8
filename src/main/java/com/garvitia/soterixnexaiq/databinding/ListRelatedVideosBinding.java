/*
 * Holds typed references to a list item whose root view is itself a CardView. inflate ends in
 * bind, which takes the card straight from the root and then looks up five child views by id in
 * order. It throws with the first missing id, or builds the holder once all five are found.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ListRelatedVideosBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewDefault;

  /**
   * Though named progressBar, the field holds a RelativeLayout found under the progress_bar id.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvTime;

  private ListRelatedVideosBinding(@NonNull CardView rootView, @NonNull CardView cvMain,
      @NonNull ImageView imageView, @NonNull ImageView imageViewDefault,
      @NonNull RelativeLayout progressBar, @NonNull TextView tvCameraName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.imageView = imageView;
    this.imageViewDefault = imageViewDefault;
    this.progressBar = progressBar;
    this.tvCameraName = tvCameraName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRelatedVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRelatedVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so that bind receives the item root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_related_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRelatedVideosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // cvMain is not looked up: it is the root cast to CardView, so cvMain and rootView point to
      // the same object, and a root of another class throws ClassCastException before any child is
      // checked.
      CardView cvMain = (CardView) rootView;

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

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ListRelatedVideosBinding((CardView) rootView, cvMain, imageView, imageViewDefault,
          progressBar, tvCameraName, tvTime);
    }
    // Reached only through a break; id then holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
