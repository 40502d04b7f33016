/*
 * Gives typed access to the six views of the single-select image gallery screen. inflate builds
 * the tree from R.layout.fragment_images_gallery_layout, optionally adds it to a parent, and hands
 * it to bind. bind resolves gallery, loadingIndicator, noContentText, title, titleLayout and
 * topIndicator by id. It then fills one immutable binding, or throws with the name of the first
 * missing view.
 */
package com.elnetec.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetec.core.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentImagesGalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final MaterialTextView noContentText;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final AppCompatImageView topIndicator;

  private FragmentImagesGalleryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView gallery, @NonNull ProgressBar loadingIndicator,
      @NonNull MaterialTextView noContentText, @NonNull MaterialTextView title,
      @NonNull RelativeLayout titleLayout, @NonNull AppCompatImageView topIndicator) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.loadingIndicator = loadingIndicator;
    this.noContentText = noContentText;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topIndicator = topIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater makes no layout params for the root and nothing is attached.
    // The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always gets the layout's own root rather than the
    // parent. attachToParent true then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_images_gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesGalleryLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: gallery, loadingIndicator, noContentText, title, titleLayout,
    // topIndicator. Only the first missing view is reported. If title and topIndicator are both
    // absent, the message names title.
    missingId: {
      id = R.id.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.noContentText;
      MaterialTextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // titleLayout is a separate RelativeLayout found among the root's descendants. It is not the
      // root itself.
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.topIndicator;
      AppCompatImageView topIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topIndicator == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups succeed. A root of the
      // wrong type that also lacks a child gives the missing-view exception, not a
      // ClassCastException.
      return new FragmentImagesGalleryLayoutBinding((RelativeLayout) rootView, gallery,
          loadingIndicator, noContentText, title, titleLayout, topIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
