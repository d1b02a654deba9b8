/*
 * Gives typed, non-null references to the views of the export_dialog layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated view to bind, and both paths end in bind. bind finds each required child by
 * ID, in field order, and passes all of them to the private constructor. Every field is final and
 * set once, so a binding keeps the views it was built with and does not follow later changes to
 * the tree. A missing view stops construction with a NullPointerException naming its resource, so
 * a partly filled binding is never returned.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.OverlayView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the inflated tree through
 * getRoot.
 */
public final class ExportDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID bottom_layout; this field and controlsContainer are the only ones here whose
   * names differ from their IDs, which are written with underscores.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatButton btnExportVideos;

  @NonNull
  public final LinearLayout centerProgressLayout;

  @NonNull
  public final AppCompatCheckBox chkSaveToMedia;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final EditText etFileName;

  @NonNull
  public final EditText etFileType;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final RecyclerView eventRecyclerView;

  @NonNull
  public final RecyclerView exportVideoRecyclerView;

  /**
   * fullScreenProgressBar and progressBar are separate views with their own IDs, so code that
   * shows progress must pick the intended one.
   */
  @NonNull
  public final ProgressBar fullScreenProgressBar;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llVideoStream;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEndDataTime;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvStartDataTime;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Private, so a binding can only come from bind after every lookup has succeeded. Parameters are
   * positional and several share a type, with six LinearLayouts and five TextViews among them, so
   * reordering them here or in the call in bind still compiles but wires views to the wrong
   * fields.
   */
  private ExportDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull AppCompatButton btnExportVideos,
      @NonNull LinearLayout centerProgressLayout, @NonNull AppCompatCheckBox chkSaveToMedia,
      @NonNull FrameLayout controlsContainer, @NonNull EditText etFileName,
      @NonNull EditText etFileType, @NonNull EditText etNotes, @NonNull RecyclerView eventRecyclerView,
      @NonNull RecyclerView exportVideoRecyclerView, @NonNull ProgressBar fullScreenProgressBar,
      @NonNull ImageView imgCancel, @NonNull ImageView imgFullScreen,
      @NonNull LinearLayout llReset, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llVideoStream, @NonNull OverlayView overlayView,
      @NonNull ProgressBar progressBar, @NonNull TextView progressPercentage,
      @NonNull SeekBar seekBar, @NonNull SurfaceView surfaceView, @NonNull TextView tvCancel,
      @NonNull TextView tvEndDataTime, @NonNull TextView tvPlayTime,
      @NonNull TextView tvStartDataTime, @NonNull FrameLayout videoFrame) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnExportVideos = btnExportVideos;
    this.centerProgressLayout = centerProgressLayout;
    this.chkSaveToMedia = chkSaveToMedia;
    this.controlsContainer = controlsContainer;
    this.etFileName = etFileName;
    this.etFileType = etFileType;
    this.etNotes = etNotes;
    this.eventRecyclerView = eventRecyclerView;
    this.exportVideoRecyclerView = exportVideoRecyclerView;
    this.fullScreenProgressBar = fullScreenProgressBar;
    this.imgCancel = imgCancel;
    this.imgFullScreen = imgFullScreen;
    this.llReset = llReset;
    this.llSearch = llSearch;
    this.llVideoStream = llVideoStream;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.progressPercentage = progressPercentage;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tvCancel = tvCancel;
    this.tvEndDataTime = tvEndDataTime;
    this.tvPlayTime = tvPlayTime;
    this.tvStartDataTime = tvStartDataTime;
    this.videoFrame = videoFrame;
  }

  /**
   * Narrows the View return type that ViewBinding declares to LinearLayout, so callers get the
   * root's real type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; without a parent the inflater has nothing to build
   * layout params from, so the root's layout_ attributes from the XML are not applied to the
   * returned view.
   */
  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent; the parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.export_dialog, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all 26 required IDs with matching view classes;
   * rootView itself must be a LinearLayout, which is checked only by the cast after every lookup
   * has passed.
   */
  @NonNull
  public static ExportDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block so its ID can be reported.
    int id;
    // Each step assigns id before its lookup, so after a break id holds the view that failed. For
    // example, if bottom_layout is found but btnExportVideos is not, id is R.id.btnExportVideos at
    // the break, the message reports that ID, and the later views are never looked up.
    missingId: {
      id = R.id.bottom_layout;
      // The lookup's generic result is cast to the declared type at this assignment, so a view
      // with the right ID but a different class throws ClassCastException here rather than
      // reaching the missing-view message.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnExportVideos;
      AppCompatButton btnExportVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnExportVideos == null) {
        break missingId;
      }

      id = R.id.centerProgressLayout;
      LinearLayout centerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerProgressLayout == null) {
        break missingId;
      }

      id = R.id.chkSaveToMedia;
      AppCompatCheckBox chkSaveToMedia = ViewBindings.findChildViewById(rootView, id);
      if (chkSaveToMedia == null) {
        break missingId;
      }

      id = R.id.controls_container;
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.etFileName;
      EditText etFileName = ViewBindings.findChildViewById(rootView, id);
      if (etFileName == null) {
        break missingId;
      }

      id = R.id.etFileType;
      EditText etFileType = ViewBindings.findChildViewById(rootView, id);
      if (etFileType == null) {
        break missingId;
      }

      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.eventRecyclerView;
      RecyclerView eventRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventRecyclerView == null) {
        break missingId;
      }

      id = R.id.exportVideoRecyclerView;
      RecyclerView exportVideoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exportVideoRecyclerView == null) {
        break missingId;
      }

      id = R.id.fullScreenProgressBar;
      ProgressBar fullScreenProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgressBar == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgFullScreen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.llReset;
      LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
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

      id = R.id.progressPercentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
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

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEndDataTime;
      TextView tvEndDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDataTime == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tvStartDataTime;
      TextView tvStartDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDataTime == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null; a root that is not a LinearLayout
      // fails with ClassCastException at this cast.
      return new ExportDialogBinding((LinearLayout) rootView, bottomLayout, btnExportVideos,
          centerProgressLayout, chkSaveToMedia, controlsContainer, etFileName, etFileType, etNotes,
          eventRecyclerView, exportVideoRecyclerView, fullScreenProgressBar, imgCancel, imgFullScreen,
          llReset, llSearch, llVideoStream, overlayView, progressBar, progressPercentage, seekBar,
          surfaceView, tvCancel, tvEndDataTime, tvPlayTime, tvStartDataTime, videoFrame);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, shows a layout mismatch at once instead of as a later null
    // dereference in code that relies on the non-null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
