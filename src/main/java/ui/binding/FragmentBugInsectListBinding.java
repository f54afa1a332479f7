/*
 * Binds the fragment_bug_insect_list layout: a ConstraintLayout root with the remove-bugs row, a
 * banner container, a native ad view, a RecyclerView, a SwitchCompat and a toolbar sub-binding.
 * inflate ends in bind, which checks six IDs in a fixed order and hands the found views to the
 * constructor. The constructor's parameter order differs from the order in which the fields are
 * declared.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/**
 * Bug list screen views with two LinearLayouts (the remove-bugs row and the banner) and a nested
 * ToolbarBinding. This class only holds references and sets nothing on them.
 */
public final class FragmentBugInsectListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llRemoveBugInsect;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NativeAdView nativeAd;

  /**
   * Typed as LinearLayout here, so R.id.banner must be a LinearLayout in this layout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * llRemoveBugInsect and banner are adjacent LinearLayouts, so swapping them compiles. Keep
   * the order given here.
   */
  public FragmentBugInsectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llRemoveBugInsect, @NonNull LinearLayout banner,
      @NonNull NativeAdView nativeAd, @NonNull RecyclerView list, @NonNull SwitchCompat toggle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.llRemoveBugInsect = llRemoveBugInsect;
    this.banner = banner;
    this.nativeAd = nativeAd;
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
  public static FragmentBugInsectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBugInsectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. With attachToParent true it must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bug_insect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Layout fragment_bug_insect_list: llRemoveBugInsect (the remove-bugs row), banner (the banner
   * container), nativeAd = nativeAdView, list = rvBugs,
   * toggle = switchRemoveBugInsect, toolbar = toolBar.
   */
  @NonNull
  public static FragmentBugInsectListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so the error path after the block can name the absent
    // view. For example, it names R.id.rvBugs when the first three views were found.
    missingId: {
      id = R.id.llRemoveBugInsect;
      LinearLayout llRemoveBugInsect = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveBugInsect == null) {
        break missingId;
      }

      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // The local is named nativeAd while the ID is nativeAdView. The constructor takes it between
      // banner and list.
      NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.rvBugs;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.switchRemoveBugInsect;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Looked up as a plain View and then passed to ToolbarBinding.bind, so an absent toolBar is
      // reported here, before that call.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // Arguments follow the constructor's order (row, banner, ad, list, switch, toolbar), which
      // is also the lookup order.
      return new FragmentBugInsectListBinding((ConstraintLayout) rootView, llRemoveBugInsect, banner,
          nativeAd, list, toggle, toolbar);
    }
    // Reached only through a break. The message carries the full resource name of the first absent
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
