/*
 * Gives the in-call screen typed access to a progress bar, a media3 PlayerView for background
 * video, a CameraX PreviewView, four control buttons, a call-time label and two native ad views.
 * inflate builds the layout and passes its root to bind, which resolves these ten children in
 * declaration order. A binding is created only after all ten are found; the first absent one ends
 * bind with a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/**
 * Views of the in-call screen (layout fragment_in_call).
 */
public final class FragmentInCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  /**
   * Declared as the media3 PlayerView, so player-related calls on it need no cast.
   */
  @NonNull
  public final PlayerView vvBackground;

  /**
   * Declared as the CameraX PreviewView, the view type that shows a camera preview stream.
   */
  @NonNull
  public final PreviewView pvCamera;

  /**
   * The speaker, show-camera, switch-camera and end-call controls are typed as TextView, so they
   * can carry both text and compound drawables.
   */
  @NonNull
  public final TextView btnSpeaker;

  @NonNull
  public final TextView btnShowCamera;

  @NonNull
  public final TextView btnSwitchCamera;

  @NonNull
  public final TextView btnEndCall;

  @NonNull
  public final TextView tvTimeCall;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final NativeAdView nativeAdView2;

  /**
   * The eleven parameters are positional. The four button TextViews and tvTimeCall share one type,
   * so a swapped argument in the call below would compile but bind the wrong view.
   */
  private FragmentInCallBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading, @NonNull PlayerView vvBackground, @NonNull PreviewView pvCamera, @NonNull TextView btnSpeaker, @NonNull TextView btnShowCamera, @NonNull TextView btnSwitchCamera, @NonNull TextView btnEndCall, @NonNull TextView tvTimeCall, @NonNull NativeAdView nativeAdView, @NonNull NativeAdView nativeAdView2) {
    this.rootView = rootView;
    this.loading = loading;
    this.vvBackground = vvBackground;
    this.pvCamera = pvCamera;
    this.btnSpeaker = btnSpeaker;
    this.btnShowCamera = btnShowCamera;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnEndCall = btnEndCall;
    this.tvTimeCall = tvTimeCall;
    this.nativeAdView = nativeAdView;
    this.nativeAdView2 = nativeAdView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not built from any container type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent-typed layout params and keeps the
    // returned view the root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_in_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInCallBinding bind(@NonNull View rootView) {
    // The first view that is missing is reported by its id.
    int id;
    // Because id is set before each lookup, a break leaves it naming the view not found. For
    // example, if pv_camera is absent, loading and vv_background succeed, and the exception text
    // ends in ":id/pv_camera". New views must keep this assign-then-look-up order.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.vv_background;
      PlayerView vvBackground = ViewBindings.findChildViewById(rootView, id);
      if (vvBackground == null) {
        break missingId;
      }

      id = R.id.pv_camera;
      PreviewView pvCamera = ViewBindings.findChildViewById(rootView, id);
      if (pvCamera == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      TextView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btn_show_camera;
      TextView btnShowCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCamera == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      TextView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btn_end_call;
      TextView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.tv_time_call;
      TextView tvTimeCall = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCall == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed, and the arguments follow the
      // constructor's order.
      return new FragmentInCallBinding((ConstraintLayout) rootView, loading, vvBackground, pvCamera, btnSpeaker, btnShowCamera, btnSwitchCamera, btnEndCall, tvTimeCall, nativeAdView, nativeAdView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
