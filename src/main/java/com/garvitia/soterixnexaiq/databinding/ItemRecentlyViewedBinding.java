/*
 * Binds the item_recently_viewed layout, a CardView root with a thumbnail image, a default
 * thumbnail, favourite and online/offline icons, a progress layout and a camera-name text. Both
 * inflate overloads finish in bind, which checks six children by ID in a fixed order and
 * constructs the binding only when every one is present. It matches ItemExportVideoBinding except
 * that it has no llData field.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ItemRecentlyViewedBinding implements ViewBinding {

    /** The root layout of this view binding. */
    @NonNull
    private final CardView rootView;

    /** The same as rootView, provided for convenience. */
    @NonNull
    public final CardView cvMain;

    /** Binding view to load camera thumbnail */
    @NonNull
    public final ImageView imageView;

    /** Binding view to display default thumbnail */
    @NonNull
    public final ImageView imageViewDefault;

    /** Binding camera Favourite status */
    @NonNull
    public final ImageView imgFavourite;

    /** Binding camera Online / Offline status */
    @NonNull
    public final ImageView imgOnlineOffline;

    /** Binding View to display Progress bar */
    @NonNull
    public final RelativeLayout progressBar;

    /** Binding View for Camera name */
    @NonNull
    public final TextView tvCameraName;

    @NonNull
    public static ItemRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root whose layout attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so attaching stays under attachToParent's control; a
        // true value requires a non-null parent.
        View root = inflater.inflate(R.layout.item_recently_viewed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecentlyViewedBinding bind(@NonNull View rootView) {
        // cvMain is the root itself, not a child, so it needs no lookup; a non-CardView root
        // throws ClassCastException here, before any child is searched.
        CardView cvMain = (CardView) rootView;

        int id;
        // Each step assigns id first, so a break carries the ID of the first missing child to the
        // throw below. For example, if progress_bar is absent, tvCameraName is never searched and
        // R.id.progress_bar is reported.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageViewDefault;
            ImageView imageViewDefault = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDefault == null) {
                break missingId;
            }

            id = R.id.imgFavourite;
            ImageView imgFavourite = ViewBindings.findChildViewById(rootView, id);
            if (imgFavourite == null) {
                break missingId;
            }

            id = R.id.imgOnlineOffline;
            ImageView imgOnlineOffline = ViewBindings.findChildViewById(rootView, id);
            if (imgOnlineOffline == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvCameraName;
            TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraName == null) {
                break missingId;
            }

            // rootView is passed twice, as the root and as cvMain, so both fields hold the same
            // CardView.
            return new ItemRecentlyViewedBinding((CardView) rootView, cvMain, imageView,
                    imageViewDefault, imgFavourite, imgOnlineOffline, progressBar, tvCameraName);
        }
        // Converts the numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemRecentlyViewedBinding(@NonNull CardView rootView, @NonNull CardView cvMain,
            @NonNull ImageView imageView, @NonNull ImageView imageViewDefault,
            @NonNull ImageView imgFavourite, @NonNull ImageView imgOnlineOffline,
            @NonNull RelativeLayout progressBar, @NonNull TextView tvCameraName) {
        this.rootView = rootView;
        this.cvMain = cvMain;
        this.imageView = imageView;
        this.imageViewDefault = imageViewDefault;
        this.imgFavourite = imgFavourite;
        this.imgOnlineOffline = imgOnlineOffline;
        this.progressBar = progressBar;
        this.tvCameraName = tvCameraName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
