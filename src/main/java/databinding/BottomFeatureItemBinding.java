/*
 * Turns the bottom_feature_item layout into a typed holder. inflate builds the view tree and
 * passes its root to bind, which finds the icon and the label under that root and creates a
 * binding only when both exist. Every field is final, so a binding keeps pointing at the views it
 * was built with.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;

/** Binding of layout bottom_feature_item. */
public final class BottomFeatureItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFeatureName;

  @NonNull
  public final TextView tvFeatureName;

  private BottomFeatureItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFeatureName, @NonNull TextView tvFeatureName) {
    this.rootView = rootView;
    this.ivFeatureName = ivFeatureName;
    this.tvFeatureName = tvFeatureName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomFeatureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params of the parent's type, while
    // false keeps the returned view the layout root itself. parent must be non-null whenever
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.bottom_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomFeatureItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block while id still holds the id just tried. For example,
    // a missing tv_feature_name produces a message ending in ":id/tv_feature_name".
    missingId: {
      id = R.id.iv_feature_name;
      ImageView ivFeatureName = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureName == null) {
        break missingId;
      }

      id = R.id.tv_feature_name;
      TextView tvFeatureName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureName == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new BottomFeatureItemBinding((LinearLayout) rootView, ivFeatureName, tvFeatureName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
