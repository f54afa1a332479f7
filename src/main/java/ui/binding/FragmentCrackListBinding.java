/*
 * Holds typed references to the views of the crack list layout, so callers need no findViewById
 * calls. Callers either go through inflate, which hands the new root to bind, or pass an already
 * inflated root straight to bind. bind looks up each required child by ID and wraps the toolbar
 * child in a ToolbarBinding. It fails with a NullPointerException naming the first ID it cannot
 * find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Crack list screen views; the root is a RelativeLayout. It cannot stand in where
 * FragmentBugInsectListBinding or a ConstraintLayout root is required.
 */
public final class FragmentCrackListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * A nested binding built over the toolbar child view, not a view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Argument order matches field order here.
   */
  public FragmentCrackListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout content, @NonNull RecyclerView list,
      @NonNull SwitchCompat toggle, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.content = content;
    this.list = list;
    this.toggle = toggle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrackListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. parent is passed only so the root's layout params are built
    // from it, and attaching is done next with addView.
    View root = inflater.inflate(R.layout.fragment_crack_list, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Layout fragment_crack_list: banner, llRemoveCrack, rvCrackScreen, switchRemoveCrack, toolBar.
   */
  @NonNull
  public static FragmentCrackListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID tried last. Breaking out of this block therefore leaves the missing
    // view's ID in it for the error below.
    missingId: {
      id = R.id.banner;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.llRemoveCrack;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rvCrackScreen;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.switchRemoveCrack;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Reached only once the toolbar view exists; the nested binding is built before the
      // remaining return.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentCrackListBinding((RelativeLayout) rootView, adContainer, content, list,
          toggle, toolbar);
    }
    // Example: if banner is found but llRemoveCrack is not, id still equals R.id.llRemoveCrack and
    // the message names that resource. The later IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
