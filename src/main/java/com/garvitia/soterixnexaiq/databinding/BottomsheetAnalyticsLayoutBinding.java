/*
 * Binds the bottomsheet_analytics_layout view tree: an apply button, a cancel icon and a
 * RecyclerView named rvMultiSelect, under a LinearLayout root. inflate creates the tree without
 * attaching it, optionally adds it to a parent, and then calls bind. bind resolves the three ids
 * in order and builds the binding only if all of them are present.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Every public field is final and set once by bind, so a reference taken from it stays valid for
 * the life of this binding.
 */
public final class BottomsheetAnalyticsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final RecyclerView rvMultiSelect;

  private BottomsheetAnalyticsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ImageView imgCancel,
      @NonNull RecyclerView rvMultiSelect) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.imgCancel = imgCancel;
    this.rvMultiSelect = rvMultiSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetAnalyticsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetAnalyticsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself. When attachToParent is true the
    // root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bottomsheet_analytics_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetAnalyticsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is reassigned before each lookup, a break leaves it naming the first absent view.
    // With btnApply and imgCancel present but rvMultiSelect absent, the exception names
    // rvMultiSelect.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.rvMultiSelect;
      RecyclerView rvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiSelect == null) {
        break missingId;
      }

      return new BottomsheetAnalyticsLayoutBinding((LinearLayout) rootView, btnApply, imgCancel,
          rvMultiSelect);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
