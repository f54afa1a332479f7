/*
 * Holds typed references to the views of the timer-bomb detail layout so a screen can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id, wraps the nested toolbar in its own ToolbarBinding, and
 * constructs the binding only when every view is present. Otherwise it throws, naming the first id
 * it could not find. Callers read the root from getRoot and attach it themselves, unless they ask
 * inflate to add it to a parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/** Binding of layout fragment_timer_bomb_detail: bomb, time with -/+, Start, other features, ads. */
public final class FragmentTimerBombDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view: bind wraps the view found under tool_bar with
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final ImageView ivBomb;

  @NonNull
  public final TextView tvTimer;

  /**
   * btnMinus, btnPlus and btnStart are typed as plain View, so any view class in the layout fits
   * them, and callers get only View methods without a cast.
   */
  @NonNull
  public final View btnMinus;

  @NonNull
  public final View btnPlus;

  @NonNull
  public final View btnStart;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final NativeAdView nativeAdView2;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentTimerBombDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolBar, @NonNull ImageView ivBomb, @NonNull TextView tvTimer, @NonNull View btnMinus, @NonNull View btnPlus, @NonNull View btnStart, @NonNull RecyclerView rvFeatures, @NonNull FrameLayout banner, @NonNull NativeAdView nativeAdView, @NonNull NativeAdView nativeAdView2) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.ivBomb = ivBomb;
    this.tvTimer = tvTimer;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.btnStart = btnStart;
    this.rvFeatures = rvFeatures;
    this.banner = banner;
    this.nativeAdView = nativeAdView;
    this.nativeAdView2 = nativeAdView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerBombDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes of the XML root are not resolved against any
    // parent, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerBombDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false but passes parent, so the root still gets layout params
    // built by that parent. Attaching is done separately below, so bind always receives the
    // layout's own root; inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_timer_bomb_detail, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so passing attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerBombDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found,
    // and the error message uses it.
    int id;
    // The labeled block gives a single exit. Any break skips the constructor and falls through to
    // the throw after the block. Lookups run from tool_bar to native_ad_view_2, so the first
    // missing view in that order is the one reported.
    missingId: {
      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // The toolbar's own children are resolved by ToolbarBinding.bind from the view found under
      // tool_bar.
      ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);

      id = R.id.iv_bomb;
      ImageView ivBomb = ViewBindings.findChildViewById(rootView, id);
      if (ivBomb == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      View btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      View btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_start;
      View btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.rv_features;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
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

      id = R.id.native_ad_view_2;
      NativeAdView nativeAdView2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it runs only after all ten
      // lookups have succeeded.
      return new FragmentTimerBombDetailBinding((ConstraintLayout) rootView, toolBar, ivBomb, tvTimer, btnMinus, btnPlus, btnStart, rvFeatures, banner, nativeAdView, nativeAdView2);
    }
    // Turns the numeric id into its resource name in package:type/entry form, for example ending
    // in id/tv_timer when the timer view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails fast as an exception instead of producing a binding with null fields,
    // so every field of a returned binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
