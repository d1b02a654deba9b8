/*
 * Binds the item_minute layout, a LinearLayout root with a time text and three line views,
 * eventLine, humanLine and vehicleLine, each in its own FrameLayout container. Both inflate
 * overloads end in bind, which resolves all seven children by ID in a labeled block. It either
 * builds the binding or throws for the first missing ID. Fields are final and fixed at
 * construction.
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

public final class ItemMinuteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View eventLine;

    /**
     * Container paired with eventLine; the same line-plus-container pairing holds for the human
     * and vehicle fields below.
     */
    @NonNull
    public final FrameLayout eventLineContainer;

    @NonNull
    public final View humanLine;

    @NonNull
    public final FrameLayout humanLineContainer;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View vehicleLine;

    @NonNull
    public final FrameLayout vehicleLineContainer;

    @NonNull
    public static ItemMinuteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMinuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false; with attachToParent
        // true, parent has to be non-null for addView.
        View root = inflater.inflate(R.layout.item_minute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMinuteBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the ID before the lookup, so on a break id identifies the missing
        // view. For example, if eventLine and humanLine were found but humanLineContainer was not,
        // id is R.id.humanLineContainer when the throw below runs.
        missingId: {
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

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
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

            // Reached only when all seven lookups succeeded; the root cast to LinearLayout can
            // still throw ClassCastException.
            return new ItemMinuteBinding((LinearLayout) rootView, eventLine, eventLineContainer, humanLine, humanLineContainer, timeText, vehicleLine, vehicleLineContainer);
        }
        // Converts the ID to its resource name so the message identifies the absent view by name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private ItemMinuteBinding(@NonNull LinearLayout rootView, @NonNull View eventLine, @NonNull FrameLayout eventLineContainer, @NonNull View humanLine, @NonNull FrameLayout humanLineContainer, @NonNull TextView timeText, @NonNull View vehicleLine, @NonNull FrameLayout vehicleLineContainer) {
        this.rootView = rootView;
        this.eventLine = eventLine;
        this.eventLineContainer = eventLineContainer;
        this.humanLine = humanLine;
        this.humanLineContainer = humanLineContainer;
        this.timeText = timeText;
        this.vehicleLine = vehicleLine;
        this.vehicleLineContainer = vehicleLineContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
