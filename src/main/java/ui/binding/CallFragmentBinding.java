/*
 * Binds the call screen, which holds two panels: one for an incoming call and one for a call that
 * has ended, plus caller text and images, a banner slot and a native ad view. inflate builds
 * call_fragment and passes it to bind. bind checks twelve ids in declaration order and throws at
 * the first one missing, so the binding exists only when the layout has every view. Which panel
 * shows at a time is left to the code that uses these fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

/**
 * Views of the ringing / ended-call screen (layout call_fragment).
 */
public final class CallFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  /**
   * The incoming-call panel; it holds the accept and decline buttons.
   */
  @NonNull
  public final ConstraintLayout cstIncomingCall;

  /**
   * The ended-call panel; it is kept separate from the incoming-call panel so one can be hidden
   * while the other shows.
   */
  @NonNull
  public final ConstraintLayout cstEndCall;

  @NonNull
  public final TextView tvTimeCall;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnDecline;

  @NonNull
  public final TextView btnReturn;

  @NonNull
  public final TextView btnRecall;

  @NonNull
  public final FrameLayout banner;

  /**
   * The native ad container is required like any other view, so a layout without native_ad_view
   * cannot be bound at all.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private CallFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivAvatar, @NonNull ImageView ivBackground, @NonNull ConstraintLayout cstIncomingCall, @NonNull ConstraintLayout cstEndCall, @NonNull TextView tvTimeCall, @NonNull TextView btnAccept, @NonNull TextView btnDecline, @NonNull TextView btnReturn, @NonNull TextView btnRecall, @NonNull FrameLayout banner, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.cstIncomingCall = cstIncomingCall;
    this.cstEndCall = cstEndCall;
    this.tvTimeCall = tvTimeCall;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.btnReturn = btnReturn;
    this.btnRecall = btnRecall;
    this.banner = banner;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the root is added below, and only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.call_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallFragmentBinding bind(@NonNull View rootView) {
    // The first view that is missing is reported by its id.
    int id;
    // Each break carries the current id to the throw below. For example, if btn_recall is missing
    // but all earlier views exist, nine lookups succeed, the tenth fails, and banner and
    // native_ad_view are never searched.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.cst_incoming_call;
      ConstraintLayout cstIncomingCall = ViewBindings.findChildViewById(rootView, id);
      if (cstIncomingCall == null) {
        break missingId;
      }

      id = R.id.cst_end_call;
      ConstraintLayout cstEndCall = ViewBindings.findChildViewById(rootView, id);
      if (cstEndCall == null) {
        break missingId;
      }

      id = R.id.tv_time_call;
      TextView tvTimeCall = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCall == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      TextView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btn_return;
      TextView btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btn_recall;
      TextView btnRecall = ViewBindings.findChildViewById(rootView, id);
      if (btnRecall == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // This is the last lookup, so the ad view is checked only after every screen control has
      // been found.
      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // All twelve children are passed in the same order as the constructor's parameters; the root
      // must be a ConstraintLayout or the cast throws.
      return new CallFragmentBinding((ConstraintLayout) rootView, tvName, ivAvatar, ivBackground, cstIncomingCall, cstEndCall, tvTimeCall, btnAccept, btnDecline, btnReturn, btnRecall, banner, nativeAdView);
    }
    // The numeric id is turned into its resource name, so the message names the exact missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
