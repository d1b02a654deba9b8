/*
 * Binds the preset views layout to typed view fields. inflate creates the tree from
 * R.layout.activity_preset_views and always ends in bind. bind looks up eight child views by ID
 * and builds the instance only when every lookup succeeds; otherwise it throws naming the first ID
 * not found. The root is kept privately and can only be reached through getRoot.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Code-generated view binding wrapping {@code R.layout.activity_preset_views}: resolves references
 * to the views of the inflated layout.
 */
public final class ActivityPresetViewsBinding implements ViewBinding {
  /**
   * Held only for getRoot. Unlike the other fields, it is the passed root itself, not a view found
   * by ID.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final FrameLayout FLProgress;

  @NonNull public final EditText editTextSearch;

  @NonNull public final ImageView imgBack;

  @NonNull public final ImageView imgNoDataYet;

  @NonNull public final ImageView imgSearch;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView tvSiteName;

  /**
   * Private, so every instance comes from bind after all eight null checks have passed.
   */
  private ActivityPresetViewsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout FLProgress, @NonNull EditText editTextSearch,
      @NonNull ImageView imgBack, @NonNull ImageView imgNoDataYet, @NonNull ImageView imgSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvSiteName) {
    this.rootView = rootView;
    this.FLProgress = FLProgress;
    this.editTextSearch = editTextSearch;
    this.imgBack = imgBack;
    this.imgNoDataYet = imgNoDataYet;
    this.imgSearch = imgSearch;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvSiteName = tvSiteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresetViewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout attributes produce no layout params and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresetViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that one code path handles both cases: the parent still shapes
    // the layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_preset_views, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresetViewsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block jumps to the throw below, with id holding the failed lookup's ID.
    // For instance, a layout that has the five views before progressBar but lacks progressBar
    // leaves id equal to R.id.progressBar.
    missingId: {
      id = R.id.FLProgress;
      FrameLayout FLProgress = ViewBindings.findChildViewById(rootView, id);
      if (FLProgress == null) {
        break missingId;
      }

      id = R.id.editTextSearch;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgNoDataYet;
      ImageView imgNoDataYet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoDataYet == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException if it is not;
      // this is the only place bind checks the root's type.
      return new ActivityPresetViewsBinding((LinearLayout) rootView, FLProgress, editTextSearch,
          imgBack, imgNoDataYet, imgSearch, progressBar, recyclerView, tvSiteName);
    }
    // Turns the numeric ID into a name such as "com.garvitia.soterixnexaiq:id/progressBar" for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
