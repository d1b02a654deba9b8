/*
 * Holds the two TextViews of the list_homescreen_data_layout layout under its LinearLayout root.
 * inflate builds the tree and passes it to bind, which finds both TextViews by ID and either
 * returns the holder or throws a NullPointerException naming the first one missing.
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

public final class ListHomescreenDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCameraCount;

  @NonNull
  public final TextView tvName;

  private ListHomescreenDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCameraCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvCameraCount = tvCameraCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHomescreenDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHomescreenDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching is done by addView, which needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.list_homescreen_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHomescreenDataLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tvCameraCount is checked before tvName. If both are absent, only tvCameraCount is reported,
    // because the first failure breaks out.
    missingId: {
      id = R.id.tvCameraCount;
      TextView tvCameraCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // At this point both lookups succeeded. The cast still throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ListHomescreenDataLayoutBinding((LinearLayout) rootView, tvCameraCount, tvName);
    }
    // id holds the failed lookup's ID, turned here into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
