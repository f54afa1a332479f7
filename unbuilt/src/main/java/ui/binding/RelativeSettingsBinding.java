package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import binding.FragmentBindingHolder;

/**
 * Settings variant whose root is a RelativeLayout. It cannot stand in where SettingsBinding or a
 * ConstraintLayout root is required.
 */
public final class RelativeSettingsBinding implements FragmentBindingHolder {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Argument order matches field order here.
   */
  public RelativeSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout content, @NonNull RecyclerView list,
      @NonNull SwitchCompat toggle, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.content = content;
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
