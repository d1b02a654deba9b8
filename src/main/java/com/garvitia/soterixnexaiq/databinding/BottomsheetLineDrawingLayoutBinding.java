/*
 * Inflates the line drawing bottom sheet layout, rooted in a FrameLayout, and exposes its buttons,
 * image views, row containers and text labels as typed fields. Both inflate overloads end in bind,
 * which checks that each required child id resolves before the private constructor stores the
 * views. The first id that fails to resolve aborts binding with an exception that names it.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.CustomImageView;

/**
 * As a ViewBinding it lets shared code fetch the root of any binding the same way; here getRoot
 * yields the FrameLayout.
 */
public final class BottomsheetLineDrawingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDone;

  /**
   * Typed as CustomImageView, so the layout element with this id must be that class or a subclass,
   * or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomImageView imageView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgZoomIn;

  @NonNull
  public final ImageView imgZoomOut;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout llAM;

  @NonNull
  public final LinearLayout llPM;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llZoneDrawing;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvSearchTypeValue;

  /**
   * Only bind calls this, after confirming every argument non-null, so the NonNull annotations
   * hold for each field.
   */
  private BottomsheetLineDrawingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull CustomImageView imageView,
      @NonNull ImageView imgCancel, @NonNull ImageView imgZoomIn, @NonNull ImageView imgZoomOut,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
      @NonNull LinearLayout llAM, @NonNull LinearLayout llPM, @NonNull LinearLayout llReset,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llZoneDrawing, @NonNull TextView tvAdd,
      @NonNull TextView tvCameraName, @NonNull TextView tvSearchTypeValue) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.imageView = imageView;
    this.imgCancel = imgCancel;
    this.imgZoomIn = imgZoomIn;
    this.imgZoomOut = imgZoomOut;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llAM = llAM;
    this.llPM = llPM;
    this.llReset = llReset;
    this.llSearch = llSearch;
    this.llZoneDrawing = llZoneDrawing;
    this.tvAdd = tvAdd;
    this.tvCameraName = tvCameraName;
    this.tvSearchTypeValue = tvSearchTypeValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetLineDrawingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root element are ignored and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetLineDrawingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own FrameLayout root,
    // which bind can cast. A non-null parent is used here only to generate layout params.
    View root = inflater.inflate(R.layout.bottomsheet_line_drawing_layout, parent, false);
    // Manual attach, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetLineDrawingLayoutBinding bind(@NonNull View rootView) {
    // Holds the id under test so the error path can name it once the block is left.
    int id;
    // Leaving through a break skips the return below; reaching the return means all sixteen
    // lookups succeeded.
    missingId: {
      // Checks run in field order and stop at the first failure. If imgZoomIn is absent, id is
      // left at R.id.imgZoomIn, and imgZoomOut and every later view are never searched for.
      id = R.id.btnDone;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.imageView;
      CustomImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgZoomIn;
      ImageView imgZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (imgZoomIn == null) {
        break missingId;
      }

      id = R.id.imgZoomOut;
      ImageView imgZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (imgZoomOut == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.llAM;
      LinearLayout llAM = ViewBindings.findChildViewById(rootView, id);
      if (llAM == null) {
        break missingId;
      }

      id = R.id.llPM;
      LinearLayout llPM = ViewBindings.findChildViewById(rootView, id);
      if (llPM == null) {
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

      id = R.id.llZoneDrawing;
      LinearLayout llZoneDrawing = ViewBindings.findChildViewById(rootView, id);
      if (llZoneDrawing == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tvSearchTypeValue;
      TextView tvSearchTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTypeValue == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout or a subclass, otherwise
      // it throws ClassCastException.
      return new BottomsheetLineDrawingLayoutBinding((FrameLayout) rootView, btnDone, imageView,
          imgCancel, imgZoomIn, imgZoomOut, ll1, ll2, ll3, llAM, llPM, llReset, llSearch,
          llZoneDrawing, tvAdd, tvCameraName, tvSearchTypeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the break path reaches here; throwing stops bind from returning a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
