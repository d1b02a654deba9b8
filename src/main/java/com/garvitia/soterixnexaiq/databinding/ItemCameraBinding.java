/*
 * Gives typed access to the CheckBox and name TextView of the item_camera layout; inflate builds
 * the layout and passes its root to bind, which checks both children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ItemCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cameraCheckbox;

  @NonNull
  public final TextView cameraName;

  private ItemCameraBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cameraCheckbox,
      @NonNull TextView cameraName) {
    this.rootView = rootView;
    this.cameraCheckbox = cameraCheckbox;
    this.cameraName = cameraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by addView below rather than by the inflater, so a caller passing a
    // parent with false gets layout parameters from it without the view being added, while true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.camera_checkbox;
      CheckBox cameraCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cameraCheckbox == null) {
        break missingId;
      }

      id = R.id.camera_name;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ItemCameraBinding((LinearLayout) rootView, cameraCheckbox, cameraName);
    }
    // If both children are absent, the checks stop at camera_checkbox, so only that ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
