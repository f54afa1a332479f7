/*
 * Gives typed access to a feature item: an icon, a name label, a new-badge label and a guide view,
 * all children of a ConstraintLayout root. bind builds an instance from an existing view. It
 * checks the four children in a fixed order and constructs the binding only when all are present;
 * otherwise it throws naming the first one missing.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdetra.broken.screen.diamond.bg.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeatureItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View baseGuide;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newBadge;

  /**
   * The parameter order (root, badge, icon, name, guide) differs from the field order. Because
   * newBadge and name are both TextView, swapping those two arguments compiles but binds the wrong
   * views.
   */
  public FeatureItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView newBadge,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull View baseGuide) {
    this.rootView = rootView;
    this.icon = icon;
    this.baseGuide = baseGuide;
    this.name = name;
    this.newBadge = newBadge;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureItemBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each step sets id and then passes the same constant to the lookup; the two must stay in
      // step, or the exception below would name a different child than the one actually missing.
      id = R.id.item_new;
      TextView newBadge = ViewBindings.findChildViewById(rootView, R.id.item_new);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_feature_name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.text_feature_name);
      if (name == null) {
        break missingId;
      }

      id = R.id.view_base_guide;
      View baseGuide = ViewBindings.findChildViewById(rootView, R.id.view_base_guide);
      if (baseGuide == null) {
        break missingId;
      }

      return new FeatureItemBinding((ConstraintLayout) rootView, newBadge, icon, name, baseGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
