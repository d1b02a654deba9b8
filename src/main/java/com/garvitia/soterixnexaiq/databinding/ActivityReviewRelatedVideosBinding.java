/*
 * Binds the related-videos review layout to typed view fields. Each inflate overload creates the
 * tree from R.layout.activity_review_related_videos and passes its root to bind. bind finds six
 * child views by ID, treats the root as main, and builds the instance. The first ID that cannot be
 * found ends the call with an exception instead.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Code-generated view binding wrapping {@code R.layout.activity_review_related_videos}: resolves
 * references to the views of the inflated layout.
 */
public final class ActivityReviewRelatedVideosBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout as main, since bind passes the root for both.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatButton btnExportVideos;

  @NonNull public final AppCompatButton btnPlayVideos;

  @NonNull public final ImageView imgBack;

  @NonNull public final LinearLayout main;

  @NonNull public final RecyclerView relatedListRecyclerView;

  @NonNull public final RecyclerView rvMultiSelect;

  @NonNull public final TextView tvAnalyticsName;

  /**
   * Only bind calls this, so the six looked-up views are known to be non-null by the time they are
   * stored.
   */
  private ActivityReviewRelatedVideosBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnExportVideos, @NonNull AppCompatButton btnPlayVideos,
      @NonNull ImageView imgBack, @NonNull LinearLayout main,
      @NonNull RecyclerView relatedListRecyclerView, @NonNull RecyclerView rvMultiSelect,
      @NonNull TextView tvAnalyticsName) {
    this.rootView = rootView;
    this.btnExportVideos = btnExportVideos;
    this.btnPlayVideos = btnPlayVideos;
    this.imgBack = imgBack;
    this.main = main;
    this.relatedListRecyclerView = relatedListRecyclerView;
    this.rvMultiSelect = rvMultiSelect;
    this.tvAnalyticsName = tvAnalyticsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewRelatedVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewRelatedVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params while letting addView
    // below decide attachment, so a null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_review_related_videos, parent, false);
    if (attachToParent) {
      // Dereferences parent, so setting attachToParent to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewRelatedVideosBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On any break, control skips the return and reaches the throw, with id left at the lookup
    // that failed. If btnExportVideos and btnPlayVideos are found but imgBack is not, the message
    // names imgBack.
    missingId: {
      id = R.id.btnExportVideos;
      AppCompatButton btnExportVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnExportVideos == null) {
        break missingId;
      }

      id = R.id.btnPlayVideos;
      AppCompatButton btnPlayVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideos == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // Not a lookup, so id keeps R.id.imgBack here and the root cannot be what the message names.
      // A root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.relatedListRecyclerView;
      RecyclerView relatedListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedListRecyclerView == null) {
        break missingId;
      }

      id = R.id.rvMultiSelect;
      RecyclerView rvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiSelect == null) {
        break missingId;
      }

      id = R.id.tvAnalyticsName;
      TextView tvAnalyticsName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyticsName == null) {
        break missingId;
      }

      return new ActivityReviewRelatedVideosBinding((LinearLayout) rootView, btnExportVideos,
          btnPlayVideos, imgBack, main, relatedListRecyclerView, rvMultiSelect, tvAnalyticsName);
    }
    // Example message: "Missing required view with ID:
    // com.garvitia.soterixnexaiq:id/rvMultiSelect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
