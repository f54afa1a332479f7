/*
 * Provides typed fields for the electric fire detail layout: a start button and its container, an
 * image, a circular progress indicator, a DefaultSpinner, a banner container, two native ad views
 * and a nested toolbar binding. Callers inflate through inflate or hand an existing root to bind.
 * bind fetches each child by ID in a fixed order and builds the toolbar binding once its view is
 * found. It throws a NullPointerException naming the first ID that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelix.ads.NativeAdView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.ui.widget.DefaultSpinner;

import com.valdetra.broken.screen.diamond.bg.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Electric and fire touch detail screen with an action button, progress indicator, spinner and two native ads. No state
 * logic lives here.
 */
public final class FragmentElectricFireDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Bound to R.id.btn_start; content comes from R.id.llStart.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Bound to R.id.nativeAdView2, while topNativeAd comes from R.id.nativeAdView.
   */
  @NonNull
  public final NativeAdView bottomNativeAd;

  @NonNull
  public final LinearLayout content;

  /**
   * Bound to R.id.ivElectricFire.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Bound to R.id.progressCircular; the view must be a CircularProgressIndicator or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Bound to R.id.spTimerValue, which must hold a DefaultSpinner.
   */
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
  public FragmentElectricFireDetailBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentElectricFireDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectricFireDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; inflation itself never attaches.
    View root = inflater.inflate(R.layout.fragment_electric_fire_detail, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Layout fragment_electric_fire_detail (the electric and fire touch detail). The first missing view is reported by its ID.
   */
  @NonNull
  public static FragmentElectricFireDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves the missing ID there for
    // the message.
    missingId: {
      id = R.id.llStart;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivElectricFire;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The bottom ad is checked before the top one, so a layout missing both reports
      // nativeAdView2.
      id = R.id.nativeAdView2;
      NativeAdView bottomNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (bottomNativeAd == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView topNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (topNativeAd == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spTimerValue;
      DefaultSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar binding is built here, before the banner is checked.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // The banner is checked last, after the toolbar, so a layout missing both reports toolBar.
      id = R.id.banner;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Apart from the leading root, argument order matches the lookup order. The root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new FragmentElectricFireDetailBinding((ConstraintLayout) rootView, content, actionButton, icon,
          bottomNativeAd, topNativeAd, progress, spinner, toolbar, adContainer);
    }
    // Example: if only spTimerValue is missing, every earlier lookup succeeds and the message
    // names spTimerValue; toolBar and banner are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
