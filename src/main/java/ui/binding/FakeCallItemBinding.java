/*
 * Binds the fake_call_item layout: a ConstraintLayout root holding an avatar and a text label.
 * inflate creates the view with layout params derived from the parent and adds it only on request.
 * bind then looks up avatar and label in order, returning the holder or throwing with the first
 * missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Avatar and label under one root. The avatar is typed as ShapeableImageView, so a plain ImageView
 * cannot be passed.
 */
public final class FakeCallItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView label;

  public FakeCallItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeCallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding manually keeps the inflated root as the value
    // bound below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fake_call_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeCallItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // Cast to ShapeableImageView on assignment, so a plain ImageView under R.id.avatar throws
      // ClassCastException instead of the missing-ID error.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      return new FakeCallItemBinding((ConstraintLayout) rootView, avatar, label);
    }
    // Only a break reaches this point, and id then holds R.id.avatar or R.id.label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
