package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import binding.FragmentBindingHolder;

/**
 * Image, progress indicator and label under one ConstraintLayout root. This is the labelled
 * variant of ImageProgressBinding.
 */
public final class ProgressItemBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView label;

  /**
   * Argument order matches field order here, unlike several sibling bindings whose constructors
   * reorder their parameters.
   */
  public ProgressItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull CircularProgressIndicator progress, @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
