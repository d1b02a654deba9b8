/*
 * Binds the item_site layout, a LinearLayout root holding a nested RecyclerView of groups, a site
 * header layout, the site name, a start image and a camera-count text. The inflate overloads
 * produce the view and pass it to bind, which resolves the five children by ID. It throws on the
 * first absent one and otherwise creates the binding through the private constructor.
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

public final class ItemSiteBinding implements ViewBinding {

    /** The root layout of this view binding. */
    @NonNull
    private final LinearLayout rootView;

    /** Binding Group Recyclerview */
    @NonNull
    public final RecyclerView groupsRecyclerview;

    /** Binding Site Layout */
    @NonNull
    public final LinearLayout siteLayout;

    /** Binding Site name */
    @NonNull
    public final TextView siteName;

    /** Binding Start image */
    @NonNull
    public final ImageView startImage;

    /**
     * Required like the other children: bind throws if R.id.tvCameraCount is missing, so this
     * field is never null once the binding exists.
     */
    @NonNull
    public final TextView tvCameraCount;

    @NonNull
    public static ItemSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout params, because attachToRoot is false; attachToParent
        // true requires a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.item_site, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSiteBinding bind(@NonNull View rootView) {
        int id;
        // id changes before each lookup, so a break leaves the missing view's ID; the search order
        // is groups_recyclerview, siteLayout, site_name, start_image, then tvCameraCount.
        missingId: {
            id = R.id.groups_recyclerview;
            RecyclerView groupsRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (groupsRecyclerview == null) {
                break missingId;
            }

            id = R.id.siteLayout;
            LinearLayout siteLayout = ViewBindings.findChildViewById(rootView, id);
            if (siteLayout == null) {
                break missingId;
            }

            id = R.id.site_name;
            TextView siteName = ViewBindings.findChildViewById(rootView, id);
            if (siteName == null) {
                break missingId;
            }

            id = R.id.start_image;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = R.id.tvCameraCount;
            TextView tvCameraCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraCount == null) {
                break missingId;
            }

            // Reached only once all five lookups succeeded; the root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new ItemSiteBinding((LinearLayout) rootView, groupsRecyclerview, siteLayout,
                    siteName, startImage, tvCameraCount);
        }
        // The resource name goes into the message so the missing entry can be traced to the
        // layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemSiteBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView groupsRecyclerview, @NonNull LinearLayout siteLayout,
            @NonNull TextView siteName, @NonNull ImageView startImage,
            @NonNull TextView tvCameraCount) {
        this.rootView = rootView;
        this.groupsRecyclerview = groupsRecyclerview;
        this.siteLayout = siteLayout;
        this.siteName = siteName;
        this.startImage = startImage;
        this.tvCameraCount = tvCameraCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
