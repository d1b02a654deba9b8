/*
 * Inflates the event detail bottom sheet layout and exposes its child views as typed public
 * fields, so callers skip repeated id lookups. Either inflate overload builds the view tree and
 * hands its root to bind. Bind looks up every required child by id in a fixed order and only then
 * calls the private constructor. If any lookup comes back null, bind throws instead of returning,
 * so any binding that exists has every field filled. The root is held separately and returned by
 * getRoot.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.OverlayView;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root through getRoot without
 * knowing the concrete layout type.
 */
public final class BottomsheetEventViewDetailLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, whose return type is
   * narrowed to NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each child field is public and final: it is set once in the constructor and is non-null
   * afterwards, because bind refuses to build an instance while any view is missing.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatButton btnReviewVideos;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgExport;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final ImageView imgMapView;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llVideoStream;

  /**
   * The lookup in bind is typed to OverlayView, so a layout that puts another view class under
   * this id makes the assignment there fail with a ClassCastException.
   */
  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRelatedVideosAndMaps;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout tagsLinearLayout;

  @NonNull
  public final TextView tvAckAs;

  @NonNull
  public final TextView tvAddTags;

  @NonNull
  public final TextView tvAlertName;

  @NonNull
  public final TextView tvAnalyticName;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvIdentified;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvViewDetails;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Private so that bind is the only way to get an instance; the arguments arrive in the same
   * order bind looks the views up.
   */
  private BottomsheetEventViewDetailLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout bottomLayout, @NonNull AppCompatButton btnReviewVideos,
      @NonNull FrameLayout controlsContainer, @NonNull ImageView imgCancel,
      @NonNull ImageView imgExport, @NonNull ImageView imgFullScreen, @NonNull ImageView imgLink,
      @NonNull ImageView imgMapView, @NonNull ImageView imgShare, @NonNull LinearLayout llData,
      @NonNull LinearLayout llVideo, @NonNull LinearLayout llVideoStream,
      @NonNull OverlayView overlayView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvRelatedVideosAndMaps, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull LinearLayout tagsLinearLayout,
      @NonNull TextView tvAckAs, @NonNull TextView tvAddTags, @NonNull TextView tvAlertName,
      @NonNull TextView tvAnalyticName, @NonNull TextView tvDateTime, @NonNull TextView tvIdentified,
      @NonNull TextView tvPlayTime, @NonNull TextView tvTags, @NonNull TextView tvViewDetails,
      @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnReviewVideos = btnReviewVideos;
    this.controlsContainer = controlsContainer;
    this.imgCancel = imgCancel;
    this.imgExport = imgExport;
    this.imgFullScreen = imgFullScreen;
    this.imgLink = imgLink;
    this.imgMapView = imgMapView;
    this.imgShare = imgShare;
    this.llData = llData;
    this.llVideo = llVideo;
    this.llVideoStream = llVideoStream;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.rvRelatedVideosAndMaps = rvRelatedVideosAndMaps;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tagsLinearLayout = tagsLinearLayout;
    this.tvAckAs = tvAckAs;
    this.tvAddTags = tvAddTags;
    this.tvAlertName = tvAlertName;
    this.tvAnalyticName = tvAnalyticName;
    this.tvDateTime = tvDateTime;
    this.tvIdentified = tvIdentified;
    this.tvPlayTime = tvPlayTime;
    this.tvTags = tvTags;
    this.tvViewDetails = tvViewDetails;
    this.videoFrame = videoFrame;
  }

  /**
   * Returns the root object that bind received and cast, not a re-inflated view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_ attributes on the root element have nothing to resolve against and
   * are dropped, and the tree is left unattached.
   */
  @NonNull
  public static BottomsheetEventViewDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetEventViewDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own NestedScrollView root,
    // which bind can cast; with true it would return the parent instead. A non-null parent still
    // lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.bottomsheet_event_view_detail_layout, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a required view is missing the root is already in the
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a NestedScrollView holding all the required
   * ids; lookups search the root's descendants, so the views may sit at any depth.
   */
  @NonNull
  public static BottomsheetEventViewDetailLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Labeled block used as one exit for every failed lookup: each break jumps past the return to
    // the error code below, and only a full pass through all checks reaches the constructor.
    missingId: {
      // The id is set before each lookup, not after, so the message names the view that was
      // actually missing. For example, if bottom_layout and btnReviewVideos are found but
      // controls_container is not, the break leaves id at R.id.controls_container and the message
      // ends in id/controls_container.
      id = R.id.bottom_layout;
      // Null means no descendant carries this id. Checks run in declaration order and stop at the
      // first null, so only the first absent view is reported even when several are missing.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnReviewVideos;
      AppCompatButton btnReviewVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewVideos == null) {
        break missingId;
      }

      id = R.id.controls_container;
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgExport;
      ImageView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.imgFullScreen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.imgLink;
      ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.imgMapView;
      ImageView imgMapView = ViewBindings.findChildViewById(rootView, id);
      if (imgMapView == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.llVideoStream;
      LinearLayout llVideoStream = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStream == null) {
        break missingId;
      }

      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvRelatedVideosAndMaps;
      RecyclerView rvRelatedVideosAndMaps = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedVideosAndMaps == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tagsLinearLayout;
      LinearLayout tagsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLinearLayout == null) {
        break missingId;
      }

      id = R.id.tvAckAs;
      TextView tvAckAs = ViewBindings.findChildViewById(rootView, id);
      if (tvAckAs == null) {
        break missingId;
      }

      id = R.id.tvAddTags;
      TextView tvAddTags = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTags == null) {
        break missingId;
      }

      id = R.id.tvAlertName;
      TextView tvAlertName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertName == null) {
        break missingId;
      }

      id = R.id.tvAnalyticName;
      TextView tvAnalyticName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyticName == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvIdentified;
      TextView tvIdentified = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentified == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvViewDetails;
      TextView tvViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetails == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a NestedScrollView; a tree with another root
      // type throws ClassCastException here, after every child lookup has already succeeded.
      return new BottomsheetEventViewDetailLayoutBinding((NestedScrollView) rootView, bottomLayout,
          btnReviewVideos, controlsContainer, imgCancel, imgExport, imgFullScreen, imgLink,
          imgMapView, imgShare, llData, llVideo, llVideoStream, overlayView, progressBar,
          rvRelatedVideosAndMaps, seekBar, surfaceView, tagsLinearLayout, tvAckAs, tvAddTags,
          tvAlertName, tvAnalyticName, tvDateTime, tvIdentified, tvPlayTime, tvTags, tvViewDetails,
          videoFrame);
    }
    // Turns the numeric id into its full resource name, such as
    // com.garvitia.soterixnexaiq:id/bottom_layout, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The layout fails at bind time with the missing id in the
    // message, rather than handing back a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
