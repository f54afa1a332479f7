/*
 * Exposes the electric fire list layout as typed fields: a content container, a RecyclerView, one
 * native ad view and a nested toolbar binding. inflate produces the views and passes the root to
 * bind. bind resolves the four children in order and stops with a NullPointerException naming the
 * first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdetra.broken.screen.diamond.bg.R;
import com.veltelix.ads.NativeAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Same fields and argument order as FragmentDiamondListBinding. The two are separate types and
 * cannot be assigned to each other.
 */
public final class FragmentElectricFireListBinding implements ViewBinding {
  /**
   * Public, and returned by getRoot typed only as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Bound to R.id.rvElectric, the only lookup ID that differs from the diamond list binding.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * nativeAd precedes list here, unlike the field order.
   */
  public FragmentElectricFireListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull NativeAdView nativeAd, @NonNull RecyclerView list,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.nativeAd = nativeAd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectricFireListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectricFireListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only provides layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_electric_fire_list, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Layout fragment_electric_fire_list (the electric and fire touch grid). The first missing view is reported by its ID.
   */
  @NonNull
  public static FragmentElectricFireListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID most recently tried, which is what the error reports after a break.
    missingId: {
      id = R.id.banner;
      // The view under banner is read as a LinearLayout; another type throws ClassCastException at
      // this assignment.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.rvElectric;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentElectricFireListBinding((ConstraintLayout) rootView, content, nativeAd, list, toolbar);
    }
    // Example: with the toolbar view missing, the other three lookups succeed and the message
    // names toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
