/*
 * Binds the bottomsheet_pinnedevent_layout resource to typed fields: two ImageViews, a
 * RecyclerView and two TextViews under a LinearLayout root. The inflate overloads inflate that
 * layout and hand the root to bind. bind resolves each child by id in turn and builds the binding
 * only if all five are present; otherwise it throws NullPointerException carrying the resource
 * name of the first absent view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class BottomsheetPinnedeventLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgShare;

  /**
   * bind only checks that this list exists; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerViewPinnedItems;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPinnedCount;

  /**
   * Reached only from bind with five non-null children, so callers never need null checks on these
   * fields.
   */
  private BottomsheetPinnedeventLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDownload, @NonNull ImageView imgShare,
      @NonNull RecyclerView recyclerViewPinnedItems, @NonNull TextView tvCancel,
      @NonNull TextView tvPinnedCount) {
    this.rootView = rootView;
    this.imgDownload = imgDownload;
    this.imgShare = imgShare;
    this.recyclerViewPinnedItems = recyclerViewPinnedItems;
    this.tvCancel = tvCancel;
    this.tvPinnedCount = tvPinnedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetPinnedeventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root's layout_* attributes
    // are then ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetPinnedeventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root itself; addView
    // attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_pinnedevent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetPinnedeventLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Checked in field order: with both images present but the RecyclerView absent, the break
    // leaves id at R.id.recyclerViewPinnedItems.
    missingId: {
      id = R.id.imgDownload;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.recyclerViewPinnedItems;
      RecyclerView recyclerViewPinnedItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPinnedItems == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPinnedCount;
      TextView tvPinnedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPinnedCount == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails here with ClassCastException.
      return new BottomsheetPinnedeventLayoutBinding((LinearLayout) rootView, imgDownload, imgShare,
          recyclerViewPinnedItems, tvCancel, tvPinnedCount);
    }
    // Reports the full resource name of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
