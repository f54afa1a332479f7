/*
 * Holds typed references to the five views of the dialog_connection_state layout: a guideline
 * image, a title, a guideline text and two text views used as buttons, all under a LinearLayout
 * root. Both inflate overloads end in bind. bind looks each view up in a fixed order and either
 * builds the immutable holder through the private constructor or throws, naming the first ID it
 * could not find.
 */
package ui.binding;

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

/** Binding of layout dialog_connection_state. */
public final class DialogConnectionStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuideline;

  @NonNull
  public final TextView tvTitlePermission;

  @NonNull
  public final TextView tvGuideline;

  @NonNull
  public final TextView btnGotoSetting;

  @NonNull
  public final TextView btnClose;

  /**
   * Private, so bind is the only way to get an instance, and every argument it receives has
   * already been found.
   */
  private DialogConnectionStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuideline, @NonNull TextView tvTitlePermission, @NonNull TextView tvGuideline, @NonNull TextView btnGotoSetting, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.ivGuideline = ivGuideline;
    this.tvTitlePermission = tvTitlePermission;
    this.tvGuideline = tvGuideline;
    this.btnGotoSetting = btnGotoSetting;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectionStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectionStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The add happens below only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_connection_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectionStateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the ID of the
    // first missing view, for example R.id.tvGuideline when the first two views were found.
    missingId: {
      id = R.id.ivGuideline;
      ImageView ivGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline == null) {
        break missingId;
      }

      id = R.id.tvTitlePermission;
      TextView tvTitlePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePermission == null) {
        break missingId;
      }

      id = R.id.tvGuideline;
      TextView tvGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideline == null) {
        break missingId;
      }

      id = R.id.btnGotoSetting;
      TextView btnGotoSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoSetting == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogConnectionStateBinding((LinearLayout) rootView, ivGuideline, tvTitlePermission, tvGuideline, btnGotoSetting, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
