/*
 * Maps fragment_add_new_call_model to typed fields. inflate creates the view tree and hands its
 * root to bind, which resolves the toolbar, avatar, add icon, name field and the add-video and
 * save buttons in that order. The toolbar is found as a plain View and wrapped in a
 * ToolbarBinding, so its inner views are reached through toolBar. bind returns a binding only
 * after every lookup has succeeded; otherwise it throws a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.valdetra.broken.screen.diamond.bg.R;
import ui.binding.ToolbarBinding;

/**
 * Views of the add-a-caller screen (layout fragment_add_new_call_model).
 */
public final class FragmentAddNewCallModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final ShapeableImageView ivAvatarModelAdd;

  @NonNull
  public final ImageView ivIconAdd;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final TextView btnAddVideo;

  @NonNull
  public final TextView btnSave;

  private FragmentAddNewCallModelBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolBar, @NonNull ShapeableImageView ivAvatarModelAdd, @NonNull ImageView ivIconAdd, @NonNull EditText edtName, @NonNull TextView btnAddVideo, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.ivAvatarModelAdd = ivAvatarModelAdd;
    this.ivIconAdd = ivIconAdd;
    this.edtName = edtName;
    this.btnAddVideo = btnAddVideo;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewCallModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build the root's layout params from, so
    // they are left for whoever later adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewCallModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields parent-typed layout params, and the
    // returned view stays the layout root rather than the parent. A true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_add_new_call_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewCallModelBinding bind(@NonNull View rootView) {
    // The first view that is missing is reported by its id.
    int id;
    // Each step assigns id before its lookup, so when a break leaves this block, id names the view
    // that failed. For example, if edt_name is absent, tool_bar, iv_avatar_model_add and
    // iv_icon_add are found first, and the message then ends in ":id/edt_name". Any new view must
    // follow the same assign-then-look-up order.
    missingId: {
      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // The toolbar view reaches ToolbarBinding.bind only after the null check above, so this
      // method never passes it null.
      ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);

      id = R.id.iv_avatar_model_add;
      ShapeableImageView ivAvatarModelAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarModelAdd == null) {
        break missingId;
      }

      id = R.id.iv_icon_add;
      ImageView ivIconAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAdd == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.btn_add_video;
      TextView btnAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideo == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed. The arguments follow
      // the constructor's positional order.
      return new FragmentAddNewCallModelBinding((ConstraintLayout) rootView, toolBar, ivAvatarModelAdd, ivIconAdd, edtName, btnAddVideo, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
