/*
 * Binds the list_event_grid_view layout, a CardView root with two more ImageViews and a play
 * image, a name container and two TextViews. inflate creates the tree and calls bind. bind fetches
 * each child by ID in a set order, reuses the root as cvMain, and either returns the holder or
 * throws a NullPointerException naming the first ID not found.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ListEventGridViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardBackgroundImage;

  /**
   * Not a separate child: bind fills it with the root view, so cvMain and getRoot() return the
   * same CardView.
   */
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView imageViewDefault;

  @NonNull
  public final ImageView imgPinUnPin;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final LinearLayout llCameraName;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvTime;

  private ListEventGridViewBinding(@NonNull CardView rootView,
      @NonNull ImageView cardBackgroundImage, @NonNull CardView cvMain,
      @NonNull ImageView imageViewDefault, @NonNull ImageView imgPinUnPin,
      @NonNull ImageView imgPlay, @NonNull LinearLayout llCameraName,
      @NonNull TextView tvCameraName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardBackgroundImage = cardBackgroundImage;
    this.cvMain = cvMain;
    this.imageViewDefault = imageViewDefault;
    this.imgPinUnPin = imgPinUnPin;
    this.imgPlay = imgPlay;
    this.llCameraName = llCameraName;
    this.tvCameraName = tvCameraName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEventGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEventGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies the root's layout parameters even when attachToParent is false. A
    // true value calls addView and so requires parent.
    View root = inflater.inflate(R.layout.list_event_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEventGridViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block's label is the break target for every failed check. Since id is assigned before
    // each lookup, it always names the view that was missing.
    missingId: {
      id = R.id.cardBackgroundImage;
      ImageView cardBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBackgroundImage == null) {
        break missingId;
      }

      // The cast comes after the cardBackgroundImage lookup. With a non-CardView root, a missing
      // cardBackgroundImage is reported first, and otherwise this line throws ClassCastException.
      CardView cvMain = (CardView) rootView;

      id = R.id.imageViewDefault;
      ImageView imageViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDefault == null) {
        break missingId;
      }

      id = R.id.imgPinUnPin;
      ImageView imgPinUnPin = ViewBindings.findChildViewById(rootView, id);
      if (imgPinUnPin == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.llCameraName;
      LinearLayout llCameraName = ViewBindings.findChildViewById(rootView, id);
      if (llCameraName == null) {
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

      // Reached only when all seven lookups found a view, so every public field of the holder is
      // non-null.
      return new ListEventGridViewBinding((CardView) rootView, cardBackgroundImage, cvMain,
          imageViewDefault, imgPinUnPin, imgPlay, llCameraName, tvCameraName, tvTime);
    }
    // Example: a layout with every view except tvTime reaches here with id equal to R.id.tvTime,
    // and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
