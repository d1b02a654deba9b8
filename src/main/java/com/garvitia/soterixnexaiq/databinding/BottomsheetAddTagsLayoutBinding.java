/*
 * Binds the bottomsheet_add_tags_layout view tree: an input field, an add button, a cancel icon
 * and a FlexboxLayout, under a LinearLayout root. Both inflate overloads create the tree detached
 * and route the root through bind, which resolves the four ids in order and throws on the first
 * absent one. Only when all four are found is the private constructor run, so every public field
 * is non-null afterwards.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.garvitia.soterixnexaiq.R;

/**
 * Instances are immutable; each field is assigned once in the constructor and exposed directly.
 */
public final class BottomsheetAddTagsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddTags;

  @NonNull
  public final EditText etTagsInput;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView imgCancel;

  private BottomsheetAddTagsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAddTags, @NonNull EditText etTagsInput,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ImageView imgCancel) {
    this.rootView = rootView;
    this.btnAddTags = btnAddTags;
    this.etTagsInput = etTagsInput;
    this.flexboxLayout = flexboxLayout;
    this.imgCancel = imgCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetAddTagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetAddTagsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned View is the LinearLayout root; attaching
    // then happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_add_tags_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetAddTagsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it holds the first missing view. If
    // btnAddTags is present but etTagsInput is not, control leaves with id equal to
    // R.id.etTagsInput.
    missingId: {
      id = R.id.btnAddTags;
      AppCompatButton btnAddTags = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTags == null) {
        break missingId;
      }

      id = R.id.etTagsInput;
      EditText etTagsInput = ViewBindings.findChildViewById(rootView, id);
      if (etTagsInput == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a wrongly typed
      // root fails with ClassCastException rather than the missing-view message.
      return new BottomsheetAddTagsLayoutBinding((LinearLayout) rootView, btnAddTags, etTagsInput,
          flexboxLayout, imgCancel);
    }
    // For example, if the tag input is absent the message ends in
    // "com.garvitia.soterixnexaiq:id/etTagsInput".
    String missingId = rootView.getResources().getResourceName(id);
    // The throw ends bind, so callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
