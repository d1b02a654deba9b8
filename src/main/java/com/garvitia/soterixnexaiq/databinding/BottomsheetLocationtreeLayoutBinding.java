/*
 * Inflates the location tree bottom sheet layout, rooted in a LinearLayout, and exposes its apply
 * button, search field, cancel icon and list as fields. The inflate overloads build the view tree
 * and pass it to bind. Bind looks up the four required children in order and throws, naming the
 * first missing id, before the constructor can run.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * getRoot returns the LinearLayout, the same root element bind casts to.
 */
public final class BottomsheetLocationtreeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final RecyclerView siteRecyclerView;

  private BottomsheetLocationtreeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull EditText etSearch, @NonNull ImageView imgCancel,
      @NonNull RecyclerView siteRecyclerView) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.etSearch = etSearch;
    this.imgCancel = imgCancel;
    this.siteRecyclerView = siteRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetLocationtreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetLocationtreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the LinearLayout root, not the parent, is returned and
    // handed to bind.
    View root = inflater.inflate(R.layout.bottomsheet_locationtree_layout, parent, false);
    // parent must be non-null here whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetLocationtreeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id still naming the view that was not found.
    // For example, if only btnApply resolved, id is left at R.id.etSearch.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.siteRecyclerView;
      RecyclerView siteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (siteRecyclerView == null) {
        break missingId;
      }

      // Reached only when all four views resolved; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new BottomsheetLocationtreeLayoutBinding((LinearLayout) rootView, btnApply, etSearch,
          imgCancel, siteRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means every public field of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
