package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import binding.FragmentBindingHolder;

/**
 * Avatar and label under one root. The avatar is typed as ShapeableImageView, so a plain ImageView
 * cannot be passed.
 */
public final class AvatarItemBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView label;

  public AvatarItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
