/*
 * Holds the splash layout's root and three child views as public fields. Instances come only from
 * the public constructor, so the caller finds each view and passes it in; no lookup or id check
 * happens here.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** Binding of layout fragment_splash; SplashFragment looks the views up itself. */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final View progressBar;

  @NonNull
  public final TextView tvVersion;

  public FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull View progressBar,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the same ConstraintLayout given to the constructor, narrowing ViewBinding's View
   * return type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
