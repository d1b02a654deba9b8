/*
 * Keeps typed references to the views of the item_site_selection layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up an ImageView, a second LinearLayout and a TextView by ID, then either returns an instance
 * holding all of them or throws if one is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ItemSiteSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgOnlineOffline;

  @NonNull
  public final LinearLayout siteLayout;

  @NonNull
  public final TextView tvSiteName;

  private ItemSiteSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgOnlineOffline, @NonNull LinearLayout siteLayout,
      @NonNull TextView tvSiteName) {
    this.rootView = rootView;
    this.imgOnlineOffline = imgOnlineOffline;
    this.siteLayout = siteLayout;
    this.tvSiteName = tvSiteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSiteSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to read layout_ attributes from, so the
    // root's own layout parameters are dropped and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSiteSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is left to addView below. Because of this, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_site_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSiteSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id first. A break therefore leaves id naming the first missing
    // view, checked in the order written.
    missingId: {
      id = R.id.imgOnlineOffline;
      ImageView imgOnlineOffline = ViewBindings.findChildViewById(rootView, id);
      if (imgOnlineOffline == null) {
        break missingId;
      }

      id = R.id.siteLayout;
      LinearLayout siteLayout = ViewBindings.findChildViewById(rootView, id);
      if (siteLayout == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      return new ItemSiteSelectionBinding((LinearLayout) rootView, imgOnlineOffline, siteLayout,
          tvSiteName);
    }
    // Example: if only tvSiteName is absent, id still holds R.id.tvSiteName and the exception
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
