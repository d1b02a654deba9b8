/*
 * Gives typed, non-null access to the views of one layout: inflate turns the layout resource into
 * a view tree, and bind walks that tree looking up each required ID in a fixed order. Only when
 * every lookup succeeds does bind call the private constructor, which stores the found views in
 * final fields. The root is reachable through getRoot or through the main field, which hold the
 * same object. Callers must call inflate, or bind on an already inflated tree, before touching any
 * field; a missing ID makes bind throw instead of returning a partly filled object.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.garvitia.soterixnexaiq.util.OverlayView;

/**
 * Holds a typed reference to every view with an ID in
 * activity_garvitia_rtc_full_screen_activity. Once an instance exists, all of these fields are
 * non-null. Instances are made only through inflate or bind.
 */
public final class ActivityGarvitiaRtcFullScreenActivityBinding implements ViewBinding {
  /**
   * Top view of the tree; bind passes the same cast object here and to main, so getRoot() and main
   * are interchangeable.
   */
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

  /**
   * Declared as plain View, as are pastTimeOverlay and verticalLine, so any widget class under
   * this ID satisfies bind; only View methods are available without a cast.
   */
  @NonNull
  public final View futureTimeOverlay;

  @NonNull
  public final ImageButton imgCalendar;

  @NonNull
  public final ImageButton imgFullScreen;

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

  @NonNull
  public final LinearLayout llEventsView;

  @NonNull
  public final LinearLayout llPersonView;

  @NonNull
  public final LinearLayout llScrubber;

  @NonNull
  public final LinearLayout llVehicleView;

  @NonNull
  public final LinearLayout llVideoControls;

