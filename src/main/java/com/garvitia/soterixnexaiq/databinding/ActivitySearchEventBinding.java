/*
 * Binds the event search layout to typed view fields. inflate builds the tree from
 * R.layout.activity_search_event and always finishes in bind. bind resolves twelve child views by
 * ID and constructs the instance only if every one is found; the first missing ID ends the call
 * with an exception. There is no main field here, so the root can only be reached through getRoot.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * Code-generated view binding wrapping {@code R.layout.activity_search_event}: resolves references
 * to the views of the inflated layout.
 */
public final class ActivitySearchEventBinding implements ViewBinding {
  /**
   * The passed root itself, kept private and exposed through getRoot; bind never looks it up by
   * ID.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatButton btnSearch;

  @NonNull public final ImageView imgBack;

  @NonNull public final LinearLayout llDescription;

  @NonNull public final LinearLayout llLocationCamera;

  @NonNull public final LinearLayout llReset;

  @NonNull public final LinearLayout llSearch;

  @NonNull public final TextView tvChannelName;

  @NonNull public final TextView tvDuration;

  @NonNull public final TextView tvLocationCamera;

  @NonNull public final TextView tvMoreCameras;

  @NonNull public final TextView tvMoreDescription;

  @NonNull public final TextView tvSelect;

  /**
   * Private, so each instance comes from bind after its twelve null checks. The six TextView
   * parameters must stay in this order, because a swap between them would still compile.
   */
  private ActivitySearchEventBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSearch, @NonNull ImageView imgBack,
      @NonNull LinearLayout llDescription, @NonNull LinearLayout llLocationCamera,
      @NonNull LinearLayout llReset, @NonNull LinearLayout llSearch,
      @NonNull TextView tvChannelName, @NonNull TextView tvDuration,
      @NonNull TextView tvLocationCamera, @NonNull TextView tvMoreCameras,
      @NonNull TextView tvMoreDescription, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.imgBack = imgBack;
    this.llDescription = llDescription;
    this.llLocationCamera = llLocationCamera;
    this.llReset = llReset;
    this.llSearch = llSearch;
    this.tvChannelName = tvChannelName;
    this.tvDuration = tvDuration;
    this.tvLocationCamera = tvLocationCamera;
    this.tvMoreCameras = tvMoreCameras;
    this.tvMoreDescription = tvMoreDescription;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes yield no layout params and the tree is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params while attachToRoot stays false, so attachment is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_search_event, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true; otherwise this addView
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchEventBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break skips the return and reaches the throw with id set to the failed lookup. For
    // example, if the six views up to llSearch are found but tvChannelName is not, id is
    // R.id.tvChannelName.
    missingId: {
      // Each assignment to id comes before its lookup, which keeps the reported ID tied to the
      // view that was actually missing.
      id = R.id.btnSearch;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llLocationCamera;
      LinearLayout llLocationCamera = ViewBindings.findChildViewById(rootView, id);
      if (llLocationCamera == null) {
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

      id = R.id.tvMoreDescription;
      TextView tvMoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDescription == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only type check on the root in bind, and it throws
      // ClassCastException for any other root type.
      return new ActivitySearchEventBinding((LinearLayout) rootView, btnSearch, imgBack,
          llDescription, llLocationCamera, llReset, llSearch, tvChannelName, tvDuration,
          tvLocationCamera, tvMoreCameras, tvMoreDescription, tvSelect);
    }
    // Resolves the ID to a name such as "com.garvitia.soterixnexaiq:id/tvSelect" so the message
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
