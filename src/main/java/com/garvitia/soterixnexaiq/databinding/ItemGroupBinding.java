/*
 * Binds the item_group layout, a LinearLayout root holding a nested RecyclerView of cameras, a
 * group header layout, the group-name text, a select-all checkbox and a start image. Both inflate
 * overloads funnel into bind, which resolves the five children by ID, fails on the first one
 * absent, and otherwise passes them to the private constructor.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ItemGroupBinding implements ViewBinding {

    /** The root layout of this view binding. */
    @NonNull
    private final LinearLayout rootView;

    /** Binding Camera Recyclerview */
    @NonNull
    public final RecyclerView camerasRecyclerview;

    /** Binding Group Layout */
    @NonNull
    public final LinearLayout groupLayout;

    /** Binding TextView for Group name */
    @NonNull
    public final TextView groupName;

    /** Binding select-all Checkbox */
    @NonNull
    public final CheckBox selectAllCheckbox;

    /** Binding start image */
    @NonNull
    public final ImageView startImage;

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from the
        // parent. The optional addView step then attaches it, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so if any of the five views is missing the break
        // leaves id at that view's ID. Lookups run in the order below, so with several views
        // missing only the first is reported.
        missingId: {
            id = R.id.cameras_recyclerview;
            RecyclerView camerasRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (camerasRecyclerview == null) {
                break missingId;
            }

            id = R.id.groupLayout;
            LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupLayout == null) {
                break missingId;
            }

            id = R.id.group_name;
            TextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.select_all_checkbox;
            CheckBox selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (selectAllCheckbox == null) {
                break missingId;
            }

            id = R.id.start_image;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a root of any other type fails with
            // ClassCastException, and only after all child lookups have succeeded.
            return new ItemGroupBinding((LinearLayout) rootView, camerasRecyclerview, groupLayout,
                    groupName, selectAllCheckbox, startImage);
        }
        // The resource name, not the raw integer, goes into the message so the missing entry can
        // be matched to the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemGroupBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView camerasRecyclerview, @NonNull LinearLayout groupLayout,
            @NonNull TextView groupName, @NonNull CheckBox selectAllCheckbox,
            @NonNull ImageView startImage) {
        this.rootView = rootView;
        this.camerasRecyclerview = camerasRecyclerview;
        this.groupLayout = groupLayout;
        this.groupName = groupName;
        this.selectAllCheckbox = selectAllCheckbox;
        this.startImage = startImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
