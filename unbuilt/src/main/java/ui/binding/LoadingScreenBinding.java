/*
 * Collects the views of one screen under a ConstraintLayout root: a circular progress indicator, a
 * spinner and an animation view, empty and error icons, a message, a retry button, top and bottom
 * native ad views with an ad container, a content layout and a nested toolbar binding. Instances
 * come only from the constructor, so the caller resolves each view, including the ToolbarBinding,
 * before constructing.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.ads.NativeAdView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.ui.widget.DefaultSpinner;

import binding.FragmentBindingHolder;

public final class LoadingScreenBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final NativeAdView bottomNativeAd;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final DefaultSpinner spinner;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final NativeAdView topNativeAd;

  /**
   * The parameter order differs from the field order: content comes second and adContainer last.
   * emptyIcon and errorIcon are both ImageView, and bottomNativeAd precedes topNativeAd, so a
   * swapped argument compiles and fills the wrong field.
   */
  public LoadingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull Button retryButton,
      @NonNull ImageView emptyIcon, @NonNull ImageView errorIcon,
      @NonNull LottieAnimationView animation, @NonNull NativeAdView bottomNativeAd,
      @NonNull NativeAdView topNativeAd, @NonNull CircularProgressIndicator progress,
      @NonNull DefaultSpinner spinner, @NonNull ToolbarBinding toolbar, @NonNull TextView message,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.content = content;
    this.animation = animation;
    this.bottomNativeAd = bottomNativeAd;
    this.emptyIcon = emptyIcon;
    this.errorIcon = errorIcon;
    this.message = message;
    this.progress = progress;
    this.retryButton = retryButton;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.topNativeAd = topNativeAd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
