package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelix.ads.NativeAdView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.ui.widget.DefaultSpinner;

import binding.FragmentBindingHolder;

/**
 * Download screen with an action button, progress indicator, spinner and two native ads. No state
 * logic lives here.
 */
public final class DownloadBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final NativeAdView bottomNativeAd;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final DefaultSpinner spinner;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final NativeAdView topNativeAd;

  /**
   * bottomNativeAd precedes topNativeAd, and both are NativeAdViews, so swapping them compiles and
   * wires each field to the other view. adContainer is last here but second among the fields.
   */
  public DownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull Button actionButton, @NonNull ImageView icon,
      @NonNull NativeAdView bottomNativeAd, @NonNull NativeAdView topNativeAd,
      @NonNull CircularProgressIndicator progress, @NonNull DefaultSpinner spinner,
      @NonNull ToolbarBinding toolbar, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.actionButton = actionButton;
    this.bottomNativeAd = bottomNativeAd;
    this.content = content;
    this.icon = icon;
    this.progress = progress;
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
