/*
 * Wraps a layout whose FrameLayout root holds one native ad view. bind finds that child and builds
 * the binding through the public constructor, which callers may also call directly. rootView is a
 * public field while getRoot is declared to return View, so the FrameLayout type is available only
 * through the field.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/** Views of fragment_fullscreen_native: the native ad container filling the screen. */
public final class FragmentFullscreenNativeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NativeAdView nativeAd;

  public FragmentFullscreenNativeBinding(@NonNull FrameLayout rootView, @NonNull NativeAdView nativeAd) {
    this.rootView = rootView;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenNativeBinding bind(@NonNull View rootView) {
    // The same R.id.nativeAd is used for the lookup and for naming the view in the error, so a
    // missing view gives a message ending in ":id/nativeAd".
    NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, R.id.nativeAd);
    if (nativeAd == null) {
      String missingId = rootView.getResources().getResourceName(R.id.nativeAd);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws unless the root is a FrameLayout.
    return new FragmentFullscreenNativeBinding((FrameLayout) rootView, nativeAd);
  }
}
