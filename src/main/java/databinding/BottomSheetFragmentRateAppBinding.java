/*
 * Holds the rate-app sheet's LinearLayout root and three child views, a text button, an emoji
 * rating bar and a Material text view, in final fields. Instances come only from the public
 * constructor, so whoever builds one must first locate each view and pass it in. getRoot simply
 * returns the root it was given.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bg.common.rate.EmojiRatingBar;
import com.google.android.material.textview.MaterialTextView;

/** Binding of layout bottom_sheet_fragment_rate_app; RateAppDialogFragment looks the views up. */
public final class BottomSheetFragmentRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonRateApp;

  @NonNull
  public final EmojiRatingBar ratingBar;

  @NonNull
  public final MaterialTextView textAppName;

  public BottomSheetFragmentRateAppBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonRateApp,
      @NonNull EmojiRatingBar ratingBar, @NonNull MaterialTextView textAppName) {
    this.rootView = rootView;
    this.buttonRateApp = buttonRateApp;
    this.ratingBar = ratingBar;
    this.textAppName = textAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
