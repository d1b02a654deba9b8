/*
 * Binds the views of the bottomsheet_clothing_layout resource to typed final fields, so callers
 * reach each widget without looking it up themselves. A caller gets an instance either through
 * inflate, which builds the view tree from the layout resource, or through bind, when the tree
 * already exists; both paths end in bind. bind resolves all 33 child ids one after another and
 * passes them, with the LinearLayout root, to the private constructor, so an instance exists only
 * when every view was found. If any id is absent, no instance is created and a
 * NullPointerException names the missing resource. The object holds no other state, and its fields
 * never change after construction.
 */
package com.garvitia.soterixnexaiq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvitia.soterixnexaiq.R;

/**
 * The class is final and its only constructor is private, so bind is the single way to create one.
 */
public final class BottomsheetClothingLayoutBinding implements ViewBinding {
  /**
   * Holds the root of the inflated layout, which is exposed only through getRoot. It must be a
   * LinearLayout, because bind casts the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final. Because bind rejects any null lookup before it calls the
   * constructor, each field is also non-null for the life of the instance.
   */
  @NonNull
  public final AppCompatButton btnApply;

  /**
   * There are twelve check* ImageViews, six with the Bottom infix and six with Top. Each shares
   * its suffix (Black, Blue, Green, None, Red, White) with an img* ImageView further down.
   */
  @NonNull
  public final ImageView checkBottomBlack;

  @NonNull
  public final ImageView checkBottomBlue;

  @NonNull
  public final ImageView checkBottomGreen;

  @NonNull
  public final ImageView checkBottomNone;

  @NonNull
  public final ImageView checkBottomRed;

  @NonNull
  public final ImageView checkBottomWhite;

  @NonNull
  public final ImageView checkTopBlack;

  @NonNull
  public final ImageView checkTopBlue;

  @NonNull
  public final ImageView checkTopGreen;

  @NonNull
  public final ImageView checkTopNone;

  @NonNull
  public final ImageView checkTopRed;

  @NonNull
  public final ImageView checkTopWhite;

  /**
   * These are the only two checkbox views this binding holds.
   */
  @NonNull
  public final AppCompatCheckBox chkBag;

  @NonNull
  public final AppCompatCheckBox chkHat;

  @NonNull
  public final ImageView imgBottomBlack;

  @NonNull
  public final ImageView imgBottomBlue;

  @NonNull
  public final ImageView imgBottomGreen;

  @NonNull
  public final ImageView imgBottomNone;

  @NonNull
  public final ImageView imgBottomRed;

  @NonNull
  public final ImageView imgBottomWhite;

  /**
   * imgCancel is the one img* field outside the Top and Bottom groups.
   */
  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgTopBlack;

  @NonNull
  public final ImageView imgTopBlue;

  @NonNull
  public final ImageView imgTopGreen;

  @NonNull
  public final ImageView imgTopNone;

  @NonNull
  public final ImageView imgTopRed;

  @NonNull
  public final ImageView imgTopWhite;

