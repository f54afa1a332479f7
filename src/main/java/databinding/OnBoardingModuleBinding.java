/*
 * Binds the onboarding screen's pager and its next button. inflate builds on_boarding_module and
 * hands the root to bind. bind finds view_pager, then btn_next, and returns the binding only if
 * both exist; otherwise it throws, naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.valdetra.broken.screen.diamond.bg.R;

/** Binding of layout on_boarding_module. */
public final class OnBoardingModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView btnNext;

  private OnBoardingModuleBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // the next lines attach it themselves when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.on_boarding_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingModuleBinding bind(@NonNull View rootView) {
    int id;
    // With two lookups, the order decides the report: if both are missing, only view_pager is
    // named, because the break happens before btn_next is searched.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the pager and button are stored exactly as
      // found.
      return new OnBoardingModuleBinding((LinearLayout) rootView, viewPager, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
