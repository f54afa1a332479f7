/*
 * Binds the dialog_guideline_electric_fire layout to typed fields under a LinearLayout root: a
 * got-it button, a guideline ImageView and a title text. inflate always goes through bind. bind
 * checks the three IDs in order and either builds the holder through the private constructor or
 * throws, naming the first absent ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.broken.screen.diamond.bg.R;

/**
 * The electric/fire "how to stop it" dialog: title, guideline picture and the got-it button.
 */
public final class DialogGuidelineElectricFireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGotIt;

  /**
   * Typed as ImageView, so any view at R.id.lottieGuideline that is an ImageView or one of its
   * subclasses is accepted.
   */
  @NonNull
  public final ImageView lottieGuideline;

  @NonNull
  public final TextView tvTitleGuidelineElectric;

  private DialogGuidelineElectricFireBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGotIt, @NonNull ImageView lottieGuideline,
      @NonNull TextView tvTitleGuidelineElectric) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.lottieGuideline = lottieGuideline;
    this.tvTitleGuidelineElectric = tvTitleGuidelineElectric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers always pass a parent argument; null is
   * allowed only when attachToParent is false.
   */
  @NonNull
  public static DialogGuidelineElectricFireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guideline_electric_fire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuidelineElectricFireBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnGotIt;
      TextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.lottieGuideline;
      // The generic lookup is cast on assignment. A view of another type under this ID throws
      // ClassCastException rather than reaching the missing-ID path.
      ImageView lottieGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lottieGuideline == null) {
        break missingId;
      }

      id = R.id.tvTitleGuidelineElectric;
      TextView tvTitleGuidelineElectric = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGuidelineElectric == null) {
        break missingId;
      }

      return new DialogGuidelineElectricFireBinding((LinearLayout) rootView, btnGotIt,
          lottieGuideline, tvTitleGuidelineElectric);
    }
    // Reached only through a break, so id names the first of btnGotIt, lottieGuideline and
    // tvTitleGuidelineElectric that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
