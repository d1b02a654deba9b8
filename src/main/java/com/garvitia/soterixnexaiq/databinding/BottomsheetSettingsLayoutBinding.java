/*
 * Binds the bottomsheet_settings_layout resource: a LinearLayout root and one required ImageView,
 * imgCancel. The inflate overloads inflate the layout and call bind, which returns a binding when
 * imgCancel is found and otherwise throws NullPointerException naming it.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class BottomsheetSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  private BottomsheetSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root; addView attaches it only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSettingsLayoutBinding bind(@NonNull View rootView) {
    // A single lookup, so the failure path throws directly without a labeled block.
    int id = R.id.imgCancel;
    ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
    if (imgCancel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the view given to bind is not a LinearLayout.
    return new BottomsheetSettingsLayoutBinding((LinearLayout) rootView, imgCancel);
  }
}
