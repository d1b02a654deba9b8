/*
 * Holds typed references to the views of the vehicle search screen layout, so callers reach them
 * without repeated lookups. A caller gets an instance either from inflate, which builds
 * R.layout.activity_search_vehicle and then binds it, or from bind on a view tree that already
 * exists. bind looks up twenty-eight child views by id in a fixed order and builds the object only
 * when every one exists, so each public field is non-null once an instance exists. The root must
 * be a LinearLayout, since bind casts it before passing it to the constructor.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Instances cannot change: every field is final and set once by the private constructor, so bind
 * is the only way to make one.
 */
public final class ActivitySearchVehicleBinding implements ViewBinding {
  /**
   * The layout root itself, not one of the looked-up children; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSearch;

  /**
   * Each colour name appears in both a check field and an img field, and bind treats both as
   * required ids, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final ImageView checkBlack;

  @NonNull
  public final ImageView checkBlue;

  @NonNull
  public final ImageView checkGreen;

  @NonNull
  public final ImageView checkNone;

  @NonNull
  public final ImageView checkRed;

  @NonNull
  public final ImageView checkWhite;

  @NonNull
  public final EditText etLicenceNumber;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBlack;

  @NonNull
  public final ImageView imgBlue;

  @NonNull
  public final ImageView imgGreen;

  @NonNull
  public final ImageView imgNone;

  @NonNull
  public final ImageView imgRed;

  @NonNull
  public final ImageView imgWhite;

  /**
   * The lookup is generic and the result is assigned to LinearLayout, so a different widget class
   * under any of these ll ids fails with ClassCastException at that assignment rather than with
   * the missing-view exception.
   */
  @NonNull
  public final LinearLayout llBicycle;

  @NonNull
  public final LinearLayout llBus;

  @NonNull
  public final LinearLayout llCar;

  @NonNull
  public final LinearLayout llLocationCamera;

  @NonNull
  public final LinearLayout llMotorcycle;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTruck;

  @NonNull
  public final LinearLayout llVan;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLocationCamera;

  @NonNull
  public final TextView tvMoreCameras;

