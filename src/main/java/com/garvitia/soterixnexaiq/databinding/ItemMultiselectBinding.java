/*
 * Binds the item_multiselect layout, a LinearLayout root with a single AppCompatCheckBox; the
 * inflate overloads create the view and bind attaches the checkbox reference.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ItemMultiselectBinding implements ViewBinding {

    /** The root layout of this view binding. */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public static ItemMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMultiselectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params. Attaching
        // happens in the next step and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.item_multiselect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultiselectBinding bind(@NonNull View rootView) {
        // With one required child there is no labeled block: a failed lookup throws at once with
        // the resource name of R.id.checkBox.
        int id = R.id.checkBox;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout, so a root of another type throws ClassCastException
        // here.
        return new ItemMultiselectBinding((LinearLayout) rootView, checkBox);
    }

    private ItemMultiselectBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
