/*
 * Binds the fragment_final_photo_for_bank layout: a ConstraintLayout root and five views, one
 * AppCompatButton, two ImageViews and two TextViews. bind resolves the five views by ID and
 * constructs the binding only when all are present; otherwise it throws a NullPointerException
 * with the first missing ID's resource name. The inflate overloads inflate the layout and pass its
 * root to bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentFinalPhotoForBankBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which returns the view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton finalStateFotoButton;

  @NonNull
  public final ImageView finalStateFotoClose;

  @NonNull
  public final ImageView finalStateFotoImage;

  @NonNull
  public final TextView finalStateFotoText;

  @NonNull
  public final TextView finalStateFotoTitle;

  private FragmentFinalPhotoForBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton finalStateFotoButton, @NonNull ImageView finalStateFotoClose,
      @NonNull ImageView finalStateFotoImage, @NonNull TextView finalStateFotoText,
      @NonNull TextView finalStateFotoTitle) {
    this.rootView = rootView;
    this.finalStateFotoButton = finalStateFotoButton;
    this.finalStateFotoClose = finalStateFotoClose;
    this.finalStateFotoImage = finalStateFotoImage;
    this.finalStateFotoText = finalStateFotoText;
    this.finalStateFotoTitle = finalStateFotoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the parent must be non-null, since
    // addView below is called on it directly.
    View root = inflater.inflate(R.layout.fragment_final_photo_for_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout as rootView; the cast comes after the lookups, so a different root
   * type throws ClassCastException only once all five views are found.
   */
  @NonNull
  public static FragmentFinalPhotoForBankBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // All five IDs here come from ru.taltavia.faktura.tkbbank.R. Lookups succeed only while those
      // constants match the IDs in the inflated layout.
      id = ru.taltavia.faktura.tkbbank.R.id.finalStateFotoButton;
      AppCompatButton finalStateFotoButton = rootView.findViewById(id);
      if (finalStateFotoButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.finalStateFotoClose;
      ImageView finalStateFotoClose = rootView.findViewById(id);
      if (finalStateFotoClose == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.finalStateFotoImage;
      ImageView finalStateFotoImage = rootView.findViewById(id);
      if (finalStateFotoImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.finalStateFotoText;
      TextView finalStateFotoText = rootView.findViewById(id);
      if (finalStateFotoText == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.finalStateFotoTitle;
      TextView finalStateFotoTitle = rootView.findViewById(id);
      if (finalStateFotoTitle == null) {
        break missingId;
      }

      return new FragmentFinalPhotoForBankBinding((ConstraintLayout) rootView, finalStateFotoButton,
          finalStateFotoClose, finalStateFotoImage, finalStateFotoText, finalStateFotoTitle);
    }
    // Only a break from the block above reaches here; for example, if finalStateFotoImage is
    // absent, id holds its constant and the message ends with its name in
    // package:id/finalStateFotoImage form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
