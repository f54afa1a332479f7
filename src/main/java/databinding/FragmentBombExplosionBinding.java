/*
 * Gives typed access to fragment_bomb_explosion's views. inflate builds the layout and forwards
 * its root to bind, which checks the broken-screen image, the toolbar, the bomb, the explosion
 * image and the timer text in that order. The toolbar is found as a plain View and wrapped in its
 * own ToolbarBinding. A binding exists only when all five children were found, and its final
 * fields never change afterwards.
 */
package databinding;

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
import com.valdetra.broken.screen.diamond.bg.R;
import ui.binding.ToolbarBinding;

/** Binding of layout fragment_bomb_explosion: broken screen, bomb, explosion and countdown. */
public final class FragmentBombExplosionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBroken;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final ImageView ivBomb;

  @NonNull
  public final ImageView ivExplosion;

  @NonNull
  public final TextView tvTimer;

  private FragmentBombExplosionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBroken, @NonNull ToolbarBinding toolBar, @NonNull ImageView ivBomb, @NonNull ImageView ivExplosion, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.ivBroken = ivBroken;
    this.toolBar = toolBar;
    this.ivBomb = ivBomb;
    this.ivExplosion = ivExplosion;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBombExplosionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBombExplosionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies the type for the root's layout params, and the manual addView keeps the
    // return value the inflated root. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bomb_explosion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBombExplosionBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early on the first null lookup, with id naming that view. For example,
    // when iv_bomb is missing, iv_broken and tool_bar have already been found, id equals
    // R.id.iv_bomb, and the exception text ends in ":id/iv_bomb".
    missingId: {
      id = R.id.iv_broken;
      ImageView ivBroken = ViewBindings.findChildViewById(rootView, id);
      if (ivBroken == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // The toolbar's sub-binding is built only from a view already checked to be non-null.
      ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);

      id = R.id.iv_bomb;
      ImageView ivBomb = ViewBindings.findChildViewById(rootView, id);
      if (ivBomb == null) {
        break missingId;
      }

      id = R.id.iv_explosion;
      ImageView ivExplosion = ViewBindings.findChildViewById(rootView, id);
      if (ivExplosion == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout.
      return new FragmentBombExplosionBinding((ConstraintLayout) rootView, ivBroken, toolBar, ivBomb, ivExplosion, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
