/*
 * Keeps the two TextViews of the list_item_site layout under its LinearLayout root. inflate
 * creates the tree and hands it to bind, which looks up the camera-count text and then the
 * site-name text. bind either returns the holder or throws a NullPointerException for the first
 * one missing.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ListItemSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCameraCount;

  @NonNull
  public final TextView tvSiteName;

  private ListItemSiteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCameraCount,
      @NonNull TextView tvSiteName) {
    this.rootView = rootView;
    this.tvCameraCount = tvCameraCount;
    this.tvSiteName = tvSiteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters for the root come from parent, but the view is attached only by addView. A
    // true attachToParent with a null parent therefore fails.
    View root = inflater.inflate(R.layout.list_item_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If a lookup fails, control jumps out of this block with id still set to that view's ID.
    missingId: {
      id = R.id.tvCameraCount;
      TextView tvCameraCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraCount == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      // This cast requires the root element to be a LinearLayout, or it throws ClassCastException.
      return new ListItemSiteBinding((LinearLayout) rootView, tvCameraCount, tvSiteName);
    }
    // Example: with tvSiteName absent, id is R.id.tvSiteName, and its resource name completes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
