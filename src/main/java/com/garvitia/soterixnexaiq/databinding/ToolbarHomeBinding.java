/*
 * Gives typed access to the home toolbar's title, search icon and search field. It can inflate
 * toolbar_home on its own, or bind can wrap an already included copy. Either way bind searches
 * only below the view it is given and casts that view to LinearLayout, so for an include it must
 * receive the included layout's root. Any missing child stops binding with a NullPointerException
 * naming the first absent id.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Binding for toolbar_home, included by fragment_home: the title, the search icon and the search
 * field it toggles.
 */
public final class ToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind after all three lookups succeed.
   */
  private ToolbarHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextSearch,
      @NonNull ImageView imgSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.imgSearch = imgSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order, and the first one that returns null breaks out with its id
    // kept.
    missingId: {
      id = R.id.editTextSearch;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolbarHomeBinding((LinearLayout) rootView, editTextSearch, imgSearch, tvTitle);
    }
    // Converts the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
