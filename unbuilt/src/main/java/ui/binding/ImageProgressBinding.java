package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import binding.FragmentBindingHolder;

/**
 * Pairs an image with a progress indicator under one root.
 */
public final class ImageProgressBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressIndicator progress;

  public ImageProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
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

}
