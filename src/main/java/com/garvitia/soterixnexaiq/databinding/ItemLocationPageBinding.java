/*
 * Binds the item_location_page layout, whose root view is itself the channel RecyclerView, so no
 * child lookups are needed and both fields refer to the same object.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvitia.soterixnexaiq.R;

public final class ItemLocationPageBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView channelRecyclerView;

    @NonNull
    public static ItemLocationPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_location_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocationPageBinding bind(@NonNull View rootView) {
        // Unlike the lookup-based bindings, a null root is rejected up front, with the parameter
        // name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast fails with ClassCastException if the root is not a RecyclerView.
        RecyclerView channelRecyclerView = (RecyclerView)rootView;
        return new ItemLocationPageBinding((RecyclerView)rootView, channelRecyclerView);
    }

    private ItemLocationPageBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView channelRecyclerView) {
        this.rootView = rootView;
        this.channelRecyclerView = channelRecyclerView;
    }

    /**
     * Implements ViewBinding.getRoot even without the annotation, returning the same RecyclerView
     * as channelRecyclerView.
     */
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }
}