  /**
   * There are five LinearLayout children, each distinct from the root, which is also a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llFullPant;

  @NonNull
  public final LinearLayout llJacket;

  @NonNull
  public final LinearLayout llShirt;

  @NonNull
  public final LinearLayout llShorts;

  @NonNull
  public final LinearLayout llTShirt;

  /**
   * Stores the 34 views without checking them. Code outside this class cannot call it, so the
   * non-null guarantee rests on bind having checked each value first.
   */
  private BottomsheetClothingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ImageView checkBottomBlack,
      @NonNull ImageView checkBottomBlue, @NonNull ImageView checkBottomGreen,
      @NonNull ImageView checkBottomNone, @NonNull ImageView checkBottomRed,
      @NonNull ImageView checkBottomWhite, @NonNull ImageView checkTopBlack,
      @NonNull ImageView checkTopBlue, @NonNull ImageView checkTopGreen,
      @NonNull ImageView checkTopNone, @NonNull ImageView checkTopRed,
      @NonNull ImageView checkTopWhite, @NonNull AppCompatCheckBox chkBag,
      @NonNull AppCompatCheckBox chkHat, @NonNull ImageView imgBottomBlack,
      @NonNull ImageView imgBottomBlue, @NonNull ImageView imgBottomGreen,
      @NonNull ImageView imgBottomNone, @NonNull ImageView imgBottomRed,
      @NonNull ImageView imgBottomWhite, @NonNull ImageView imgCancel,
      @NonNull ImageView imgTopBlack, @NonNull ImageView imgTopBlue,
      @NonNull ImageView imgTopGreen, @NonNull ImageView imgTopNone,
      @NonNull ImageView imgTopRed, @NonNull ImageView imgTopWhite,
      @NonNull LinearLayout llFullPant, @NonNull LinearLayout llJacket,
      @NonNull LinearLayout llShirt, @NonNull LinearLayout llShorts,
      @NonNull LinearLayout llTShirt) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.checkBottomBlack = checkBottomBlack;
    this.checkBottomBlue = checkBottomBlue;
    this.checkBottomGreen = checkBottomGreen;
    this.checkBottomNone = checkBottomNone;
    this.checkBottomRed = checkBottomRed;
    this.checkBottomWhite = checkBottomWhite;
    this.checkTopBlack = checkTopBlack;
    this.checkTopBlue = checkTopBlue;
    this.checkTopGreen = checkTopGreen;
    this.checkTopNone = checkTopNone;
    this.checkTopRed = checkTopRed;
    this.checkTopWhite = checkTopWhite;
    this.chkBag = chkBag;
    this.chkHat = chkHat;
    this.imgBottomBlack = imgBottomBlack;
    this.imgBottomBlue = imgBottomBlue;
    this.imgBottomGreen = imgBottomGreen;
    this.imgBottomNone = imgBottomNone;
    this.imgBottomRed = imgBottomRed;
    this.imgBottomWhite = imgBottomWhite;
    this.imgCancel = imgCancel;
    this.imgTopBlack = imgTopBlack;
    this.imgTopBlue = imgTopBlue;
    this.imgTopGreen = imgTopGreen;
    this.imgTopNone = imgTopNone;
    this.imgTopRed = imgTopRed;
    this.imgTopWhite = imgTopWhite;
    this.llFullPant = llFullPant;
    this.llJacket = llJacket;
    this.llShirt = llShirt;
    this.llShorts = llShorts;
    this.llTShirt = llTShirt;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the result without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetClothingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. With a null parent, the root's layout_ attributes
    // have no container to build LayoutParams from, and the root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetClothingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false is needed even when attachToParent is true. With true, LayoutInflater.inflate
    // returns the parent instead of the inflated root, and bind would then cast and search the
    // wrong view. A non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.bottomsheet_clothing_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView on a null parent
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so its lookups start from the same inflated root in either
    // case.
    return bind(root);
  }

  @NonNull
  public static BottomsheetClothingLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets a failed lookup jump past the constructor call to the error path
    // below. Before each lookup, id is set to the id being searched, so after a break it still
    // holds the failing one.
    missingId: {
      id = R.id.btnApply;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // result is cast to the declared type, so a view of another type under the same id fails
      // with ClassCastException rather than returning null.
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.checkBottomBlack;
      ImageView checkBottomBlack = ViewBindings.findChildViewById(rootView, id);
      if (checkBottomBlack == null) {
        break missingId;
      }

      id = R.id.checkBottomBlue;
      ImageView checkBottomBlue = ViewBindings.findChildViewById(rootView, id);
      if (checkBottomBlue == null) {
        break missingId;
      }

      id = R.id.checkBottomGreen;
      ImageView checkBottomGreen = ViewBindings.findChildViewById(rootView, id);
      if (checkBottomGreen == null) {
        break missingId;
      }

      id = R.id.checkBottomNone;
      ImageView checkBottomNone = ViewBindings.findChildViewById(rootView, id);
      if (checkBottomNone == null) {
        break missingId;
      }

      id = R.id.checkBottomRed;
      ImageView checkBottomRed = ViewBindings.findChildViewById(rootView, id);
      if (checkBottomRed == null) {
        break missingId;
      }

      id = R.id.checkBottomWhite;
      ImageView checkBottomWhite = ViewBindings.findChildViewById(rootView, id);
      if (checkBottomWhite == null) {
        break missingId;
      }

      id = R.id.checkTopBlack;
      ImageView checkTopBlack = ViewBindings.findChildViewById(rootView, id);
      if (checkTopBlack == null) {
        break missingId;
      }

      id = R.id.checkTopBlue;
      ImageView checkTopBlue = ViewBindings.findChildViewById(rootView, id);
      if (checkTopBlue == null) {
        break missingId;
      }

      id = R.id.checkTopGreen;
      ImageView checkTopGreen = ViewBindings.findChildViewById(rootView, id);
      if (checkTopGreen == null) {
        break missingId;
      }

      id = R.id.checkTopNone;
      ImageView checkTopNone = ViewBindings.findChildViewById(rootView, id);
      if (checkTopNone == null) {
        break missingId;
      }

      id = R.id.checkTopRed;
      ImageView checkTopRed = ViewBindings.findChildViewById(rootView, id);
      if (checkTopRed == null) {
        break missingId;
      }

      id = R.id.checkTopWhite;
      ImageView checkTopWhite = ViewBindings.findChildViewById(rootView, id);
      if (checkTopWhite == null) {
        break missingId;
      }

      // The checkbox lookups follow the same rule. When several views are missing, the order of
      // lookups decides which id gets reported: the earliest in this sequence.
      id = R.id.chkBag;
      AppCompatCheckBox chkBag = ViewBindings.findChildViewById(rootView, id);
      if (chkBag == null) {
        break missingId;
      }

      id = R.id.chkHat;
      AppCompatCheckBox chkHat = ViewBindings.findChildViewById(rootView, id);
      if (chkHat == null) {
        break missingId;
      }

      id = R.id.imgBottomBlack;
      ImageView imgBottomBlack = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomBlack == null) {
        break missingId;
      }

      id = R.id.imgBottomBlue;
      ImageView imgBottomBlue = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomBlue == null) {
        break missingId;
      }

      id = R.id.imgBottomGreen;
      ImageView imgBottomGreen = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomGreen == null) {
        break missingId;
      }

      id = R.id.imgBottomNone;
      ImageView imgBottomNone = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomNone == null) {
        break missingId;
      }

      id = R.id.imgBottomRed;
      ImageView imgBottomRed = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomRed == null) {
        break missingId;
      }

      id = R.id.imgBottomWhite;
      ImageView imgBottomWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomWhite == null) {
        break missingId;
      }

      // imgCancel is as mandatory as the rest, so a layout that lacks it fails the whole bind.
      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgTopBlack;
      ImageView imgTopBlack = ViewBindings.findChildViewById(rootView, id);
      if (imgTopBlack == null) {
        break missingId;
      }

      id = R.id.imgTopBlue;
      ImageView imgTopBlue = ViewBindings.findChildViewById(rootView, id);
      if (imgTopBlue == null) {
        break missingId;
      }

      id = R.id.imgTopGreen;
      ImageView imgTopGreen = ViewBindings.findChildViewById(rootView, id);
      if (imgTopGreen == null) {
        break missingId;
      }

      id = R.id.imgTopNone;
      ImageView imgTopNone = ViewBindings.findChildViewById(rootView, id);
      if (imgTopNone == null) {
        break missingId;
      }

      id = R.id.imgTopRed;
      ImageView imgTopRed = ViewBindings.findChildViewById(rootView, id);
      if (imgTopRed == null) {
        break missingId;
      }

      id = R.id.imgTopWhite;
      ImageView imgTopWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgTopWhite == null) {
        break missingId;
      }

      id = R.id.llFullPant;
      LinearLayout llFullPant = ViewBindings.findChildViewById(rootView, id);
      if (llFullPant == null) {
        break missingId;
      }

      id = R.id.llJacket;
      LinearLayout llJacket = ViewBindings.findChildViewById(rootView, id);
      if (llJacket == null) {
        break missingId;
      }

      id = R.id.llShirt;
      LinearLayout llShirt = ViewBindings.findChildViewById(rootView, id);
      if (llShirt == null) {
        break missingId;
      }

      id = R.id.llShorts;
      LinearLayout llShorts = ViewBindings.findChildViewById(rootView, id);
      if (llShorts == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, all 33 views are known to be non-null.
      id = R.id.llTShirt;
      LinearLayout llTShirt = ViewBindings.findChildViewById(rootView, id);
      if (llTShirt == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a LinearLayout
      // therefore throws ClassCastException here, not the missing-view exception.
      return new BottomsheetClothingLayoutBinding((LinearLayout) rootView, btnApply,
          checkBottomBlack, checkBottomBlue, checkBottomGreen, checkBottomNone, checkBottomRed,
          checkBottomWhite, checkTopBlack, checkTopBlue, checkTopGreen, checkTopNone, checkTopRed,
          checkTopWhite, chkBag, chkHat, imgBottomBlack, imgBottomBlue, imgBottomGreen,
          imgBottomNone, imgBottomRed, imgBottomWhite, imgCancel, imgTopBlack, imgTopBlue,
          imgTopGreen, imgTopNone, imgTopRed, imgTopWhite, llFullPant, llJacket, llShirt, llShorts,
          llTShirt);
    }
    // This line is reached only through a break, because the block ends in a return.
    // getResourceName gives the full package:type/entry name. For example, if btnApply through
    // chkBag were found and chkHat was absent, id would be R.id.chkHat and the name would end in
    // id/chkHat.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message is the only place the missing
    // id appears; in the example above, it reads "Missing required view with ID: " followed by the
    // name ending in id/chkHat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
