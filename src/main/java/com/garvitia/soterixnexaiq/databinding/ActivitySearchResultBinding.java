/*
 * Binds the activity_search_result layout to typed fields, including a SurfaceView, an
 * OverlayView, a RecyclerView, a SeekBar and two ProgressBars. inflate() builds the view tree from
 * that layout and passes its root to bind(). bind() looks up eighteen required children by id and
 * calls the private constructor only if all are found. Callers either inflate fresh views or bind
 * an existing root, then read the public final fields and getRoot(). A missing child makes bind()
 * throw, so no instance is returned with an unfilled field.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;
import com.garvitia.soterixnexaiq.util.OverlayView;

public final class ActivitySearchResultBinding implements ViewBinding {
    /**
     * Private and returned by getRoot(). It is the root given to bind(), cast to LinearLayout, so
     * the layout's top-level element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names are camelCase even where the layout id is not. This one is looked up as
     * R.id.bottom_layout, and controlsContainer and topLayout come from controls_container and
     * top_layout.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final FrameLayout controlsContainer;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgCancel;

    @NonNull
    public final ImageView imgFullScreen;

    @NonNull
    public final ImageView imgNoResultFound;

    @NonNull
    public final OverlayView overlayView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final TextView tvPlayTime;

    @NonNull
    public final TextView tvSearchCount;

    @NonNull
    public final TextView tvSearchType;

    @NonNull
    public final TextView tvShowPinned;

    @NonNull
    public final FrameLayout videoFrame;

    /**
     * Private, so instances come only from inflate() or bind(), which check every view first. The
     * nineteen arguments must keep this order, matching the call in bind().
     */
    private ActivitySearchResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
            @NonNull FrameLayout controlsContainer, @NonNull ImageView imgBack, @NonNull ImageView imgCancel,
            @NonNull ImageView imgFullScreen, @NonNull ImageView imgNoResultFound,
            @NonNull OverlayView overlayView, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar2,
            @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull SurfaceView surfaceView,
            @NonNull LinearLayout topLayout, @NonNull TextView tvPlayTime, @NonNull TextView tvSearchCount,
            @NonNull TextView tvSearchType, @NonNull TextView tvShowPinned, @NonNull FrameLayout videoFrame) {
        // Plain one-time assignments. The fields are final, so a binding never points at a
        // different view afterwards.
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.controlsContainer = controlsContainer;
        this.imgBack = imgBack;
        this.imgCancel = imgCancel;
        this.imgFullScreen = imgFullScreen;
        this.imgNoResultFound = imgNoResultFound;
        this.overlayView = overlayView;
        this.progressBar = progressBar;
        this.progressBar2 = progressBar2;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
        this.topLayout = topLayout;
        this.tvPlayTime = tvPlayTime;
        this.tvSearchCount = tvSearchCount;
        this.tvSearchType = tvSearchType;
        this.tvShowPinned = tvShowPinned;
        this.videoFrame = videoFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind() received; the eighteen children all sit beneath it.
        return rootView;
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can derive layout params, and false stops it from
        // attaching. The check below calls parent.addView, which needs parent to be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, when a break leaves the block, it holds the id of
        // the first missing view for the message below.
        int id;
        // Each null result breaks out of this labeled block and skips the return. Because the
        // order is fixed, if both seekBar and surfaceView are absent the message names seekBar,
        // which is checked first.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.controls_container;
            FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlsContainer == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgCancel;
            ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
            if (imgCancel == null) {
                break missingId;
            }

            id = R.id.imgFullScreen;
            ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (imgFullScreen == null) {
                break missingId;
            }

            id = R.id.imgNoResultFound;
            ImageView imgNoResultFound = ViewBindings.findChildViewById(rootView, id);
            if (imgNoResultFound == null) {
                break missingId;
            }

            id = R.id.overlayView;
            // findChildViewById is generic and takes its result type from this variable. If the
            // view with this id is some other class, the assignment throws ClassCastException
            // rather than yielding null.
            OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvPlayTime;
            TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayTime == null) {
                break missingId;
            }

            id = R.id.tvSearchCount;
            TextView tvSearchCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchCount == null) {
                break missingId;
            }

            id = R.id.tvSearchType;
            TextView tvSearchType = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchType == null) {
                break missingId;
            }

            id = R.id.tvShowPinned;
            TextView tvShowPinned = ViewBindings.findChildViewById(rootView, id);
            if (tvShowPinned == null) {
                break missingId;
            }

            id = R.id.videoFrame;
            FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
            if (videoFrame == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed. The cast of rootView is the last
            // check and fails with ClassCastException if the root is not a LinearLayout.
            return new ActivitySearchResultBinding((LinearLayout) rootView, bottomLayout, controlsContainer, imgBack,
                    imgCancel, imgFullScreen, imgNoResultFound, overlayView, progressBar, progressBar2, recyclerView, seekBar,
                    surfaceView, topLayout, tvPlayTime, tvSearchCount, tvSearchType, tvShowPinned, videoFrame);
        }
        // getResourceName gives the package:type/name form, for example ending in id/top_layout
        // for topLayout. The message therefore shows the layout's own id spelling rather than the
        // field name.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers of inflate() and bind() are not forced to
        // catch it; nothing is returned in this case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
