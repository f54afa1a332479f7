/*
 * Wraps one row of the language list: a flag-style image, the language name and a check mark. Both
 * inflate overloads inflate language_item and pass the root to bind. bind requires all three
 * children, in the order icon, name, check, and throws on the first one missing.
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

/** Binding of layout language_item. */
public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final ImageView ivCheck;

  private LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLanguage, @NonNull TextView tvLanguage, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.ivLanguage = ivLanguage;
    this.tvLanguage = tvLanguage;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Adding the root is done by the next lines, and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the child that was not found. For example, with tv_language absent,
    // the loop ends at that id, and iv_check is never searched.
    missingId: {
      id = R.id.iv_language;
      ImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; a layout whose root is another type
      // fails here with ClassCastException.
      return new LanguageItemBinding((LinearLayout) rootView, ivLanguage, tvLanguage, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
