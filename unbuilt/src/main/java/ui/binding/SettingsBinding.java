package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veltelix.ads.NativeAdView;

import binding.FragmentBindingHolder;

/**
 * Settings screen views with two LinearLayout sections and a nested ToolbarBinding. This class
 * only holds references and sets nothing on them.
 */
public final class SettingsBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout generalSection;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final LinearLayout privacySection;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * generalSection and privacySection are adjacent LinearLayouts, so swapping them compiles. Keep
   * the order given here.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout generalSection, @NonNull LinearLayout privacySection,
      @NonNull NativeAdView nativeAd, @NonNull RecyclerView list, @NonNull SwitchCompat toggle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.generalSection = generalSection;
    this.privacySection = privacySection;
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

}
