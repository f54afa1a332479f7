/*
 * Binds the "add new" tile, whose layout has no child views the code needs. inflate builds the
 * layout and calls bind, which only casts the root and wraps it, so the binding exposes nothing
 * beyond getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.valdetra.broken.screen.diamond.bg.R;

/**
 * The "add new" tile at the head of the fake-call grid (layout add_new_call_model_item).
 */
public final class AddNewCallModelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AddNewCallModelItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewCallModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewCallModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_new_call_model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewCallModelItemBinding bind(@NonNull View rootView) {
    // No ids are checked, so this bind cannot report a missing view. Its only failure is the cast,
    // which throws ClassCastException when the root is not a ConstraintLayout.
    return new AddNewCallModelItemBinding((ConstraintLayout) rootView);
  }
}
