/*
 * Gives typed access to the settings layout: a nested toolbar binding, five LinearLayout rows and
 * a native ad view, all under a LinearLayout root. bind, called directly or from inflate, finds
 * each child by ID in field order. It throws a NullPointerException naming the first missing ID.
 * The private constructor makes bind the only way to create an instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/** Binding of layout fragment_setting. */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * All five rows are bound as LinearLayout. A layout that puts another view type under one of
   * their IDs fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout settingFeedbackContainer;

  @NonNull
  public final LinearLayout settingShareContainer;

  @NonNull
  public final LinearLayout settingRateContainer;

  @NonNull
  public final LinearLayout settingPolicyContainer;

  /**
   * Bound to R.id.setting_cmp.
   */
  @NonNull
  public final LinearLayout settingCmp;

  /**
   * Bound to R.id.nativeAd, the only camel-case ID in this layout.
   */
  @NonNull
  public final NativeAdView nativeAd;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull LinearLayout settingFeedbackContainer, @NonNull LinearLayout settingShareContainer, @NonNull LinearLayout settingRateContainer, @NonNull LinearLayout settingPolicyContainer, @NonNull LinearLayout settingCmp, @NonNull NativeAdView nativeAd) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.settingFeedbackContainer = settingFeedbackContainer;
    this.settingShareContainer = settingShareContainer;
    this.settingRateContainer = settingRateContainer;
    this.settingPolicyContainer = settingPolicyContainer;
    this.settingCmp = settingCmp;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing ID for the message below.
    missingId: {
      // In this layout the toolbar view lives under R.id.toolbar_setting, not the toolBar or
      // tool_bar IDs used by the other bindings.
      id = R.id.toolbar_setting;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The nested toolbar binding is built before any of the rows are looked up.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.setting_feedback_container;
      LinearLayout settingFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.setting_share_container;
      LinearLayout settingShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingShareContainer == null) {
        break missingId;
      }

      id = R.id.setting_rate_container;
      LinearLayout settingRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingRateContainer == null) {
        break missingId;
      }

      id = R.id.setting_policy_container;
      LinearLayout settingPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingPolicyContainer == null) {
        break missingId;
      }

      id = R.id.setting_cmp;
      LinearLayout settingCmp = ViewBindings.findChildViewById(rootView, id);
      if (settingCmp == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentSettingBinding((LinearLayout) rootView, toolbar, settingFeedbackContainer, settingShareContainer, settingRateContainer, settingPolicyContainer, settingCmp, nativeAd);
    }
    // Example: if setting_rate_container is missing, the toolbar, feedback and share lookups
    // succeed, the message names setting_rate_container, and the remaining IDs are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
