/*
 * Maps the gun list layout to typed fields: a nested toolbar binding, the gun RecyclerView, a
 * banner FrameLayout and a native ad view. The constructor is private, so bind, reached directly
 * or through inflate, is the only way to build one. bind resolves the views in field order and
 * throws a NullPointerException naming the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/** Binding of layout fragment_gun_list: toolbar, gun grid and the ad places. */
public final class FragmentGunListBinding implements ViewBinding {
  /**
   * Private here; getRoot exposes it as a ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final RecyclerView rvGuns;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final NativeAdView nativeAdView;

  private FragmentGunListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolBar, @NonNull RecyclerView rvGuns, @NonNull FrameLayout banner, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.rvGuns = rvGuns;
    this.banner = banner;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGunListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGunListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation does not attach; parent only feeds the root's layout params.
    View root = inflater.inflate(R.layout.fragment_gun_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGunListBinding bind(@NonNull View rootView) {
    int id;
    // The ID being tried is kept in id, so the error after a break can name it.
    missingId: {
      // This layout's IDs use underscores (tool_bar, rv_guns, native_ad_view), unlike the
      // camel-case IDs of the other bindings.
      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);

      id = R.id.rv_guns;
      RecyclerView rvGuns = ViewBindings.findChildViewById(rootView, id);
      if (rvGuns == null) {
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

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentGunListBinding((ConstraintLayout) rootView, toolBar, rvGuns, banner, nativeAdView);
    }
    // Example: if native_ad_view is absent, the three earlier lookups succeed and the message
    // names native_ad_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
