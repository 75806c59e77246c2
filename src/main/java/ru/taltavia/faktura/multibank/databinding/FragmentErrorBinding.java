/*
 * Gives typed access to the fragment_error layout: a ConstraintLayout root plus eight views, among
 * them an AppBarLayout, a Toolbar, a Guideline, an ImageView, two TextViews and two buttons. bind
 * looks every view up by an ID taken from this package's R and constructs the object only when
 * none is missing. Otherwise it throws a NullPointerException naming the first absent ID. The
 * inflate overloads inflate the layout and hand its root to bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton errorBackButton;

  @NonNull
  public final AppCompatButton errorButton;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Toolbar toolbar;

  private FragmentErrorBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton errorBackButton, @NonNull AppCompatButton errorButton,
      @NonNull ImageView errorImg, @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull Guideline guideline7, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorBackButton = errorBackButton;
    this.errorButton = errorButton;
    this.errorImg = errorImg;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.guideline7 = guideline7;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and keeps no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; it happens only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout; that cast runs after all eight lookups, so a wrong
   * root type fails there rather than at a lookup.
   */
  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Success returns from inside the block; each failed lookup breaks out with id set to the ID
    // it was looking for.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.error_back_button;
      ImageButton errorBackButton = rootView.findViewById(id);
      if (errorBackButton == null) {
        break missingId;
      }

      id = R.id.errorButton;
      AppCompatButton errorButton = rootView.findViewById(id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.errorImg;
      ImageView errorImg = rootView.findViewById(id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentErrorBinding((ConstraintLayout) rootView, appBar, errorBackButton,
          errorButton, errorImg, errorMessage, errorTitle, guideline7, toolbar);
    }
    // If only toolbar is missing, the seven earlier lookups pass, id is R.id.toolbar, and the
    // message ends with its name in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
