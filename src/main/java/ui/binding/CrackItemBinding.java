/*
 * Binds one crack tile: the crack image and a loading indicator. bind finds imageCrack, then
 * progress, and throws with the first missing id's name. The public constructor lets callers wrap
 * views they already hold, and the public rootView gives typed access to the root that getRoot
 * returns as a View.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Layout crack_item: one grid tile of the crack list (also reused by the electric/fire list).
 */
public final class CrackItemBinding implements ViewBinding {
  /**
   * Public so callers get the ConstraintLayout type that getRoot hides behind View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCrack;

  @NonNull
  public final CircularProgressIndicator progress;

  public CrackItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCrack,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.imageCrack = imageCrack;
    this.progress = progress;
  }

  /**
   * Declared to return View even though the stored root is a ConstraintLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrackItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id names as the bug tile's (progress) are reused; the lookup is scoped to this
      // rootView, so no other tile's views are found.
      id = R.id.imageCrack;
      ImageView imageCrack = ViewBindings.findChildViewById(rootView, id);
      if (imageCrack == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Built only when both children exist; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new CrackItemBinding((ConstraintLayout) rootView, imageCrack, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
