package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import binding.FragmentBindingHolder;

/**
 * Same layout as ImageProgressBinding, except the image is a ShapeableImageView. The two are not
 * interchangeable at the type level.
 */
public final class AvatarProgressBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final CircularProgressIndicator progress;

  public AvatarProgressBinding(@NonNull ConstraintLayout rootView,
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

}
