/*
 * Typed holder for the fragment_success layout, with a ConstraintLayout root. It holds close and
 * done buttons as plain Views, a success icon, and title and message text views. inflate builds
 * the tree without letting the inflater attach it, adds it to the parent only when asked, and
 * passes it to bind. The constructor casts the root and resolves each child once by id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentSuccessBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final View closeButtonSuccessFragment;
  public final View doneButtonSuccessFragment;
  public final ImageView successIcon;
  public final TextView titleSuccessFragment;
  public final TextView successMessage;

  private FragmentSuccessBinding(View rootView) {
    // Any root other than a ConstraintLayout throws ClassCastException here, before the children
    // are looked up.
    this.rootView = (ConstraintLayout) rootView;
    closeButtonSuccessFragment = rootView.findViewById(R.id.closeButtonSuccessFragment);
    doneButtonSuccessFragment = rootView.findViewById(R.id.doneButtonSuccessFragment);
    successIcon = rootView.findViewById(R.id.successIcon);
    titleSuccessFragment = rootView.findViewById(R.id.titleSuccessFragment);
    successMessage = rootView.findViewById(R.id.successMessage);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSuccessBinding bind(View rootView) {
    return new FragmentSuccessBinding(rootView);
  }
}
