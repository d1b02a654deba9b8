/*
 * Holds the views of the list_camera_view layout, whose root is a CardView. inflate builds the
 * tree and passes it to bind. bind takes the root as cvMain, looks up five more children in a
 * fixed order, and either returns the holder or throws naming the first child it could not find.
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

public final class ListCameraViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView and getRoot(), because bind casts the root itself into
   * it rather than searching for a child.
   */
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewDefault;

  @NonNull
  public final ImageView imgFavourite;

  @NonNull
  public final ImageView imgLivePtz;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final TextView tvCameraName;

  private ListCameraViewBinding(@NonNull CardView rootView, @NonNull CardView cvMain,
      @NonNull ImageView imageView, @NonNull ImageView imageViewDefault,
      @NonNull ImageView imgFavourite, @NonNull ImageView imgLivePtz,
      @NonNull RelativeLayout progressBar, @NonNull TextView tvCameraName) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.imageView = imageView;
    this.imageViewDefault = imageViewDefault;
    this.imgFavourite = imgFavourite;
    this.imgLivePtz = imgLivePtz;
    this.progressBar = progressBar;
    this.tvCameraName = tvCameraName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent at this step. The real attach, if requested, is the
    // addView call, which fails with a null parent.
    View root = inflater.inflate(R.layout.list_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCameraViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is set, so when a check breaks out, the code after the block reports
    // exactly that missing ID.
    missingId: {
      // No lookup is done for cvMain: the root must itself be a CardView, or this cast throws
      // ClassCastException before any child is checked.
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

      id = R.id.imgFavourite;
      ImageView imgFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavourite == null) {
        break missingId;
      }

      // The resource ID is written in snake case while the field uses camel case. Renaming either
      // side in the layout changes which name bind must use.
      id = R.id.img_live_ptz;
      ImageView imgLivePtz = ViewBindings.findChildViewById(rootView, id);
      if (imgLivePtz == null) {
        break missingId;
      }

      // This view is typed as a RelativeLayout, so code using progressBar gets container methods,
      // not progress-bar methods.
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

      return new ListCameraViewBinding((CardView) rootView, cvMain, imageView, imageViewDefault,
          imgFavourite, imgLivePtz, progressBar, tvCameraName);
    }
    // Example: if img_live_ptz is absent, the loop never reaches progress_bar. The message then
    // carries the img_live_ptz resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
