/*
 * Binds the scrubber layout to typed view fields. Both inflate overloads build the tree from
 * R.layout.activity_scrubber and call bind. bind looks up fifteen child views by ID in a fixed
 * order, uses the root itself as main, and then calls the private constructor. If any lookup
 * returns null, bind throws with the name of that ID instead of returning, so a returned instance
 * has every looked-up field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Code-generated view binding wrapping {@code R.layout.activity_scrubber}: resolves references to
 * the views of the inflated layout.
 */
public final class ActivityScrubberBinding implements ViewBinding {
  /**
   * Shares its object with main; getRoot and main return the same view.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final View futureTimeOverlay;

  @NonNull public final LinearLayout llEventsView;

  @NonNull public final LinearLayout llPersonView;

  @NonNull public final LinearLayout llVehicleView;

  @NonNull public final LinearLayout main;

  @NonNull public final TextView objectCount;

  @NonNull public final ImageView objectIcon;

  @NonNull public final ImageView objectLine;

  @NonNull public final TextView personCount;

  @NonNull public final ImageView personIcon;

  @NonNull public final ImageView personLine;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView vehicleCount;

  @NonNull public final ImageView vehicleIcon;

  @NonNull public final ImageView vehicleLine;

  @NonNull public final View verticalLine;

  /**
   * Seventeen parameters are stored as given. Several are of type ImageView, TextView or
   * LinearLayout, so callers must keep this exact order.
   */
  private ActivityScrubberBinding(@NonNull LinearLayout rootView,
      @NonNull View futureTimeOverlay, @NonNull LinearLayout llEventsView,
      @NonNull LinearLayout llPersonView, @NonNull LinearLayout llVehicleView,
      @NonNull LinearLayout main, @NonNull TextView objectCount, @NonNull ImageView objectIcon,
      @NonNull ImageView objectLine, @NonNull TextView personCount, @NonNull ImageView personIcon,
      @NonNull ImageView personLine, @NonNull RecyclerView recyclerView,
      @NonNull TextView vehicleCount, @NonNull ImageView vehicleIcon,
      @NonNull ImageView vehicleLine, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.futureTimeOverlay = futureTimeOverlay;
    this.llEventsView = llEventsView;
    this.llPersonView = llPersonView;
    this.llVehicleView = llVehicleView;
    this.main = main;
    this.objectCount = objectCount;
    this.objectIcon = objectIcon;
    this.objectLine = objectLine;
    this.personCount = personCount;
    this.personIcon = personIcon;
    this.personLine = personLine;
    this.recyclerView = recyclerView;
    this.vehicleCount = vehicleCount;
    this.vehicleIcon = vehicleIcon;
    this.vehicleLine = vehicleLine;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityScrubberBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result detached and, with no parent, without layout params derived from the XML
    // root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrubberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachment is decided by the check below instead of by
    // the inflater.
    View root = inflater.inflate(R.layout.activity_scrubber, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrubberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break here passes over the return and reaches the throw, with id naming the view whose
    // lookup failed. If the first seven lookups succeed but personCount does not, id is
    // R.id.personCount.
    missingId: {
      // id is assigned before every lookup; dropping one of these assignments would report the
      // preceding view's ID instead of the missing one.
      id = R.id.futureTimeOverlay;
      View futureTimeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (futureTimeOverlay == null) {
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

      id = R.id.llVehicleView;
      LinearLayout llVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleView == null) {
        break missingId;
      }

      // The root serves as main without a lookup, so id is not changed and main is never reported.
      // ClassCastException is thrown here if the root is not a LinearLayout.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Reached only when all fifteen lookups succeeded. The root cast repeats the one made for
      // main and cannot fail at this point.
      return new ActivityScrubberBinding((LinearLayout) rootView, futureTimeOverlay, llEventsView,
          llPersonView, llVehicleView, main, objectCount, objectIcon, objectLine, personCount,
          personIcon, personLine, recyclerView, vehicleCount, vehicleIcon, vehicleLine,
          verticalLine);
    }
    // Gives the full resource name, for example "com.garvitia.soterixnexaiq:id/vehicleLine",
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked type, so neither inflate nor bind declares it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
