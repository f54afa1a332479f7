package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.ads.NativeAdView;

import binding.FragmentBindingHolder;

/**
 * Onboarding pager screen with top and bottom native ads and a nested ToolbarBinding.
 */
public final class OnboardingBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final NativeAdView bottomNativeAd;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final NativeAdView topNativeAd;

  /**
   * Order differs from the fields: bottomNativeAd precedes topNativeAd, and both are
   * NativeAdViews, so a swap compiles. divider is a plain View and accepts any view type.
   */
  public OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull Button nextButton,
      @NonNull LottieAnimationView animation, @NonNull NativeAdView bottomNativeAd,
      @NonNull NativeAdView topNativeAd, @NonNull ToolbarBinding toolbar, @NonNull View divider,
      @NonNull FrameLayout adContainer, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.content = content;
    this.animation = animation;
    this.bottomNativeAd = bottomNativeAd;
    this.nextButton = nextButton;
    this.pager = pager;
    this.toolbar = toolbar;
    this.divider = divider;
    this.topNativeAd = topNativeAd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
