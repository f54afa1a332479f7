/*
 * Binds a toolbar layout whose FrameLayout root holds three FrameLayout buttons (back, guideline
 * and setting), a Toolbar and a title TextView. bind builds it from a view: it looks up the five
 * children in order and throws on the first one absent, so a returned binding never has an unset
 * field. The screen bindings below each hold an instance of it as their toolbar field.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.valdetra.broken.screen.diamond.bg.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final FrameLayout guidelineButton;

  @NonNull
  public final FrameLayout settingButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * backButton, guidelineButton and settingButton share a type, so arguments must follow this
   * signature exactly. A swap among them compiles and silently binds the wrong views.
   */
  public ToolbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backButton,
      @NonNull FrameLayout guidelineButton, @NonNull FrameLayout settingButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.guidelineButton = guidelineButton;
    this.settingButton = settingButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The lookups run back, guideline, setting, toolbar, title. If both btn_back and
      // toolbar_title are missing, only btn_back is reported, because the first break ends the
      // search.
      id = R.id.btn_back;
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_guideline;
      FrameLayout guidelineButton = ViewBindings.findChildViewById(rootView, R.id.btn_guideline);
      if (guidelineButton == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      FrameLayout settingButton = ViewBindings.findChildViewById(rootView, R.id.btn_setting);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException after all
      // five lookups have succeeded.
      return new ToolbarBinding((FrameLayout) rootView, backButton, guidelineButton, settingButton,
          toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
