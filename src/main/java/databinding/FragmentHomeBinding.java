/*
 * Maps fragment_home, a FrameLayout root, to typed fields for a background image, a wrapped
 * toolbar, the features RecyclerView, a banner slot, a native ad view and a loading view. inflate
 * builds the tree and hands the root to bind, which checks these six in order. It returns a
 * binding only when all of them are found. Every id here is camelCase, so the toolbar is looked up
 * as R.id.toolBar, and the layout's toolbar must use that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;
import ui.binding.ToolbarBinding;

/** Binding of layout fragment_home. */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final View viewLoading;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground, @NonNull ToolbarBinding toolBar, @NonNull RecyclerView rvFeatures, @NonNull FrameLayout banner, @NonNull NativeAdView nativeAdView, @NonNull View viewLoading) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.toolBar = toolBar;
    this.rvFeatures = rvFeatures;
    this.banner = banner;
    this.nativeAdView = nativeAdView;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater does not turn the root's layout attributes into
    // container-specific params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent determines the type of the root's layout params; attaching is done by hand so
    // that bind receives the root and not the parent. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id at the id just tried. For example, if viewLoading is
    // missing, the five earlier views are found, and the message ends in ":id/viewLoading".
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // The toolbar view is wrapped in a ToolbarBinding only after it passed its null check.
      ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // This binding's root is a FrameLayout; any other root type makes the cast throw
      // ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, ivBackground, toolBar, rvFeatures, banner, nativeAdView, viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
