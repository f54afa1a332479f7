/*
 * Binds one bug tile. bind finds the preview image, the progress indicator and the name in that
 * order, and throws with the first missing id's name. The constructor is public, so a caller may
 * also build a binding from views it already holds, skipping those checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Layout bug_insect_item: one grid tile of the bug list (preview, name, loading indicator).
 */
public final class BugInsectItemBinding implements ViewBinding {
  /**
   * This root is public, unlike in most bindings here, so callers can reach the ConstraintLayout
   * type directly while getRoot returns it as a plain View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView tvName;

  public BugInsectItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview,
      @NonNull CircularProgressIndicator progress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.progress = progress;
    this.tvName = tvName;
  }

  /**
   * Declared to return View, so code wanting ConstraintLayout methods reads the public rootView
   * field instead of casting this result.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BugInsectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugInsectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bug_insect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugInsectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are camelCase (ivPreview, progress, tvName), unlike the snake_case ids of the
      // other layouts, so a renamed view in the XML must match this exact spelling.
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast still fails if the tile's root is
      // not a ConstraintLayout.
      return new BugInsectItemBinding((ConstraintLayout) rootView, ivPreview, progress, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