  /**
   * Private so that only bind, after checking every id, can build an instance. The argument order
   * must match the call in bind exactly, because many parameters share a type and a swap would
   * compile but bind a field to the wrong view.
   */
  private ActivitySearchVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSearch, @NonNull ImageView checkBlack,
      @NonNull ImageView checkBlue, @NonNull ImageView checkGreen, @NonNull ImageView checkNone,
      @NonNull ImageView checkRed, @NonNull ImageView checkWhite,
      @NonNull EditText etLicenceNumber, @NonNull ImageView imgBack, @NonNull ImageView imgBlack,
      @NonNull ImageView imgBlue, @NonNull ImageView imgGreen, @NonNull ImageView imgNone,
      @NonNull ImageView imgRed, @NonNull ImageView imgWhite, @NonNull LinearLayout llBicycle,
      @NonNull LinearLayout llBus, @NonNull LinearLayout llCar,
      @NonNull LinearLayout llLocationCamera, @NonNull LinearLayout llMotorcycle,
      @NonNull LinearLayout llReset, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llTruck, @NonNull LinearLayout llVan, @NonNull TextView tvChannelName,
      @NonNull TextView tvDuration, @NonNull TextView tvLocationCamera,
      @NonNull TextView tvMoreCameras) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.checkBlack = checkBlack;
    this.checkBlue = checkBlue;
    this.checkGreen = checkGreen;
    this.checkNone = checkNone;
    this.checkRed = checkRed;
    this.checkWhite = checkWhite;
    this.etLicenceNumber = etLicenceNumber;
    this.imgBack = imgBack;
    this.imgBlack = imgBlack;
    this.imgBlue = imgBlue;
    this.imgGreen = imgGreen;
    this.imgNone = imgNone;
    this.imgRed = imgRed;
    this.imgWhite = imgWhite;
    this.llBicycle = llBicycle;
    this.llBus = llBus;
    this.llCar = llCar;
    this.llLocationCamera = llLocationCamera;
    this.llMotorcycle = llMotorcycle;
    this.llReset = llReset;
    this.llSearch = llSearch;
    this.llTruck = llTruck;
    this.llVan = llVan;
    this.tvChannelName = tvChannelName;
    this.tvDuration = tvDuration;
    this.tvLocationCamera = tvLocationCamera;
    this.tvMoreCameras = tvMoreCameras;
  }

  /**
   * Returns the very view that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false and attaching is done by hand, so the returned
    // view is the layout root rather than the parent, which is what bind needs. Passing parent
    // even when unattached lets the inflater create layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_search_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, checking from btnSearch to
   * tvMoreCameras. For example, if only etLicenceNumber is absent, the seven earlier lookups
   * succeed, id holds R.id.etLicenceNumber at the break, and the message ends with its resource
   * name.
   */
  @NonNull
  public static ActivitySearchVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves id naming the view just found
      // missing.
      id = R.id.btnSearch;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // yields null when no view has the id.
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.checkBlack;
      ImageView checkBlack = ViewBindings.findChildViewById(rootView, id);
      if (checkBlack == null) {
        break missingId;
      }

      id = R.id.checkBlue;
      ImageView checkBlue = ViewBindings.findChildViewById(rootView, id);
      if (checkBlue == null) {
        break missingId;
      }

      id = R.id.checkGreen;
      ImageView checkGreen = ViewBindings.findChildViewById(rootView, id);
      if (checkGreen == null) {
        break missingId;
      }

      id = R.id.checkNone;
      ImageView checkNone = ViewBindings.findChildViewById(rootView, id);
      if (checkNone == null) {
        break missingId;
      }

      id = R.id.checkRed;
      ImageView checkRed = ViewBindings.findChildViewById(rootView, id);
      if (checkRed == null) {
        break missingId;
      }

      id = R.id.checkWhite;
      ImageView checkWhite = ViewBindings.findChildViewById(rootView, id);
      if (checkWhite == null) {
        break missingId;
      }

      id = R.id.etLicenceNumber;
      EditText etLicenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLicenceNumber == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBlack;
      ImageView imgBlack = ViewBindings.findChildViewById(rootView, id);
      if (imgBlack == null) {
        break missingId;
      }

      id = R.id.imgBlue;
      ImageView imgBlue = ViewBindings.findChildViewById(rootView, id);
      if (imgBlue == null) {
        break missingId;
      }

      id = R.id.imgGreen;
      ImageView imgGreen = ViewBindings.findChildViewById(rootView, id);
      if (imgGreen == null) {
        break missingId;
      }

      id = R.id.imgNone;
      ImageView imgNone = ViewBindings.findChildViewById(rootView, id);
      if (imgNone == null) {
        break missingId;
      }

      id = R.id.imgRed;
      ImageView imgRed = ViewBindings.findChildViewById(rootView, id);
      if (imgRed == null) {
        break missingId;
      }

      id = R.id.imgWhite;
      ImageView imgWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgWhite == null) {
        break missingId;
      }

      id = R.id.llBicycle;
      LinearLayout llBicycle = ViewBindings.findChildViewById(rootView, id);
      if (llBicycle == null) {
        break missingId;
      }

      id = R.id.llBus;
      LinearLayout llBus = ViewBindings.findChildViewById(rootView, id);
      if (llBus == null) {
        break missingId;
      }

      id = R.id.llCar;
      LinearLayout llCar = ViewBindings.findChildViewById(rootView, id);
      if (llCar == null) {
        break missingId;
      }

      id = R.id.llLocationCamera;
      LinearLayout llLocationCamera = ViewBindings.findChildViewById(rootView, id);
      if (llLocationCamera == null) {
        break missingId;
      }

      id = R.id.llMotorcycle;
      LinearLayout llMotorcycle = ViewBindings.findChildViewById(rootView, id);
      if (llMotorcycle == null) {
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

      id = R.id.llTruck;
      LinearLayout llTruck = ViewBindings.findChildViewById(rootView, id);
      if (llTruck == null) {
        break missingId;
      }

      id = R.id.llVan;
      LinearLayout llVan = ViewBindings.findChildViewById(rootView, id);
      if (llVan == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLocationCamera;
      TextView tvLocationCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCamera == null) {
        break missingId;
      }

      id = R.id.tvMoreCameras;
      TextView tvMoreCameras = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCameras == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the root to be a LinearLayout
      // and throws ClassCastException otherwise.
      return new ActivitySearchVehicleBinding((LinearLayout) rootView, btnSearch, checkBlack,
          checkBlue, checkGreen, checkNone, checkRed, checkWhite, etLicenceNumber, imgBack,
          imgBlack, imgBlue, imgGreen, imgNone, imgRed, imgWhite, llBicycle, llBus, llCar,
          llLocationCamera, llMotorcycle, llReset, llSearch, llTruck, llVan, tvChannelName,
          tvDuration, tvLocationCamera, tvMoreCameras);
    }
    // Turns the numeric id into its package:type/name form for the message; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
