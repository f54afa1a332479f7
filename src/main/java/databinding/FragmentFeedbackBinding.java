/*
 * Gives fragment_feedback typed fields for a wrapped toolbar, the feedback text field and the send
 * button. inflate builds the layout and calls bind, which resolves these in that order and throws
 * on the first absent one. The ids here are camelCase (toolbarWrapper, edtFeedBack, btnSend), so
 * the layout must use exactly those ids for bind to succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import ui.binding.ToolbarBinding;

/** Binding of layout fragment_feedback. */
public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbarWrapper;

  @NonNull
  public final EditText edtFeedBack;

  @NonNull
  public final TextView btnSend;

  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarWrapper, @NonNull EditText edtFeedBack, @NonNull TextView btnSend) {
    this.rootView = rootView;
    this.toolbarWrapper = toolbarWrapper;
    this.edtFeedBack = edtFeedBack;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides the type of the root's layout params; the separate addView keeps the
    // returned view the layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break leaves id at the failing id. For example, a layout lacking
    // btnSend passes the first two steps and then throws with a message ending in ":id/btnSend".
    missingId: {
      id = R.id.toolbarWrapper;
      View toolbarWrapperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapperView == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own ToolbarBinding only after it is known to be
      // non-null.
      ToolbarBinding toolbarWrapper = ToolbarBinding.bind(toolbarWrapperView);

      id = R.id.edtFeedBack;
      EditText edtFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentFeedbackBinding((LinearLayout) rootView, toolbarWrapper, edtFeedBack, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
