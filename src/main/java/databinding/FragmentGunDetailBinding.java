/*
 * Binds fragment_gun_detail's eighteen child views, including a background image, two guidelines,
 * the gun image, several effect views, a loading view and spinner, a wrapped toolbar, five control
 * views, a banner slot and two native ad views. inflate builds the tree and passes the root to
 * bind. bind resolves the children strictly in declaration order and throws on the first one
 * absent, so every field of a finished binding refers to a real view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;
import ui.binding.ToolbarBinding;

/** Binding of layout fragment_gun_detail: background, gun, muzzle flash, touch area, mode buttons, ads. */
public final class FragmentGunDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Guidelines are ConstraintLayout helpers that draw nothing; other views in the layout may be
   * positioned against them.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guideLineFlare;

  @NonNull
  public final ImageView gunView;

  /**
   * Several entries are held only as View, so a caller needs a cast before using anything beyond
   * View methods.
   */
  @NonNull
  public final View gunfireView;

  /**
   * viewBlink and blinkView are separate views under different ids, view_blink and blink_view,
   * despite their similar names.
   */
  @NonNull
  public final View viewBlink;

  @NonNull
  public final View blinkView;

  @NonNull
  public final View viewLoading;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final View buttonSingle;

  @NonNull
  public final View buttonBurst;

  @NonNull
  public final View buttonAuto;

  @NonNull
  public final View buttonShake;

  @NonNull
  public final View btnSetBackground;

  @NonNull
  public final FrameLayout banner;

  /**
   * nativeAdView comes from native_ad_view, and nativeAdView2 comes from native_ad_view_2.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final NativeAdView nativeAdView2;

  /**
   * All nineteen parameters are positional, and many share the type View. Swapping two of them in
   * the call below would still compile but would bind the wrong views.
   */
  private FragmentGunDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground, @NonNull Guideline guidelineTop, @NonNull Guideline guideLineFlare, @NonNull ImageView gunView, @NonNull View gunfireView, @NonNull View viewBlink, @NonNull View blinkView, @NonNull View viewLoading, @NonNull CircularProgressIndicator progressCircular, @NonNull ToolbarBinding toolBar, @NonNull View buttonSingle, @NonNull View buttonBurst, @NonNull View buttonAuto, @NonNull View buttonShake, @NonNull View btnSetBackground, @NonNull FrameLayout banner, @NonNull NativeAdView nativeAdView, @NonNull NativeAdView nativeAdView2) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.guidelineTop = guidelineTop;
    this.guideLineFlare = guideLineFlare;
    this.gunView = gunView;
    this.gunfireView = gunfireView;
    this.viewBlink = viewBlink;
    this.blinkView = blinkView;
    this.viewLoading = viewLoading;
    this.progressCircular = progressCircular;
    this.toolBar = toolBar;
    this.buttonSingle = buttonSingle;
    this.buttonBurst = buttonBurst;
    this.buttonAuto = buttonAuto;
    this.buttonShake = buttonShake;
    this.btnSetBackground = btnSetBackground;
    this.banner = banner;
    this.nativeAdView = nativeAdView;
    this.nativeAdView2 = nativeAdView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGunDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not derived from any container type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGunDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-typed layout params and
    // returns the root itself. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_gun_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGunDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id just before its lookup, so a break leaves id naming the first missing
    // view. For example, if buttonAuto is absent, the eleven lookups before it succeed, id equals
    // R.id.buttonAuto, and the exception text ends in ":id/buttonAuto". The ids mix snake_case and
    // camelCase, so each must match the layout exactly.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guide_line_flare;
      Guideline guideLineFlare = ViewBindings.findChildViewById(rootView, id);
      if (guideLineFlare == null) {
        break missingId;
      }

      id = R.id.gun_view;
      ImageView gunView = ViewBindings.findChildViewById(rootView, id);
      if (gunView == null) {
        break missingId;
      }

      id = R.id.gunfire_view;
      View gunfireView = ViewBindings.findChildViewById(rootView, id);
      if (gunfireView == null) {
        break missingId;
      }

      id = R.id.view_blink;
      View viewBlink = ViewBindings.findChildViewById(rootView, id);
      if (viewBlink == null) {
        break missingId;
      }

      id = R.id.blink_view;
      View blinkView = ViewBindings.findChildViewById(rootView, id);
      if (blinkView == null) {
        break missingId;
      }

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its null check, so ToolbarBinding.bind never gets null
      // from here.
      ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);

      id = R.id.buttonSingle;
      View buttonSingle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSingle == null) {
        break missingId;
      }

      id = R.id.buttonBurst;
      View buttonBurst = ViewBindings.findChildViewById(rootView, id);
      if (buttonBurst == null) {
        break missingId;
      }

      id = R.id.buttonAuto;
      View buttonAuto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAuto == null) {
        break missingId;
      }

      id = R.id.buttonShake;
      View buttonShake = ViewBindings.findChildViewById(rootView, id);
      if (buttonShake == null) {
        break missingId;
      }

      id = R.id.btn_set_background;
      View btnSetBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBackground == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_ad_view_2;
      NativeAdView nativeAdView2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the arguments must stay in the constructor's
      // order.
      return new FragmentGunDetailBinding((ConstraintLayout) rootView, ivBackground, guidelineTop, guideLineFlare, gunView, gunfireView, viewBlink, blinkView, viewLoading, progressCircular, toolBar, buttonSingle, buttonBurst, buttonAuto, buttonShake, btnSetBackground, banner, nativeAdView, nativeAdView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
