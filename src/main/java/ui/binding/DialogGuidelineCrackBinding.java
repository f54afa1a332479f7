/*
 * Binds the dialog_guideline_crack layout: a LinearLayout root, a got-it text view and a Lottie
 * animation view. The one-argument inflate passes no parent. Both inflate paths end in bind, which
 * returns a holder only when both child views are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Layout dialog_guideline_crack: the "how it works" dialog of the crack and bug screens.
 */
public final class DialogGuidelineCrackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnGotIt;

  @NonNull
  public final LottieAnimationView lottieGuideline;

  /**
   * Public, so callers can build an instance from views they already hold, skipping the ID checks
   * that bind performs.
   */
  public DialogGuidelineCrackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGotIt,
      @NonNull LottieAnimationView lottieGuideline) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.lottieGuideline = lottieGuideline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuidelineCrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuidelineCrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_guideline_crack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuidelineCrackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnGotIt then lottieGuideline. If btnGotIt is absent, the message names btnGotIt
    // even when the animation is absent too.
    missingId: {
      id = R.id.btnGotIt;
      TextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.lottieGuideline;
      LottieAnimationView lottieGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lottieGuideline == null) {
        break missingId;
      }

      return new DialogGuidelineCrackBinding((LinearLayout) rootView, btnGotIt, lottieGuideline);
    }
    // getResourceName gives the full package:type/entry name of the ID. An ID with no resource
    // name would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
