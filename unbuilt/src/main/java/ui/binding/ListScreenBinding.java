/*
 * Groups the views of a list screen under a ConstraintLayout root: a RecyclerView, an empty-state
 * text and icon, a title, top and bottom native ad views with their FrameLayout containers, and a
 * nested toolbar binding. Instances come only from the constructor. A caller therefore resolves
 * every view itself, including building the ToolbarBinding for the toolbar, before constructing
 * one.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veltelix.ads.NativeAdView;

import binding.FragmentBindingHolder;

public final class ListScreenBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout topAdContainer;

  @NonNull
  public final FrameLayout bottomAdContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final NativeAdView topNativeAd;

  @NonNull
  public final NativeAdView bottomNativeAd;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView title;

  /**
   * topNativeAd and bottomNativeAd, like the two FrameLayout containers, share a type and sit side
   * by side. Passing them in the wrong order compiles without error and binds the wrong views.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout topAdContainer,
      @NonNull FrameLayout bottomAdContainer, @NonNull TextView emptyText, @NonNull ImageView icon,
      @NonNull NativeAdView topNativeAd, @NonNull NativeAdView bottomNativeAd,
      @NonNull RecyclerView list, @NonNull ToolbarBinding toolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.topAdContainer = topAdContainer;
    this.bottomAdContainer = bottomAdContainer;
    this.emptyText = emptyText;
    this.icon = icon;
    this.topNativeAd = topNativeAd;
    this.bottomNativeAd = bottomNativeAd;
    this.list = list;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer ConstraintLayout, not the root of the nested toolbar binding.
    return rootView;
  }

}
