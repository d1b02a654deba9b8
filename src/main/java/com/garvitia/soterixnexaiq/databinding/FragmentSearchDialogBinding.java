/*
 * Gives typed access to a close ImageButton, a search EditText and a RecyclerView in the
 * fragment_search_dialog layout. inflate builds the layout and hands its root to bind, which looks
 * up the three children in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class FragmentSearchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recyclerViewRecentSearches;

  private FragmentSearchDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull EditText etSearch,
      @NonNull RecyclerView recyclerViewRecentSearches) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etSearch = etSearch;
    this.recyclerViewRecentSearches = recyclerViewRecentSearches;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; addView below handles it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the missing view.
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecentSearches;
      RecyclerView recyclerViewRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecentSearches == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and runs only once all three children are found.
      return new FragmentSearchDialogBinding((LinearLayout) rootView, btnClose, etSearch,
          recyclerViewRecentSearches);
    }
    // With both etSearch and recyclerViewRecentSearches absent, the checks stop at etSearch, so
    // only that ID appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
