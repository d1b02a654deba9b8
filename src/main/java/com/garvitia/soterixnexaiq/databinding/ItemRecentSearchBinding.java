/*
 * Binds the item_recent_search layout, a LinearLayout root with a search icon and the searched
 * text. The inflate overloads create the view and hand it to bind, which resolves both children by
 * ID and builds the binding through the private constructor. It throws if either child is absent.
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

public final class ItemRecentSearchBinding implements ViewBinding {

    /** The root layout of this view binding. */
    @NonNull
    private final LinearLayout rootView;

    /** Binding View to display Search icon */
    @NonNull
    public final ImageView imgSearch;

    /** Binding to display Searched Text */
    @NonNull
    public final TextView tvSearchText;

    @NonNull
    public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-typed layout params;
        // attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_recent_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecentSearchBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it at the missing view; imgSearch is
        // checked first, so if both are missing only imgSearch is reported.
        missingId: {
            id = R.id.imgSearch;
            ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.tvSearchText;
            TextView tvSearchText = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchText == null) {
                break missingId;
            }

            return new ItemRecentSearchBinding((LinearLayout) rootView, imgSearch, tvSearchText);
        }
        // The resource name makes the message readable instead of showing a raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemRecentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSearch,
            @NonNull TextView tvSearchText) {
        this.rootView = rootView;
        this.imgSearch = imgSearch;
        this.tvSearchText = tvSearchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
