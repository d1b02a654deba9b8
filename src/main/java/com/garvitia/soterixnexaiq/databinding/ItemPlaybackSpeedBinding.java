/*
 * Binds the item_playback_speed layout, a LinearLayout root with one TextView for the speed value;
 * both inflate overloads create the view and defer to bind for the lookup.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ItemPlaybackSpeedBinding implements ViewBinding {

    /** The root layout of this view binding. */
    @NonNull
    private final LinearLayout rootView;

    /** Binding to display Playback speed */
    @NonNull
    public final TextView tvSpeedValue;

    @NonNull
    public static ItemPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only for layout params, since attachToRoot is false; when attachToParent
        // is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_playback_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlaybackSpeedBinding bind(@NonNull View rootView) {
        // With a single required view, the lookup checks and throws inline instead of using a
        // labeled block, naming the ID by its resource name.
        int id = R.id.tvSpeedValue;
        TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
        if (tvSpeedValue == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemPlaybackSpeedBinding((LinearLayout) rootView, tvSpeedValue);
    }

    private ItemPlaybackSpeedBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvSpeedValue) {
        this.rootView = rootView;
        this.tvSpeedValue = tvSpeedValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