  /**
   * Not found by ID lookup: bind fills it from the root itself, so it is the same LinearLayout as
   * rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView objectCount;

  @NonNull
  public final ImageView objectIcon;

  @NonNull
  public final ImageView objectLine;

  /**
   * Typed as the app's own OverlayView, so the view with this ID must be that class or a subclass,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final View pastTimeOverlay;

  @NonNull
  public final TextView personCount;

  @NonNull
  public final ImageView personIcon;

  @NonNull
  public final ImageView personLine;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final LinearLayout surfaceControls;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView vehicleCount;

  @NonNull
  public final ImageView vehicleIcon;

  @NonNull
  public final ImageView vehicleLine;

  @NonNull
  public final View verticalLine;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null; the constructor does no checks of its own and only stores what it is given.
   */
  private ActivityGarvitiaRtcFullScreenActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomControls, @NonNull ImageButton btnBackward,
      @NonNull ImageButton btnForward, @NonNull ImageButton btnLockUnLock,
      @NonNull ImageButton btnPlayPause, @NonNull LinearLayout centerControls,
      @NonNull View futureTimeOverlay, @NonNull ImageButton imgCalendar,
      @NonNull ImageButton imgFullScreen, @NonNull ImageView imgLive,
      @NonNull ImageButton imgOverLay, @NonNull ImageButton imgPlayBack,
      @NonNull ImageButton imgSearch, @NonNull ImageButton imgSetting,
      @NonNull LinearLayout llEventsView, @NonNull LinearLayout llPersonView,
      @NonNull LinearLayout llScrubber, @NonNull LinearLayout llVehicleView,
      @NonNull LinearLayout llVideoControls, @NonNull LinearLayout main,
      @NonNull TextView objectCount, @NonNull ImageView objectIcon, @NonNull ImageView objectLine,
      @NonNull OverlayView overlayView,
      @NonNull View pastTimeOverlay, @NonNull TextView personCount, @NonNull ImageView personIcon,
      @NonNull ImageView personLine, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout surfaceContainer,
      @NonNull LinearLayout surfaceControls, @NonNull SurfaceView surfaceView,
      @NonNull LinearLayout topLayout, @NonNull TextView tvCameraName,
      @NonNull TextView tvDateTime, @NonNull TextView vehicleCount, @NonNull ImageView vehicleIcon,
      @NonNull ImageView vehicleLine, @NonNull View verticalLine
  ) {
    // Each field is written once here and, being final, never changes afterwards, so a binding
    // always reflects the tree it was built from; working with a new tree means calling bind
    // again.
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnLockUnLock = btnLockUnLock;
    this.btnPlayPause = btnPlayPause;
    this.centerControls = centerControls;
    this.futureTimeOverlay = futureTimeOverlay;
    this.imgCalendar = imgCalendar;
    this.imgFullScreen = imgFullScreen;
    this.imgLive = imgLive;
    this.imgOverLay = imgOverLay;
    this.imgPlayBack = imgPlayBack;
    this.imgSearch = imgSearch;
    this.imgSetting = imgSetting;
    this.llEventsView = llEventsView;
    this.llPersonView = llPersonView;
    this.llScrubber = llScrubber;
    this.llVehicleView = llVehicleView;
    this.llVideoControls = llVideoControls;
    this.main = main;
    this.objectCount = objectCount;
    this.objectIcon = objectIcon;
    this.objectLine = objectLine;
    this.overlayView = overlayView;
    this.pastTimeOverlay = pastTimeOverlay;
    this.personCount = personCount;
    this.personIcon = personIcon;
    this.personLine = personLine;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.surfaceContainer = surfaceContainer;
    this.surfaceControls = surfaceControls;
    this.surfaceView = surfaceView;
    this.topLayout = topLayout;
    this.tvCameraName = tvCameraName;
    this.tvDateTime = tvDateTime;
    this.vehicleCount = vehicleCount;
    this.vehicleIcon = vehicleIcon;
    this.vehicleLine = vehicleLine;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root without searching; the narrower LinearLayout return type is allowed
    // as a covariant override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivityGarvitiaRtcFullScreenActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and nothing is attached,
    // so the caller must place getRoot() somewhere itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGarvitiaRtcFullScreenActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when the caller asked for it: the parent still supplies
    // the root's layout params, and attaching is done separately below so the returned view is the
    // layout's own root rather than the parent, which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_garvitia_rtc_full_screen_activity, parent, false);
    // With attachToParent true, parent must be non-null; a null parent here throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the returned binding covers the same tree that now
    // sits inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGarvitiaRtcFullScreenActivityBinding bind(@NonNull View rootView) {
    // Written just before each lookup, so when a lookup fails and control leaves the block, id
    // still holds the ID that was not found.
    int id;
    // Labeled block used as the single exit for every failed lookup: break skips the return and
    // lands on the error code below. The label shares its spelling with the String declared later,
    // which Java allows because labels and variables live in separate namespaces.
    missingId:{
      id = R.id.bottomControls;
      // findChildViewById searches the children of rootView and takes its return type from the
      // variable, so a view with this ID but of another class causes a ClassCastException here,
      // not a null.
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        // Lookups run in this fixed order and stop at the first null: if both btnForward and
        // imgLive are absent, only btnForward is reported.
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

      id = R.id.futureTimeOverlay;
      View futureTimeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (futureTimeOverlay == null) {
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

      id = R.id.llEventsView;
      LinearLayout llEventsView = ViewBindings.findChildViewById(rootView, id);
      if (llEventsView == null) {
        break missingId;
      }

      id = R.id.llPersonView;
      LinearLayout llPersonView = ViewBindings.findChildViewById(rootView, id);
      if (llPersonView == null) {
        break missingId;
      }

      id = R.id.llScrubber;
      LinearLayout llScrubber = ViewBindings.findChildViewById(rootView, id);
      if (llScrubber == null) {
        break missingId;
      }

      id = R.id.llVehicleView;
      LinearLayout llVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleView == null) {
        break missingId;
      }

      id = R.id.llVideoControls;
      LinearLayout llVideoControls = ViewBindings.findChildViewById(rootView, id);
      if (llVideoControls == null) {
        break missingId;
      }

      // The root is used as main directly, with no lookup and no null check; if the layout's root
      // is not a LinearLayout, this cast throws ClassCastException instead of reaching the
      // missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.objectCount;
      TextView objectCount = ViewBindings.findChildViewById(rootView, id);
      if (objectCount == null) {
        break missingId;
      }

      id = R.id.objectIcon;
      ImageView objectIcon = ViewBindings.findChildViewById(rootView, id);
      if (objectIcon == null) {
        break missingId;
      }

      id = R.id.objectLine;
      ImageView objectLine = ViewBindings.findChildViewById(rootView, id);
      if (objectLine == null) {
        break missingId;
      }

      id = R.id.overlayView;
      // Same pattern as the other lookups; because the target type is OverlayView, a view of
      // another class under this ID fails with a cast error rather than taking the missing-ID
      // path.
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.pastTimeOverlay;
      View pastTimeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pastTimeOverlay == null) {
        break missingId;
      }

      id = R.id.personCount;
      TextView personCount = ViewBindings.findChildViewById(rootView, id);
      if (personCount == null) {
        break missingId;
      }

      id = R.id.personIcon;
      ImageView personIcon = ViewBindings.findChildViewById(rootView, id);
      if (personIcon == null) {
        break missingId;
      }

      id = R.id.personLine;
      ImageView personLine = ViewBindings.findChildViewById(rootView, id);
      if (personLine == null) {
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

      id = R.id.surfaceContainer;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.surfaceControls;
      LinearLayout surfaceControls = ViewBindings.findChildViewById(rootView, id);
      if (surfaceControls == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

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

      id = R.id.vehicleCount;
      TextView vehicleCount = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCount == null) {
        break missingId;
      }

      id = R.id.vehicleIcon;
      ImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = R.id.vehicleLine;
      ImageView vehicleLine = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLine == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      // Last required lookup; passing it means all of the IDs above were present, so control falls
      // through to the constructor call.
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. Argument order must match the
      // constructor's parameter order, and since many neighbouring parameters share a type, such
      // as the ImageButton run from imgOverLay to imgSetting, a swap would still compile and bind
      // views to the wrong fields.
      return new ActivityGarvitiaRtcFullScreenActivityBinding((LinearLayout) rootView,
          bottomControls, btnBackward, btnForward, btnLockUnLock, btnPlayPause, centerControls,
          futureTimeOverlay, imgCalendar, imgFullScreen, imgLive, imgOverLay, imgPlayBack,
          imgSearch, imgSetting, llEventsView, llPersonView, llScrubber, llVehicleView,
          llVideoControls, main, objectCount, objectIcon, objectLine,
          overlayView,
          pastTimeOverlay, personCount, personIcon, personLine, progressBar, recyclerView,
          surfaceContainer, surfaceControls, surfaceView, topLayout, tvCameraName, tvDateTime,
          vehicleCount, vehicleIcon, vehicleLine, verticalLine
      );
    }
    // Turns the failed numeric ID into its full resource name in package:type/entry form, for
    // example one ending in id/btnForward, so the message names the view as it appears in the
    // layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing view like any null dereference;
    // no binding object is created for this tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
