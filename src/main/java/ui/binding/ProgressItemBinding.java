/*
 * Wraps an item made of an image, a circular progress indicator and a text label under a
 * ConstraintLayout root. inflate builds the gun_item layout and passes its root to bind. bind
 * resolves the three children in the order image, progress, label, and either returns a fully
 * populated binding or throws naming the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdetra.broken.screen.diamond.bg.R;

/**
 * Image, progress indicator and label under one ConstraintLayout root. This is the labelled
 * variant of DiamondDetailItemBinding.
 */
public final class ProgressItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView label;

  public ProgressItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull CircularProgressIndicator progress, @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates gun_item, the layout the gun grid uses. */
  @NonNull
  public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it without
    // attaching the view. attachToParent true then needs a non-null parent for the addView call
    // below.
    View root = inflater.inflate(R.layout.gun_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds any item layout that holds the image, progress and label ids. */
  @NonNull
  public static ProgressItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup under way. If image is found but progress is not, the break leaves id
    // equal to R.id.progress, and that resource name goes into the exception message.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException,
      // even when all three children were found.
      return new ProgressItemBinding((ConstraintLayout) rootView, image, progress, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
