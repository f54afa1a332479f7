/*
 * Collects the views of a search screen under a ConstraintLayout root. These are a search bar
 * layout, a text input, back, clear, close, filter and mic icons, an avatar, an empty-state text,
 * a title, a native ad view with a FrameLayout container, and a nested toolbar binding. The
 * constructor is the only way to build it, so the caller resolves every view, including the
 * ToolbarBinding, first.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelix.ads.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

import binding.FragmentBindingHolder;

public final class SearchScreenBinding implements FragmentBindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final EditText searchInput;

  /**
   * Holds the whole ToolbarBinding, so its buttons and title are reached through it, for example
   * toolbar.backButton.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView title;

  /**
   * Arguments follow this parameter order, not the field order. Five ImageView parameters
   * (backIcon, closeIcon, clearIcon, filterIcon, micIcon), two ConstraintLayouts (rootView,
   * searchBar) and two TextViews (emptyText, title) share types, so a swap among them compiles and
   * binds the wrong view.
   */
  public SearchScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText, @NonNull ImageView backIcon,
      @NonNull EditText searchInput, @NonNull ConstraintLayout searchBar,
      @NonNull FrameLayout adContainer, @NonNull ImageView closeIcon,
      @NonNull ShapeableImageView avatar, @NonNull ImageView clearIcon,
      @NonNull ImageView filterIcon, @NonNull ImageView micIcon, @NonNull NativeAdView nativeAd,
      @NonNull ToolbarBinding toolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.adContainer = adContainer;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.clearIcon = clearIcon;
    this.emptyText = emptyText;
    this.filterIcon = filterIcon;
    this.nativeAd = nativeAd;
    this.searchBar = searchBar;
    this.micIcon = micIcon;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
