/*
 * Wraps the activity_garvitia_rtcactivity layout in an object whose final fields point straight at
 * its camera lists, event panels, person, vehicle and object counters, video surface and overlay.
 * Both inflate overloads build the view tree detached, attach it only on request, and then pass
 * the root to bind. bind looks up each required id in a fixed order, stops at the first one it
 * cannot find, and throws with that id's resource name. Only when every lookup succeeds does it
 * call the private constructor, so a caller either gets every field filled or gets no object at
 * all. The included surfaceControls view is wrapped in its own SurfaceControlsBinding before the
 * outer object is built.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.OverlayView;

/**
 * Holds typed references to every view in activity_garvitia_rtcactivity that bind requires. The
 * root must be a LinearLayout, and each field is set once when bind succeeds.
 */
public final class ActivityGarvitiaRtcactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allCamerasRecyclerview;

  @NonNull
  public final RecyclerView allEventsRecyclerview;

  @NonNull
  public final View futureTimeOverlay;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llAllCameras;

  @NonNull
  public final LinearLayout llEventData;

  @NonNull
  public final LinearLayout llEvents;

  @NonNull
  public final LinearLayout llEventsView;

  @NonNull
  public final LinearLayout llNoResultFound;

  @NonNull
  public final LinearLayout llPersonView;

  @NonNull
  public final LinearLayout llVehicleView;

  /**
   * Holds the same object as rootView, because bind casts the root to get it instead of searching
   * for it; this field can therefore never be the cause of a missing-view exception.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView objectCount;

  @NonNull
  public final ImageView objectIcon;

  @NonNull
  public final ImageView objectLine;

  @NonNull
  public final OverlayView overlayView;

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

  /**
   * Holds a nested binding built from the view found under the surfaceControls id, not that raw
   * View, so its inner views are reached through this object.
   */
  @NonNull
  public final SurfaceControlsBinding surfaceControls;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView vehicleCount;

  @NonNull
  public final ImageView vehicleIcon;

  @NonNull
  public final ImageView vehicleLine;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor stores the references and does nothing more.
   */
  private ActivityGarvitiaRtcactivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allCamerasRecyclerview, @NonNull RecyclerView allEventsRecyclerview,
      @NonNull View futureTimeOverlay, @NonNull ImageView imgBack,
      @NonNull LinearLayout llAllCameras, @NonNull LinearLayout llEventData,
      @NonNull LinearLayout llEvents, @NonNull LinearLayout llEventsView,
      @NonNull LinearLayout llNoResultFound, @NonNull LinearLayout llPersonView,
      @NonNull LinearLayout llVehicleView, @NonNull LinearLayout main, @NonNull TextView objectCount,
      @NonNull ImageView objectIcon, @NonNull ImageView objectLine, @NonNull OverlayView overlayView,
      @NonNull TextView personCount, @NonNull ImageView personIcon, @NonNull ImageView personLine,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout surfaceContainer, @NonNull SurfaceControlsBinding surfaceControls,
      @NonNull SurfaceView surfaceView, @NonNull LinearLayout toolbarLayout,
      @NonNull TextView tvCameraName, @NonNull TextView vehicleCount, @NonNull ImageView vehicleIcon,
      @NonNull ImageView vehicleLine, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.allCamerasRecyclerview = allCamerasRecyclerview;
    this.allEventsRecyclerview = allEventsRecyclerview;
    this.futureTimeOverlay = futureTimeOverlay;
    this.imgBack = imgBack;
    this.llAllCameras = llAllCameras;
    this.llEventData = llEventData;
    this.llEvents = llEvents;
    this.llEventsView = llEventsView;
    this.llNoResultFound = llNoResultFound;
    this.llPersonView = llPersonView;
    this.llVehicleView = llVehicleView;
    this.main = main;
    this.objectCount = objectCount;
    this.objectIcon = objectIcon;
    this.objectLine = objectLine;
    this.overlayView = overlayView;
    this.personCount = personCount;
    this.personIcon = personIcon;
    this.personLine = personLine;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.surfaceContainer = surfaceContainer;
    this.surfaceControls = surfaceControls;
    this.surfaceView = surfaceView;
    this.toolbarLayout = toolbarLayout;
    this.tvCameraName = tvCameraName;
    this.vehicleCount = vehicleCount;
    this.vehicleIcon = vehicleIcon;
    this.vehicleLine = vehicleLine;
    this.verticalLine = verticalLine;
  }

  /**
   * Returns the outermost LinearLayout of the layout, the same object exposed as main.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGarvitiaRtcactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the tree is created detached and nothing is added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGarvitiaRtcactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, because LayoutInflater returns the parent instead of the new root
    // when it attaches, and bind needs the layout's own root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_garvitia_rtcactivity, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root. If the first eleven lookups succeed and the
   * root is some other type, the cast to main throws ClassCastException.
   */
  @NonNull
  public static ActivityGarvitiaRtcactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still names the view that
      // failed. For example, if allCamerasRecyclerview is found but allEventsRecyclerview is not,
      // id holds R.id.allEventsRecyclerview when control leaves the block. Each lookup must keep
      // its assignment directly in front of it.
      id = R.id.allCamerasRecyclerview;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the id; each null check depends on that.
      RecyclerView allCamerasRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (allCamerasRecyclerview == null) {
        break missingId;
      }

      id = R.id.allEventsRecyclerview;
      RecyclerView allEventsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (allEventsRecyclerview == null) {
        break missingId;
      }

      id = R.id.futureTimeOverlay;
      View futureTimeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (futureTimeOverlay == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llAllCameras;
      LinearLayout llAllCameras = ViewBindings.findChildViewById(rootView, id);
      if (llAllCameras == null) {
        break missingId;
      }

      id = R.id.llEventData;
      LinearLayout llEventData = ViewBindings.findChildViewById(rootView, id);
      if (llEventData == null) {
        break missingId;
      }

      id = R.id.llEvents;
      LinearLayout llEvents = ViewBindings.findChildViewById(rootView, id);
      if (llEvents == null) {
        break missingId;
      }

      id = R.id.llEventsView;
      LinearLayout llEventsView = ViewBindings.findChildViewById(rootView, id);
      if (llEventsView == null) {
        break missingId;
      }

      id = R.id.llNoResultFound;
      LinearLayout llNoResultFound = ViewBindings.findChildViewById(rootView, id);
      if (llNoResultFound == null) {
        break missingId;
      }

      id = R.id.llPersonView;
      LinearLayout llPersonView = ViewBindings.findChildViewById(rootView, id);
      if (llPersonView == null) {
        break missingId;
      }

      id = R.id.llVehicleView;
      LinearLayout llVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleView == null) {
        break missingId;
      }

      // The root is used as it is, with no lookup and no null check, since it cannot be absent
      // once rootView has been passed in.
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
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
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
      // Looked up as a plain View, because the included layout's root type is not fixed here; if
      // it is absent, id still names surfaceControls when the block breaks.
      View surfaceControls = ViewBindings.findChildViewById(rootView, id);
      if (surfaceControls == null) {
        break missingId;
      }
      // Wraps the included view only after its null check has passed, so
      // SurfaceControlsBinding.bind never receives null from this method.
      SurfaceControlsBinding binding_surfaceControls = SurfaceControlsBinding.bind(surfaceControls);

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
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
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast again for the rootView
      // field, so getRoot() and main return the same object.
      return new ActivityGarvitiaRtcactivityBinding((LinearLayout) rootView,
          allCamerasRecyclerview, allEventsRecyclerview, futureTimeOverlay, imgBack, llAllCameras,
          llEventData, llEvents, llEventsView, llNoResultFound, llPersonView, llVehicleView, main,
          objectCount, objectIcon, objectLine, overlayView, personCount, personIcon, personLine,
          progressBar, recyclerView, surfaceContainer, binding_surfaceControls, surfaceView,
          toolbarLayout, tvCameraName, vehicleCount, vehicleIcon, vehicleLine, verticalLine);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, e.g.
    // "com.garvitia.soterixnexaiq:id/surfaceView".
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind by throwing, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
