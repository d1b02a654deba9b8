/*
 * Binds the notifications layout to typed view fields. Both inflate overloads build the tree from
 * R.layout.activity_notifications and hand its root to bind. bind finds eleven child views by ID,
 * uses the root itself as main, and passes everything to the private constructor. Because bind is
 * the only caller of that constructor, each looked-up field of a returned object has passed a null
 * check.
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
 * Code-generated view binding wrapping {@code R.layout.activity_notifications}: resolves references
 * to the views of the inflated layout.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * Same object as main, because bind passes the root both here and as the main argument.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView imgBack;

  @NonNull public final ImageView imgFilter;

  @NonNull public final LinearLayout layoutAll;

  @NonNull public final LinearLayout layoutUnread;

  @NonNull public final LinearLayout main;

  @NonNull public final RecyclerView notificationAllRecyclerView;

  @NonNull public final RecyclerView notificationUnreadRecyclerView;

  @NonNull public final TextView tvAll;

  @NonNull public final TextView tvFilters;

  @NonNull public final TextView tvUnread;

  @NonNull public final View underlineAll;

  @NonNull public final View underlineUnread;

  /**
   * Stores its arguments without checks; being private, it can only be reached through bind.
   */
  private ActivityNotificationsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgFilter, @NonNull LinearLayout layoutAll,
      @NonNull LinearLayout layoutUnread, @NonNull LinearLayout main,
      @NonNull RecyclerView notificationAllRecyclerView,
      @NonNull RecyclerView notificationUnreadRecyclerView, @NonNull TextView tvAll,
      @NonNull TextView tvFilters, @NonNull TextView tvUnread, @NonNull View underlineAll,
      @NonNull View underlineUnread) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgFilter = imgFilter;
    this.layoutAll = layoutAll;
    this.layoutUnread = layoutUnread;
    this.main = main;
    this.notificationAllRecyclerView = notificationAllRecyclerView;
    this.notificationUnreadRecyclerView = notificationUnreadRecyclerView;
    this.tvAll = tvAll;
    this.tvFilters = tvFilters;
    this.tvUnread = tvUnread;
    this.underlineAll = underlineAll;
    this.underlineUnread = underlineUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the XML root, and the result is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is done by
    // addView below rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the throw with id
    // still set to the ID that failed. If imgBack is found but imgFilter is not, id is
    // R.id.imgFilter when the message is built.
    missingId: {
      // Writing id before each lookup keeps the report accurate; a new lookup added without its
      // own assignment would be reported under the previous ID.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.layoutAll;
      LinearLayout layoutAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutAll == null) {
        break missingId;
      }

      id = R.id.layoutUnread;
      LinearLayout layoutUnread = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnread == null) {
        break missingId;
      }

      // Taken straight from the root without a lookup, so id is not updated and main can never be
      // the reported view. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.notificationAllRecyclerView;
      RecyclerView notificationAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationAllRecyclerView == null) {
        break missingId;
      }

      id = R.id.notificationUnreadRecyclerView;
      RecyclerView notificationUnreadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationUnreadRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvFilters;
      TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvFilters == null) {
        break missingId;
      }

      id = R.id.tvUnread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.underlineAll;
      View underlineAll = ViewBindings.findChildViewById(rootView, id);
      if (underlineAll == null) {
        break missingId;
      }

      id = R.id.underlineUnread;
      View underlineUnread = ViewBindings.findChildViewById(rootView, id);
      if (underlineUnread == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. Arguments must follow the
      // constructor's parameter order, and because many share a type, a swap would still compile.
      return new ActivityNotificationsBinding((LinearLayout) rootView, imgBack, imgFilter,
          layoutAll, layoutUnread, main, notificationAllRecyclerView,
          notificationUnreadRecyclerView, tvAll, tvFilters, tvUnread, underlineAll,
          underlineUnread);
    }
    // Produces the full name, for example "com.garvitia.soterixnexaiq:id/tvAll". The message
    // then names the entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
