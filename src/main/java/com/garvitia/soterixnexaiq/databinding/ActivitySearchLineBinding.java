/*
 * Binds the activity_search_line layout to typed view fields. inflate() builds the view tree from
 * that layout and passes its root to bind(). bind() looks up nine required child views by id and
 * calls the private constructor only after finding all of them. Callers either inflate fresh views
 * or hand an existing root to bind(), then read the public final fields and getRoot(); the fields
 * are set once and never reassigned. If any required child is absent, bind() throws rather than
 * returning a partly filled object.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

public final class ActivitySearchLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnSearch;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout llLocationCamera;

    @NonNull
    public final LinearLayout llReset;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvLocationCamera;

    @NonNull
    public final TextView tvMoreCameras;

    @NonNull
    public final TextView tvSearchName;

    /**
     * Private, so an instance can only come through bind(), which has already found every view.
     * Arguments are matched to fields by position.
     */
    private ActivitySearchLineBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSearch,
            @NonNull ImageView imgBack, @NonNull LinearLayout llLocationCamera, @NonNull LinearLayout llReset,
            @NonNull LinearLayout llSearch, @NonNull TextView tvDuration, @NonNull TextView tvLocationCamera,
            @NonNull TextView tvMoreCameras, @NonNull TextView tvSearchName) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.imgBack = imgBack;
        this.llLocationCamera = llLocationCamera;
        this.llReset = llReset;
        this.llSearch = llSearch;
        this.tvDuration = tvDuration;
        this.tvLocationCamera = tvLocationCamera;
        this.tvMoreCameras = tvMoreCameras;
        this.tvSearchName = tvSearchName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent to the inflater lets it build layout params for the root, and false stops
        // it from attaching there. The view is added below only on request, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchLineBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the id of the first view
        // that was not found.
        int id;
        // A break leaves this labeled block early, skipping the constructor and falling through to
        // the throw. Lookups run in this fixed order, so if both llReset and llSearch are absent
        // the message names llReset.
        missingId: {
            id = R.id.btnSearch;
            AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.llLocationCamera;
            LinearLayout llLocationCamera = ViewBindings.findChildViewById(rootView, id);
            if (llLocationCamera == null) {
                break missingId;
            }

            id = R.id.llReset;
            LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
            if (llReset == null) {
                break missingId;
            }

            id = R.id.llSearch;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvLocationCamera;
            TextView tvLocationCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationCamera == null) {
                break missingId;
            }

            id = R.id.tvMoreCameras;
            TextView tvMoreCameras = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreCameras == null) {
                break missingId;
            }

            id = R.id.tvSearchName;
            TextView tvSearchName = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchName == null) {
                break missingId;
            }

            return new ActivitySearchLineBinding((LinearLayout) rootView, btnSearch, imgBack, llLocationCamera,
                    llReset, llSearch, tvDuration, tvLocationCamera, tvMoreCameras, tvSearchName);
        }
        // getResourceName turns the numeric id into package:type/name form, for example ending in
        // id/tvDuration, so the message shows the layout entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
