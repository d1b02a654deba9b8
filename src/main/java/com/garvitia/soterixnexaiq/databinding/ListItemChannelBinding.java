/*
 * Binds the list_item_channel layout, whose root is a CardView, with four ImageViews, a
 * RelativeLayout and a TextView below it. inflate builds the tree and calls bind. bind reuses the
 * root as cvMain, then looks up the other views by ID in a set order, returning the holder or
 * throwing at the first one absent.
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

public final class ListItemChannelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the root itself, not a separate child, so it is the same object that getRoot() returns.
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
  public final ImageView imgOnlineOffline;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final TextView tvCameraName;

  private ListItemChannelBinding(@NonNull CardView rootView, @NonNull CardView cvMain,
      @NonNull ImageView imageView, @NonNull ImageView imageViewDefault,
      @NonNull ImageView imgFavourite, @NonNull ImageView imgOnlineOffline,
      @NonNull RelativeLayout progressBar, @NonNull TextView tvCameraName) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.imageView = imageView;
    this.imageViewDefault = imageViewDefault;
    this.imgFavourite = imgFavourite;
    this.imgOnlineOffline = imgOnlineOffline;
    this.progressBar = progressBar;
    this.tvCameraName = tvCameraName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes the root's layout parameters. With attachToParent true,
    // addView does the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search, which is what lets the code after this block name the
    // missing view.
    missingId: {
      // The root must be a CardView: this cast runs before any lookup and throws
      // ClassCastException otherwise.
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

      id = R.id.imgOnlineOffline;
      ImageView imgOnlineOffline = ViewBindings.findChildViewById(rootView, id);
      if (imgOnlineOffline == null) {
        break missingId;
      }

      // The view under ID progress_bar is typed as a RelativeLayout, so its field exposes layout
      // methods rather than progress methods.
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

      // All six lookups found a view by now, so every public field is non-null.
      return new ListItemChannelBinding((CardView) rootView, cvMain, imageView, imageViewDefault,
          imgFavourite, imgOnlineOffline, progressBar, tvCameraName);
    }
    // Example: if imgOnlineOffline is absent, the search stops there and the message carries its
    // resource name, even if later views also exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
