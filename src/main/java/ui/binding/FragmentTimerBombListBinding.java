/*
 * Binds the timer-bomb list layout. inflate creates the view tree, and bind resolves four views by
 * id: the toolbar (as a nested ToolbarBinding), the bomb RecyclerView, the banner frame and one
 * native ad view. bind builds the object only when all four are found; otherwise it throws, naming
 * the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/** Binding of layout fragment_timer_bomb_list: toolbar, item grid and the ad places. */
public final class FragmentTimerBombListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id tool_bar, the same id the detail layout uses, and wrapped by
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RecyclerView rvBombs;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final NativeAdView nativeAdView;

  private FragmentTimerBombListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull RecyclerView rvBombs, @NonNull FrameLayout banner, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvBombs = rvBombs;
    this.banner = banner;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerBombListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerBombListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand, so bind always sees the layout root and not the parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timer_bomb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerBombListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the absent view. For example,
    // a layout without rv_bombs passes the toolbar check, stops at the next one, and reports
    // rv_bombs.
    missingId: {
      id = R.id.tool_bar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.rv_bombs;
      RecyclerView rvBombs = ViewBindings.findChildViewById(rootView, id);
      if (rvBombs == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it is reached only when all
      // four views were found.
      return new FragmentTimerBombListBinding((ConstraintLayout) rootView, toolbar, rvBombs, banner, nativeAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
