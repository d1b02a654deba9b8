/*
 * Holds references to one cell with a number label and three line views, each line paired with its
 * own FrameLayout container, under a LinearLayout root. inflate produces the cell and hands it to
 * bind, which looks up the seven children by id in a fixed order. The first null lookup stops the
 * search and throws an exception naming that id; otherwise the private constructor stores all
 * eight references.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ScrubberCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a view of any class with this id is accepted; the same holds for
   * humanLine and vehicleLine.
   */
  @NonNull
  public final View eventLine;

  /**
   * Each line and its container are looked up by separate ids, so both must exist under the root
   * for bind to succeed.
   */
  @NonNull
  public final FrameLayout eventLineContainer;

  @NonNull
  public final View humanLine;

  @NonNull
  public final FrameLayout humanLineContainer;

  @NonNull
  public final TextView numberLabel;

  @NonNull
  public final View vehicleLine;

  @NonNull
  public final FrameLayout vehicleLineContainer;

  private ScrubberCellBinding(@NonNull LinearLayout rootView, @NonNull View eventLine,
      @NonNull FrameLayout eventLineContainer, @NonNull View humanLine,
      @NonNull FrameLayout humanLineContainer, @NonNull TextView numberLabel,
      @NonNull View vehicleLine, @NonNull FrameLayout vehicleLineContainer) {
    this.rootView = rootView;
    this.eventLine = eventLine;
    this.eventLineContainer = eventLineContainer;
    this.humanLine = humanLine;
    this.humanLineContainer = humanLineContainer;
    this.numberLabel = numberLabel;
    this.vehicleLine = vehicleLine;
    this.vehicleLineContainer = vehicleLineContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrubberCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrubberCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added by hand when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scrubber_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrubberCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order sets which id the error names: eventLine, its container, humanLine, its
      // container, numberLabel, vehicleLine, its container.
      id = R.id.eventLine;
      View eventLine = ViewBindings.findChildViewById(rootView, id);
      if (eventLine == null) {
        break missingId;
      }

      id = R.id.eventLineContainer;
      FrameLayout eventLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLineContainer == null) {
        break missingId;
      }

      id = R.id.humanLine;
      View humanLine = ViewBindings.findChildViewById(rootView, id);
      if (humanLine == null) {
        break missingId;
      }

      id = R.id.humanLineContainer;
      FrameLayout humanLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (humanLineContainer == null) {
        break missingId;
      }

      id = R.id.numberLabel;
      TextView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.vehicleLine;
      View vehicleLine = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLine == null) {
        break missingId;
      }

      id = R.id.vehicleLineContainer;
      FrameLayout vehicleLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLineContainer == null) {
        break missingId;
      }

      // Reached only after seven non-null lookups; the root cast here throws ClassCastException if
      // the root is not a LinearLayout.
      return new ScrubberCellBinding((LinearLayout) rootView, eventLine, eventLineContainer,
          humanLine, humanLineContainer, numberLabel, vehicleLine, vehicleLineContainer);
    }
    // Example: a cell missing only numberLabel passes four lookups and breaks at the fifth with id
    // set to R.id.numberLabel, so the message names numberLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
