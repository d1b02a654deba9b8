/*
 * Binds the views of the bottomsheet_over_lay_layout resource to typed fields: a LinearLayout root
 * that holds the imgCancel ImageView and five IOSSwitch views. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each child by id and throws NullPointerException
 * naming the first one it cannot find. The private constructor runs only after all six lookups
 * succeed, and its fields are final, so a binding keeps the same views for its whole life.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.IOSSwitch;

public final class BottomsheetOverLayLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final IOSSwitch switchBoundingBox;

  @NonNull
  public final IOSSwitch switchCount;

  @NonNull
  public final IOSSwitch switchEvents;

  @NonNull
  public final IOSSwitch switchPerson;

  @NonNull
  public final IOSSwitch switchVehicle;

  private BottomsheetOverLayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull IOSSwitch switchBoundingBox,
      @NonNull IOSSwitch switchCount, @NonNull IOSSwitch switchEvents,
      @NonNull IOSSwitch switchPerson, @NonNull IOSSwitch switchVehicle) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.switchBoundingBox = switchBoundingBox;
    this.switchCount = switchCount;
    this.switchEvents = switchEvents;
    this.switchPerson = switchPerson;
    this.switchVehicle = switchVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_* attributes and the view stays
   * unattached.
   */
  @NonNull
  public static BottomsheetOverLayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetOverLayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the layout root rather than the
    // parent, while a given parent still supplies layout params. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.bottomsheet_over_lay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetOverLayLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in field order, so the first gap decides the message: if imgCancel and
    // switchBoundingBox exist but switchCount does not, id is R.id.switchCount at the break.
    missingId: {
      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.switchBoundingBox;
      IOSSwitch switchBoundingBox = ViewBindings.findChildViewById(rootView, id);
      if (switchBoundingBox == null) {
        break missingId;
      }

      id = R.id.switchCount;
      IOSSwitch switchCount = ViewBindings.findChildViewById(rootView, id);
      if (switchCount == null) {
        break missingId;
      }

      id = R.id.switchEvents;
      IOSSwitch switchEvents = ViewBindings.findChildViewById(rootView, id);
      if (switchEvents == null) {
        break missingId;
      }

      id = R.id.switchPerson;
      IOSSwitch switchPerson = ViewBindings.findChildViewById(rootView, id);
      if (switchPerson == null) {
        break missingId;
      }

      id = R.id.switchVehicle;
      IOSSwitch switchVehicle = ViewBindings.findChildViewById(rootView, id);
      if (switchVehicle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new BottomsheetOverLayLayoutBinding((LinearLayout) rootView, imgCancel,
          switchBoundingBox, switchCount, switchEvents, switchPerson, switchVehicle);
    }
    // getResourceName yields the package:type/entry form, so a missing switchCount reads "Missing
    // required view with ID: <package>:id/switchCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
