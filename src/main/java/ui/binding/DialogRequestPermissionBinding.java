/*
 * Binds the dialog_request_permission layout to a description text and the Cancel and OK text
 * views under a LinearLayout root. Both inflate overloads funnel into bind. Its ordered lookups
 * either fill the public constructor or throw with the name of the first absent ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Layout dialog_request_permission: asks for "display over other apps" (OK / Cancel).
 */
public final class DialogRequestPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textDesPermission;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * tvCancel and tvOk share the TextView type, so swapped arguments compile silently. bind passes
   * them in the order cancel, then ok.
   */
  public DialogRequestPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textDesPermission, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.textDesPermission = textDesPermission;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to build layout
    // params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run textDesPermission, tvCancel, tvOk. If both buttons are absent, the message names
    // tvCancel.
    missingId: {
      id = R.id.textDesPermission;
      TextView textDesPermission = ViewBindings.findChildViewById(rootView, id);
      if (textDesPermission == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed view is not a LinearLayout, so callers
      // binding an already inflated view must pass this layout's root.
      return new DialogRequestPermissionBinding((LinearLayout) rootView, textDesPermission,
          tvCancel, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
