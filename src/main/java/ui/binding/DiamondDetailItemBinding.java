/*
 * Wraps the diamond_detail_item layout as a ConstraintLayout root with an image and a circular
 * progress indicator. bind is the only factory, so the caller inflates the layout and hands over
 * its root. bind then checks ivDiamond and progress in that order.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.valdetra.broken.screen.diamond.bg.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Pairs an image with a progress indicator under one root.
 */
public final class DiamondDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by R.id.ivDiamond, so the field name and the layout ID differ.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressIndicator progress;

  public DiamondDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Layout diamond_detail_item (one full-screen wallpaper page). The first missing view is reported by its ID.
   */
  @NonNull
  public static DiamondDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID, so the break below leaves the absent ID in id for the error
    // message.
    missingId: {
      id = R.id.ivDiamond;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when both views exist. A root that is not a ConstraintLayout fails the cast.
      return new DiamondDetailItemBinding((ConstraintLayout) rootView, image, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
