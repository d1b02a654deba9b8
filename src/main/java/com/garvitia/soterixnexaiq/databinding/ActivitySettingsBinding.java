/*
 * Binds the settings screen layout to typed fields: a back image, two IOSSwitch toggles, and the
 * root LinearLayout exposed a second time as main. inflate builds R.layout.activity_settings and
 * hands it to bind, which requires every child id to be present. If one is absent, bind throws
 * NullPointerException naming the first missing one.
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

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up, so it can never
   * be reported missing.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final IOSSwitch switchNotificationPopUp;

  @NonNull
  public final IOSSwitch switchNotificationSound;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout main, @NonNull IOSSwitch switchNotificationPopUp,
      @NonNull IOSSwitch switchNotificationSound) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.main = main;
    this.switchNotificationPopUp = switchNotificationPopUp;
    this.switchNotificationSound = switchNotificationSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked, so bind always receives the layout
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // There is no id lookup here: the root doubles as main. The cast throws ClassCastException
      // if the root is not a LinearLayout, and this happens before the switch lookups run.
      LinearLayout main = (LinearLayout) rootView;

      // The IOSSwitch type is fixed by the assignment, so a different view class under this id
      // fails with ClassCastException rather than with the missing-view exception.
      id = R.id.switchNotificationPopUp;
      IOSSwitch switchNotificationPopUp = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationPopUp == null) {
        break missingId;
      }

      id = R.id.switchNotificationSound;
      IOSSwitch switchNotificationSound = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationSound == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, imgBack, main,
          switchNotificationPopUp, switchNotificationSound);
    }
    // Reached only through a break, with id still naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
