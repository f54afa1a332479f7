/*
 * Binds the light saber detail layout to typed fields: background, saber, hilt and lightning
 * views, two progress views, a set-background view, a features RecyclerView and a nested toolbar
 * binding. Because the constructor is private, construction goes only through bind, either
 * directly or after inflate. bind looks each child up in the order of the fields and constructor
 * arguments. The first missing one stops it with a NullPointerException naming that ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.R;

/** Binding of layout fragment_light_saber_detail: background, blade over hilt, lightning, features. */
public final class FragmentLightSaberDetailBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Typed only as View, unlike ivHiltLoading, so any view type under R.id.progress_circular binds,
   * and indicator methods need a cast.
   */
  @NonNull
  public final View progressCircular;

  @NonNull
  public final ImageView ivLightSaber;

  /**
   * Typed as View rather than ImageView, so any view type under R.id.iv_lightning binds.
   */
  @NonNull
  public final View ivLightning;

  @NonNull
  public final ImageView ivHilt;

  /**
   * A CircularProgressIndicator. The view under R.id.iv_hilt_loading must be of that type, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator ivHiltLoading;

  /**
   * A plain View, so any view type under R.id.btn_set_background binds.
   */
  @NonNull
  public final View btnSetBackground;

  @NonNull
  public final RecyclerView rvFeatures;

  private FragmentLightSaberDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground, @NonNull ToolbarBinding toolbar, @NonNull View progressCircular, @NonNull ImageView ivLightSaber, @NonNull View ivLightning, @NonNull ImageView ivHilt, @NonNull CircularProgressIndicator ivHiltLoading, @NonNull View btnSetBackground, @NonNull RecyclerView rvFeatures) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.toolbar = toolbar;
    this.progressCircular = progressCircular;
    this.ivLightSaber = ivLightSaber;
    this.ivLightning = ivLightning;
    this.ivHilt = ivHilt;
    this.ivHiltLoading = ivHiltLoading;
    this.btnSetBackground = btnSetBackground;
    this.rvFeatures = rvFeatures;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightSaberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightSaberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; the root is not attached during inflation.
    View root = inflater.inflate(R.layout.fragment_light_saber_detail, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightSaberDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so after a break it names the missing view.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before the remaining seven
      // lookups.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.progress_circular;
      View progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.iv_light_saber;
      ImageView ivLightSaber = ViewBindings.findChildViewById(rootView, id);
      if (ivLightSaber == null) {
        break missingId;
      }

      id = R.id.iv_lightning;
      View ivLightning = ViewBindings.findChildViewById(rootView, id);
      if (ivLightning == null) {
        break missingId;
      }

      id = R.id.iv_hilt;
      ImageView ivHilt = ViewBindings.findChildViewById(rootView, id);
      if (ivHilt == null) {
        break missingId;
      }

      id = R.id.iv_hilt_loading;
      CircularProgressIndicator ivHiltLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivHiltLoading == null) {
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

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentLightSaberDetailBinding((ConstraintLayout) rootView, ivBackground, toolbar, progressCircular, ivLightSaber, ivLightning, ivHilt, ivHiltLoading, btnSetBackground, rvFeatures);
    }
    // Example: with iv_hilt present but iv_hilt_loading absent, the message names iv_hilt_loading;
    // btn_set_background and rv_features are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
