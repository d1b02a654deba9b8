/*
 * Holds typed references to a panel of controls: three LinearLayout rows, a set of image buttons,
 * one image view and two text labels under a LinearLayout root. inflate hands the inflated panel
 * to bind, which looks up sixteen children by id in a fixed order. It also takes one more
 * reference, surfaceControls, directly from the root. Any null lookup ends the search and throws
 * an exception naming that id, so the constructor only ever receives non-null views.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class SurfaceControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomControls;

  @NonNull
  public final ImageButton btnBackward;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnLockUnLock;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final LinearLayout centerControls;

  @NonNull
  public final ImageButton imgCalendar;

  @NonNull
  public final ImageButton imgFullScreen;

  /**
   * imgLive is a plain ImageView, unlike the ImageButton fields around it, and bind resolves it as
   * that type.
   */
  @NonNull
  public final ImageView imgLive;

  @NonNull
  public final ImageButton imgOverLay;

  @NonNull
  public final ImageButton imgPlayBack;

  @NonNull
  public final ImageButton imgSearch;

  @NonNull
  public final ImageButton imgSetting;

  /**
   * Same object as the private root, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout surfaceControls;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvDateTime;

  private SurfaceControlsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomControls, @NonNull ImageButton btnBackward,
      @NonNull ImageButton btnForward, @NonNull ImageButton btnLockUnLock,
      @NonNull ImageButton btnPlayPause, @NonNull LinearLayout centerControls,
      @NonNull ImageButton imgCalendar, @NonNull ImageButton imgFullScreen,
      @NonNull ImageView imgLive, @NonNull ImageButton imgOverLay,
      @NonNull ImageButton imgPlayBack, @NonNull ImageButton imgSearch,
      @NonNull ImageButton imgSetting, @NonNull LinearLayout surfaceControls,
      @NonNull LinearLayout topLayout, @NonNull TextView tvCameraName,
      @NonNull TextView tvDateTime) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnLockUnLock = btnLockUnLock;
    this.btnPlayPause = btnPlayPause;
    this.centerControls = centerControls;
    this.imgCalendar = imgCalendar;
    this.imgFullScreen = imgFullScreen;
    this.imgLive = imgLive;
    this.imgOverLay = imgOverLay;
    this.imgPlayBack = imgPlayBack;
    this.imgSearch = imgSearch;
    this.imgSetting = imgSetting;
    this.surfaceControls = surfaceControls;
    this.topLayout = topLayout;
    this.tvCameraName = tvCameraName;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurfaceControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurfaceControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the panel root; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.surface_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurfaceControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: the first thirteen
      // children, then the root cast, then the last three children.
      id = R.id.bottomControls;
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      ImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnLockUnLock;
      ImageButton btnLockUnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLockUnLock == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.centerControls;
      LinearLayout centerControls = ViewBindings.findChildViewById(rootView, id);
      if (centerControls == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      ImageButton imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.imgFullScreen;
      ImageButton imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.imgLive;
      // Resolved as an ImageView, so a view with this id that is not an ImageView throws
      // ClassCastException rather than breaking out.
      ImageView imgLive = ViewBindings.findChildViewById(rootView, id);
      if (imgLive == null) {
        break missingId;
      }

      id = R.id.imgOverLay;
      ImageButton imgOverLay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverLay == null) {
        break missingId;
      }

      id = R.id.imgPlayBack;
      ImageButton imgPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageButton imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageButton imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so this step cannot break out; a root that is not a
      // LinearLayout throws ClassCastException here, after thirteen successful lookups and before
      // topLayout is checked.
      LinearLayout surfaceControls = (LinearLayout) rootView;

      // Uses the id topLayout, which is a different resource id from the top_layout id in the
      // channel row, so each layout must carry the spelling its binding expects.
      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // rootView and surfaceControls are passed as the same LinearLayout.
      return new SurfaceControlsBinding((LinearLayout) rootView, bottomControls, btnBackward,
          btnForward, btnLockUnLock, btnPlayPause, centerControls, imgCalendar, imgFullScreen,
          imgLive, imgOverLay, imgPlayBack, imgSearch, imgSetting, surfaceControls, topLayout,
          tvCameraName, tvDateTime);
    }
    // id holds the first id whose lookup returned null; the root cast never sets id, so a failed
    // cast is never named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
