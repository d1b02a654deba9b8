/*
 * Wraps an inflated item_export_video layout whose root is a CardView, and holds direct references
 * to its thumbnail images, status icons, data layout, progress layout and camera-name text.
 * Callers either inflate the layout through one of the two inflate methods or hand an already
 * inflated view to bind. Both paths end in bind, which looks up every child by ID and builds the
 * binding through the private constructor. Every field is final and set once, so a binding stays
 * tied to one view tree.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ItemExportVideoBinding implements ViewBinding {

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

    /** Binding data layout */
    @NonNull
    public final LinearLayout llData;

    /** Binding View to display Progress bar */
    @NonNull
    public final RelativeLayout progressBar;

    /** Binding View for Camera name */
    @NonNull
    public final TextView tvCameraName;

    /**
     * Shortcut for inflating a detached item: it passes a null parent and false, so the returned
     * root has no parent and takes no layout params from one.
     */
    @NonNull
    public static ItemExportVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExportVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater even though attachToRoot is false, so the root's
        // layout attributes become layout params of the parent's type. Attaching is done
        // separately below; with attachToParent true the parent must not be null, because addView
        // is called on it.
        View root = inflater.inflate(R.layout.item_export_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExportVideoBinding bind(@NonNull View rootView) {
        // The root itself is the cvMain view, so it needs no lookup; this cast throws
        // ClassCastException if bind is given a view that is not a CardView.
        CardView cvMain = (CardView) rootView;

        int id;
        // Each lookup stores its ID in id before searching, so breaking out of this labeled block
        // leaves id naming the first view, in this order, that could not be found under rootView.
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

            id = R.id.llData;
            LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
            if (llData == null) {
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

            return new ItemExportVideoBinding((CardView) rootView, cvMain, imageView, imageViewDefault,
                    imgFavourite, imgOnlineOffline, llData, progressBar, tvCameraName);
        }
        // Turns the numeric ID into its resource name, such as
        // com.garvitia.soterixnexaiq:id/tvCameraName, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemExportVideoBinding(@NonNull CardView rootView, @NonNull CardView cvMain,
            @NonNull ImageView imageView, @NonNull ImageView imageViewDefault,
            @NonNull ImageView imgFavourite, @NonNull ImageView imgOnlineOffline,
            @NonNull LinearLayout llData, @NonNull RelativeLayout progressBar,
            @NonNull TextView tvCameraName) {
        this.rootView = rootView;
        this.cvMain = cvMain;
        this.imageView = imageView;
        this.imageViewDefault = imageViewDefault;
        this.imgFavourite = imgFavourite;
        this.imgOnlineOffline = imgOnlineOffline;
        this.llData = llData;
        this.progressBar = progressBar;
        this.tvCameraName = tvCameraName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
