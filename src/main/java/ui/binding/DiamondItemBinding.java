package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.valdetra.broken.screen.diamond.bg.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Same layout as DiamondDetailItemBinding, except the image is a ShapeableImageView. The two are
 * not interchangeable at the type level.
 */
public final class DiamondItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final CircularProgressIndicator progress;

  public DiamondItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Layout diamond_item (one wallpaper tile of the grid). The first missing view is reported by its ID.
   */
  @NonNull
  public static DiamondItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageDiamond;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DiamondItemBinding((ConstraintLayout) rootView, avatar, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
