package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veltelix.ads.NativeAdView;

import binding.FragmentBindingHolder;

/**
 * Same fields and argument order as AdListBinding. The two are separate types and cannot be
 * assigned to each other.
 */
public final class AdFeedBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * nativeAd precedes list here, unlike the field order.
   */
  public AdFeedBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull NativeAdView nativeAd, @NonNull RecyclerView list,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.nativeAd = nativeAd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
