/*
 * Gives typed access to a cancel ImageButton and two RecyclerViews in the fragment_play_back_sheet
 * layout. inflate builds the layout and passes its root to bind, which looks up the three children
 * in order and throws a NullPointerException naming the first one that is absent.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class FragmentPlayBackSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgCancel;

  @NonNull
  public final RecyclerView rvBackward;

  @NonNull
  public final RecyclerView rvForward;

  private FragmentPlayBackSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imgCancel, @NonNull RecyclerView rvBackward,
      @NonNull RecyclerView rvForward) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.rvBackward = rvBackward;
    this.rvForward = rvForward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayBackSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayBackSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the view is added by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_play_back_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayBackSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it identifies the missing view.
      id = R.id.imgCancel;
      ImageButton imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.rvBackward;
      RecyclerView rvBackward = ViewBindings.findChildViewById(rootView, id);
      if (rvBackward == null) {
        break missingId;
      }

      id = R.id.rvForward;
      RecyclerView rvForward = ViewBindings.findChildViewById(rootView, id);
      if (rvForward == null) {
        break missingId;
      }

      return new FragmentPlayBackSheetBinding((LinearLayout) rootView, imgCancel, rvBackward,
          rvForward);
    }
    // Only one ID is ever reported: with both rvBackward and rvForward absent, the checks stop at
    // rvBackward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
