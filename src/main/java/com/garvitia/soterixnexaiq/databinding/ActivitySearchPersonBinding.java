/*
 * Binds the activity_search_person layout to typed view fields. Both inflate() overloads build the
 * view tree from that layout and pass its root to bind(). bind() looks up nineteen required child
 * views by id before calling the private constructor. A caller either inflates fresh views or
 * passes an existing root to bind(), then uses the public final fields and getRoot(). The lookups
 * stop at the first missing view and throw, so an instance exists only when every field can be
 * filled.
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

public final class ActivitySearchPersonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field and each public field below is assigned once in the constructor, from a view that
     * bind() has already checked is non-null.
     */
    @NonNull
    public final AppCompatButton btnSearch;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout llAppearance;

    @NonNull
    public final LinearLayout llFemale;

    @NonNull
    public final LinearLayout llLocationCamera;

    @NonNull
    public final LinearLayout llMale;

    @NonNull
    public final LinearLayout llReset;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llUnspecified;

    @NonNull
    public final TextView tvAppearanceCount;

    @NonNull
    public final TextView tvChannelName;

    @NonNull
    public final TextView tvClothing;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvFemale;

    @NonNull
    public final TextView tvLocationCamera;

    @NonNull
    public final TextView tvMale;

    @NonNull
    public final TextView tvMoreCameras;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvUnspecified;

    /**
     * Private, so instances exist only after bind() has found every view. Arguments map to fields
     * by position alone, and seven LinearLayout and ten TextView parameters share types. Two
     * swapped arguments in the call from bind() would therefore still compile but bind the wrong
     * views.
     */
    private ActivitySearchPersonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSearch,
            @NonNull ImageView imgBack, @NonNull LinearLayout llAppearance, @NonNull LinearLayout llFemale,
            @NonNull LinearLayout llLocationCamera, @NonNull LinearLayout llMale, @NonNull LinearLayout llReset,
            @NonNull LinearLayout llSearch, @NonNull LinearLayout llUnspecified,
            @NonNull TextView tvAppearanceCount, @NonNull TextView tvChannelName, @NonNull TextView tvClothing,
            @NonNull TextView tvDuration, @NonNull TextView tvFemale, @NonNull TextView tvLocationCamera,
            @NonNull TextView tvMale, @NonNull TextView tvMoreCameras, @NonNull TextView tvReset,
            @NonNull TextView tvUnspecified) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.imgBack = imgBack;
        this.llAppearance = llAppearance;
        this.llFemale = llFemale;
        this.llLocationCamera = llLocationCamera;
        this.llMale = llMale;
        this.llReset = llReset;
        this.llSearch = llSearch;
        this.llUnspecified = llUnspecified;
        this.tvAppearanceCount = tvAppearanceCount;
        this.tvChannelName = tvChannelName;
        this.tvClothing = tvClothing;
        this.tvDuration = tvDuration;
        this.tvFemale = tvFemale;
        this.tvLocationCamera = tvLocationCamera;
        this.tvMale = tvMale;
        this.tvMoreCameras = tvMoreCameras;
        this.tvReset = tvReset;
        this.tvUnspecified = tvUnspecified;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root view that bind() received, not a new one.
        return rootView;
    }

    @NonNull
    public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root receives no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can derive layout params, and false defers
        // attachment to the check below. That check calls parent.addView, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchPersonBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress so that, once a break exits the block, the throw
        // below reports that exact view.
        int id;
        // Every null check breaks out of this labeled block, skipping the return. The ll ids are
        // looked up before the tv ids, so if both llMale and tvMale are missing the message names
        // llMale.
        missingId: {
            id = R.id.btnSearch;
            // ViewBindings.findChildViewById searches the root's descendants and returns null when
            // none carries the id. The result type comes from the variable it is assigned to.
            AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.llAppearance;
            LinearLayout llAppearance = ViewBindings.findChildViewById(rootView, id);
            if (llAppearance == null) {
                break missingId;
            }

            id = R.id.llFemale;
            LinearLayout llFemale = ViewBindings.findChildViewById(rootView, id);
            if (llFemale == null) {
                break missingId;
            }

            id = R.id.llLocationCamera;
            LinearLayout llLocationCamera = ViewBindings.findChildViewById(rootView, id);
            if (llLocationCamera == null) {
                break missingId;
            }

            id = R.id.llMale;
            LinearLayout llMale = ViewBindings.findChildViewById(rootView, id);
            if (llMale == null) {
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

            id = R.id.llUnspecified;
            LinearLayout llUnspecified = ViewBindings.findChildViewById(rootView, id);
            if (llUnspecified == null) {
                break missingId;
            }

            id = R.id.tvAppearanceCount;
            TextView tvAppearanceCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAppearanceCount == null) {
                break missingId;
            }

            id = R.id.tvChannelName;
            TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelName == null) {
                break missingId;
            }

            id = R.id.tvClothing;
            TextView tvClothing = ViewBindings.findChildViewById(rootView, id);
            if (tvClothing == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvFemale;
            TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
            if (tvFemale == null) {
                break missingId;
            }

            id = R.id.tvLocationCamera;
            TextView tvLocationCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationCamera == null) {
                break missingId;
            }

            id = R.id.tvMale;
            TextView tvMale = ViewBindings.findChildViewById(rootView, id);
            if (tvMale == null) {
                break missingId;
            }

            id = R.id.tvMoreCameras;
            TextView tvMoreCameras = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreCameras == null) {
                break missingId;
            }

            id = R.id.tvReset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvUnspecified;
            TextView tvUnspecified = ViewBindings.findChildViewById(rootView, id);
            if (tvUnspecified == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups succeed. The cast of rootView still throws
            // ClassCastException if the root is not a LinearLayout, even though every child was
            // found.
            return new ActivitySearchPersonBinding((LinearLayout) rootView, btnSearch, imgBack, llAppearance,
                    llFemale, llLocationCamera, llMale, llReset, llSearch, llUnspecified, tvAppearanceCount,
                    tvChannelName, tvClothing, tvDuration, tvFemale, tvLocationCamera, tvMale, tvMoreCameras,
                    tvReset, tvUnspecified);
        }
        // Resolves the numeric id to its package:type/name form, for example one ending in
        // id/llFemale, so the message names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers of bind() and inflate() get no
        // compile-time prompt to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
