/*
 * Gives typed access to the views of the image list item. inflate builds the tree from
 * R.layout.itemview_image and passes it to bind. bind finds image and selection by id and reuses
 * the root as rootLayout. Any missing view raises an exception naming its id.
 */
package com.elnetec.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetec.core.R;

public final class ItemviewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView selection;

  private ItemviewImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView selection) {
    this.rootView = rootView;
    this.image = image;
    this.rootLayout = rootLayout;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. attachToParent true adds the root
    // by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // rootLayout and getRoot refer to the same object. This cast runs between the two lookups. A
      // non-ConstraintLayout root with image present throws ClassCastException before selection is
      // ever checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.selection;
      AppCompatImageView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      return new ItemviewImageBinding((ConstraintLayout) rootView, image, rootLayout, selection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
