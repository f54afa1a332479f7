/*
 * Holds the fragment_crack_detail views under a ConstraintLayout root: banner, Start button, two
 * crack images, two option rows each with an icon, a check image and a label, the sad Lottie and a
 * toolbar sub-binding. Both inflate overloads end in bind, which checks fourteen IDs in order. The
 * toolbar root is found and handed to ToolbarBinding.bind between lottieSad and tvShake. The
 * public constructor is called only when every lookup succeeds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Layout fragment_crack_detail: crack preview, the Touch / Shake choice, Start, the sad Lottie shown
 * when the overlay permission is refused, and the banner.
 */
public final class FragmentCrackDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final TextView btnStartPrank;

  @NonNull
  public final ImageView imageCrackDetail;

  @NonNull
  public final ImageView imagePreviewCrack;

  @NonNull
  public final ImageView ivShake;

  @NonNull
  public final ImageView ivShakeCheckable;

  @NonNull
  public final ImageView ivTouch;

  @NonNull
  public final ImageView ivTouchCheckable;

  @NonNull
  public final LinearLayout llShake;

  @NonNull
  public final LinearLayout llTouch;

  @NonNull
  public final LottieAnimationView lottieSad;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvShake;

  @NonNull
  public final TextView tvTouch;

  /**
   * Public, with six ImageView, three TextView and two LinearLayout parameters. Any two of the
   * same type can be swapped without a compile error, so callers must keep this order.
   */
  public FragmentCrackDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout banner,
      @NonNull TextView btnStartPrank, @NonNull ImageView imageCrackDetail,
      @NonNull ImageView imagePreviewCrack, @NonNull ImageView ivShake,
      @NonNull ImageView ivShakeCheckable, @NonNull ImageView ivTouch,
      @NonNull ImageView ivTouchCheckable, @NonNull LinearLayout llShake,
      @NonNull LinearLayout llTouch, @NonNull LottieAnimationView lottieSad,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvShake, @NonNull TextView tvTouch) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnStartPrank = btnStartPrank;
    this.imageCrackDetail = imageCrackDetail;
    this.imagePreviewCrack = imagePreviewCrack;
    this.ivShake = ivShake;
    this.ivShakeCheckable = ivShakeCheckable;
    this.ivTouch = ivTouch;
    this.ivTouchCheckable = ivTouchCheckable;
    this.llShake = llShake;
    this.llTouch = llTouch;
    this.lottieSad = lottieSad;
    this.toolbar = toolbar;
    this.tvShake = tvShake;
    this.tvTouch = tvTouch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from defaults, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but gets the view only through the addView below. A null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_crack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrackDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then looks up, so a break leaves id at the first absent view. For
    // example, id is R.id.ivTouch when the six views before it were found.
    missingId: {
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnStartPrank;
      TextView btnStartPrank = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPrank == null) {
        break missingId;
      }

      id = R.id.imageCrackDetail;
      // Cast on assignment: a view of the wrong type under this ID throws ClassCastException,
      // which bypasses the missing-ID message.
      ImageView imageCrackDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageCrackDetail == null) {
        break missingId;
      }

      id = R.id.imagePreviewCrack;
      ImageView imagePreviewCrack = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewCrack == null) {
        break missingId;
      }

      id = R.id.ivShake;
      ImageView ivShake = ViewBindings.findChildViewById(rootView, id);
      if (ivShake == null) {
        break missingId;
      }

      id = R.id.ivShakeCheckable;
      ImageView ivShakeCheckable = ViewBindings.findChildViewById(rootView, id);
      if (ivShakeCheckable == null) {
        break missingId;
      }

      id = R.id.ivTouch;
      ImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivTouch == null) {
        break missingId;
      }

      id = R.id.ivTouchCheckable;
      ImageView ivTouchCheckable = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchCheckable == null) {
        break missingId;
      }

      id = R.id.llShake;
      LinearLayout llShake = ViewBindings.findChildViewById(rootView, id);
      if (llShake == null) {
        break missingId;
      }

      id = R.id.llTouch;
      LinearLayout llTouch = ViewBindings.findChildViewById(rootView, id);
      if (llTouch == null) {
        break missingId;
      }

      id = R.id.lottieSad;
      // Kept as a LottieAnimationView, so a plain ImageView at this ID fails the cast.
      LottieAnimationView lottieSad = ViewBindings.findChildViewById(rootView, id);
      if (lottieSad == null) {
        break missingId;
      }

      // The ID is toolBar with a capital B, while the field is toolbar.
      id = R.id.toolBar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Bound before tvShake and tvTouch are checked. If ToolbarBinding.bind throws, a missing
      // tvShake or tvTouch is not reported.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.tvShake;
      TextView tvShake = ViewBindings.findChildViewById(rootView, id);
      if (tvShake == null) {
        break missingId;
      }

      id = R.id.tvTouch;
      TextView tvTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvTouch == null) {
        break missingId;
      }

      // The argument order equals both the constructor's order and the lookup order, with toolbar
      // between lottieSad and tvShake.
      return new FragmentCrackDetailBinding((ConstraintLayout) rootView, banner, btnStartPrank,
          imageCrackDetail, imagePreviewCrack, ivShake, ivShakeCheckable, ivTouch,
          ivTouchCheckable, llShake, llTouch, lottieSad, toolbar, tvShake, tvTouch);
    }
    // Only a break gets here. getResourceName renders the ID as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
