/*
 * Binds the background picker dialog, whose only required child is the grid's RecyclerView.
 * inflate builds dialog_background and calls bind. bind looks up rv_backgrounds and either returns
 * the binding or throws, naming that id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;

/** Binding of layout dialog_background: the background picker grid. */
public final class DialogBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBackgrounds;

  private DialogBackgroundBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBackgrounds) {
    this.rootView = rootView;
    this.rvBackgrounds = rvBackgrounds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports rv_backgrounds.
    missingId: {
      id = R.id.rv_backgrounds;
      RecyclerView rvBackgrounds = ViewBindings.findChildViewById(rootView, id);
      if (rvBackgrounds == null) {
        break missingId;
      }

      // The dialog's root must be a LinearLayout for this cast to succeed.
      return new DialogBackgroundBinding((LinearLayout) rootView, rvBackgrounds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
