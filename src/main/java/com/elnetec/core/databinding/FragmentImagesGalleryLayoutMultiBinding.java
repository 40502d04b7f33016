/*
 * Gives typed access to the views of the multi-select image gallery screen: the same six views as
 * the single-select gallery binding plus doneButton. inflate builds the tree from
 * R.layout.fragment_images_gallery_layout_multi and hands it to bind. bind finds each view by id
 * in a fixed order and stores all seven in final fields. The first view it cannot find aborts the
 * binding with an exception naming that id.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentImagesGalleryLayoutMultiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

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

  private FragmentImagesGalleryLayoutMultiBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton doneButton, @NonNull RecyclerView gallery,
      @NonNull ProgressBar loadingIndicator, @NonNull MaterialTextView noContentText,
      @NonNull MaterialTextView title, @NonNull RelativeLayout titleLayout,
      @NonNull AppCompatImageView topIndicator) {
    this.rootView = rootView;
    this.doneButton = doneButton;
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
  public static FragmentImagesGalleryLayoutMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesGalleryLayoutMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is attached afterwards by
    // hand, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_images_gallery_layout_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesGalleryLayoutMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // doneButton is checked before everything else. A layout that lacks it fails on doneButton
    // even if other views are missing too. Each later failure leaves id set to the view that was
    // just tried, so the reported name always matches the lookup that broke out.
    missingId: {
      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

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
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.topIndicator;
      AppCompatImageView topIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topIndicator == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven views are found. A root of another
      // type that still holds every child fails here with ClassCastException.
      return new FragmentImagesGalleryLayoutMultiBinding((RelativeLayout) rootView, doneButton,
          gallery, loadingIndicator, noContentText, title, titleLayout, topIndicator);
    }
    // getResourceName turns the failed id into package:type/entry form, giving a message such as
    // "Missing required view with ID: package:id/doneButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
