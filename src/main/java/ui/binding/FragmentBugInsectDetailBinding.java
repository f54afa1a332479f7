/*
 * Holds the views of the fragment_bug_insect_detail screen under a ConstraintLayout root,
 * including two native ad views, a banner FrameLayout, a DefaultSpinner and a nested
 * ToolbarBinding. Both inflate overloads end in bind, which walks eleven IDs in a fixed order.
 * Each found view is kept in a local, and the public constructor receives them only when all are
 * present. bind finds the toolbar's root view by R.id.toolBar and hands it to ToolbarBinding.bind.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdetra.broken.screen.diamond.bg.R;
import com.valdetra.broken.screen.diamond.bg.ui.widget.DefaultSpinner;
import com.veltelix.ads.NativeAdView;

/**
 * Layout fragment_bug_insect_detail: bug image over its background, the delay spinner, Start,
 * the countdown text (message = tvTimerCountDown), the sad Lottie (animation = lottieSad) and ads.
 */
public final class FragmentBugInsectDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to R.id.lottieSad, not to an ID named animation.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final TextView btnStartPrank;

  @NonNull
  public final ImageView ivBgBugInsect;

  @NonNull
  public final ImageView ivBugInsect;

  @NonNull
  public final TextView message;

  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * Same type as nativeAdView, so the constructor accepts the two in either order. The argument
   * order in bind is what keeps nativeAdView2 on R.id.nativeAdView2.
   */
  @NonNull
  public final NativeAdView nativeAdView2;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final DefaultSpinner spinner;

  @NonNull
  public final ToolbarBinding toolbar;

  public FragmentBugInsectDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull FrameLayout banner,
      @NonNull TextView btnStartPrank, @NonNull ImageView ivBgBugInsect,
      @NonNull ImageView ivBugInsect, @NonNull TextView message,
      @NonNull NativeAdView nativeAdView, @NonNull NativeAdView nativeAdView2,
      @NonNull CircularProgressIndicator progress, @NonNull DefaultSpinner spinner,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.animation = animation;
    this.banner = banner;
    this.btnStartPrank = btnStartPrank;
    this.ivBgBugInsect = ivBgBugInsect;
    this.ivBugInsect = ivBugInsect;
    this.message = message;
    this.nativeAdView = nativeAdView;
    this.nativeAdView2 = nativeAdView2;
    this.progress = progress;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBugInsectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBugInsectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. It gains the view only through the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_bug_insect_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBugInsectDetailBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block every lookup writes id first, so breaking out leaves the ID of the
    // first missing view. For example, id is R.id.nativeAdView when all six earlier views were
    // found.
    missingId: {
      id = R.id.lottieSad;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.banner;
      // Cast on assignment: a view under R.id.banner that is not a FrameLayout throws
      // ClassCastException, not the missing-ID NullPointerException.
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnStartPrank;
      TextView btnStartPrank = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPrank == null) {
        break missingId;
      }

      id = R.id.ivBgBugInsect;
      ImageView ivBgBugInsect = ViewBindings.findChildViewById(rootView, id);
      if (ivBgBugInsect == null) {
        break missingId;
      }

      id = R.id.ivBugInsect;
      ImageView ivBugInsect = ViewBindings.findChildViewById(rootView, id);
      if (ivBugInsect == null) {
        break missingId;
      }

      id = R.id.tvTimerCountDown;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.nativeAdView2;
      NativeAdView nativeAdView2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView2 == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spinner;
      DefaultSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The ID is toolBar with a capital B, which differs from the field name toolbar.
      id = R.id.toolBar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs only after toolBar is found. Anything ToolbarBinding.bind throws propagates from
      // here, bypassing the missing-ID message.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // Reached only when all eleven lookups succeed and the toolbar sub-binding was built.
      return new FragmentBugInsectDetailBinding((ConstraintLayout) rootView, animation, banner,
          btnStartPrank, ivBgBugInsect, ivBugInsect, message, nativeAdView, nativeAdView2,
          progress, spinner, toolbar);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
