/*
 * Gives typed access to the diamond detail layout: pager, apply button and its container, swipe-up
 * animation, instruction and loading views, banner container, two native ad views and a nested
 * toolbar binding. inflate builds the view tree and passes its root to bind. bind resolves the
 * children in a fixed order and stops at the first missing one, throwing a NullPointerException
 * that names its ID. The constructor's argument order also differs from bind's lookup order, so a
 * change to one must be checked against the other.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The diamond wallpaper pager screen with top and bottom native ads and a nested ToolbarBinding.
 */
public final class FragmentDiamondDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to R.id.banner.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * Bound to R.id.llApply.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View viewInstruction;

  /**
   * Bound to R.id.nativeAdView2, while topNativeAd comes from R.id.nativeAdView.
   */
  @NonNull
  public final NativeAdView bottomNativeAd;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final NativeAdView topNativeAd;

  @NonNull
  public final View viewLoading;

  /**
   * Order differs from the fields: bottomNativeAd precedes topNativeAd, and both are
   * NativeAdViews, so a swap compiles. viewInstruction is a plain View and accepts any view type.
   */
  public FragmentDiamondDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull Button btnApply,
      @NonNull LottieAnimationView animation, @NonNull NativeAdView bottomNativeAd,
      @NonNull NativeAdView topNativeAd, @NonNull ToolbarBinding toolbar, @NonNull View viewInstruction,
      @NonNull FrameLayout adContainer, @NonNull ViewPager2 pager, @NonNull View viewLoading) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.content = content;
    this.animation = animation;
    this.bottomNativeAd = bottomNativeAd;
    this.btnApply = btnApply;
    this.pager = pager;
    this.toolbar = toolbar;
    this.viewInstruction = viewInstruction;
    this.topNativeAd = topNativeAd;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiamondDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiamondDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.fragment_diamond_detail, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Layout fragment_diamond_detail (the wallpaper pager screen). The first missing view is
   * reported by its ID.
   */
  @NonNull
  public static FragmentDiamondDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves the failing ID in id.
    missingId: {
      id = R.id.banner;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.lottieSwipeUp;
      // The view under lottieSwipeUp must be a LottieAnimationView, or the implicit cast on this
      // assignment throws ClassCastException.
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.llApply;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.viewInstruction;
      View viewInstruction = ViewBindings.findChildViewById(rootView, id);
      if (viewInstruction == null) {
        break missingId;
      }

      // nativeAdView2 is checked before btnApply and the toolbar, while nativeAdView is checked
      // after them. With both ad views absent, the error therefore names nativeAdView2.
      id = R.id.nativeAdView2;
      NativeAdView bottomNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (bottomNativeAd == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.viewpagerDiamondDetail;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the last two lookups
      // run.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.nativeAdView;
      NativeAdView topNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (topNativeAd == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. The root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new FragmentDiamondDetailBinding((ConstraintLayout) rootView, content, btnApply, animation,
          bottomNativeAd, topNativeAd, toolbar, viewInstruction, adContainer, pager, viewLoading);
    }
    // Example: if every view up to the toolbar exists but nativeAdView does not, id equals
    // R.id.nativeAdView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
