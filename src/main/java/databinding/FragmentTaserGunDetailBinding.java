/*
 * Turns the taser detail layout into typed fields. Both inflate overloads end in bind, which looks
 * up each required view by id in a fixed order, stops at the first one not found, and throws with
 * that id's resource name. Only when every view is found does it build the binding through the
 * private constructor. The included toolbar is wrapped in its own ToolbarBinding rather than held
 * as a bare view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.R;
import ui.binding.ToolbarBinding;

/** Binding of layout fragment_taser_gun_detail: taser, lightning, background button, features, banner. */
public final class FragmentTaserGunDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final ImageView ivTaserGun;

  @NonNull
  public final ImageView ivGifLightning;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  @NonNull
  public final View btnSetBackground;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final FrameLayout banner;

  private FragmentTaserGunDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolBar, @NonNull ImageView ivTaserGun, @NonNull ImageView ivGifLightning, @NonNull CircularProgressIndicator progressCircular, @NonNull View btnSetBackground, @NonNull RecyclerView rvFeatures, @NonNull FrameLayout banner) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.ivTaserGun = ivTaserGun;
    this.ivGifLightning = ivGifLightning;
    this.progressCircular = progressCircular;
    this.btnSetBackground = btnSetBackground;
    this.rvFeatures = rvFeatures;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaserGunDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaserGunDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step; for example, inflate(inflater) passes null and false and gets back a
    // detached root.
    View root = inflater.inflate(R.layout.fragment_taser_gun_detail, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaserGunDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the block to the throw with id still holding the view that was
    // missing. For example, if banner is absent, id is R.id.banner and the message names it.
    missingId: {
      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // The toolbar is found as a plain view and handed to ToolbarBinding.bind to be wrapped; any
      // failure inside the included layout comes from that method.
      ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);

      id = R.id.iv_taser_gun;
      ImageView ivTaserGun = ViewBindings.findChildViewById(rootView, id);
      if (ivTaserGun == null) {
        break missingId;
      }

      id = R.id.iv_gif_lightning;
      ImageView ivGifLightning = ViewBindings.findChildViewById(rootView, id);
      if (ivGifLightning == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.btn_set_background;
      View btnSetBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBackground == null) {
        break missingId;
      }

      id = R.id.rv_features;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when every id is present.
      return new FragmentTaserGunDetailBinding((ConstraintLayout) rootView, toolBar, ivTaserGun, ivGifLightning, progressCircular, btnSetBackground, rvFeatures, banner);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
