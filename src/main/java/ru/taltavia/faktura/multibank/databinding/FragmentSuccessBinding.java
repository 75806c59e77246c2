package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View closeButtonSuccessFragment;

  @NonNull
  public final View doneButtonSuccessFragment;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView titleSuccessFragment;

  @NonNull
  public final TextView successMessage;

  private FragmentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closeButtonSuccessFragment, @NonNull View doneButtonSuccessFragment,
      @NonNull ImageView successIcon, @NonNull TextView titleSuccessFragment,
      @NonNull TextView successMessage) {
    this.rootView = rootView;
    this.closeButtonSuccessFragment = closeButtonSuccessFragment;
    this.doneButtonSuccessFragment = doneButtonSuccessFragment;
    this.successIcon = successIcon;
    this.titleSuccessFragment = titleSuccessFragment;
    this.successMessage = successMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButtonSuccessFragment;
      View closeButtonSuccessFragment = rootView.findViewById(id);
      if (closeButtonSuccessFragment == null) {
        break missingId;
      }

      id = R.id.doneButtonSuccessFragment;
      View doneButtonSuccessFragment = rootView.findViewById(id);
      if (doneButtonSuccessFragment == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.titleSuccessFragment;
      TextView titleSuccessFragment = rootView.findViewById(id);
      if (titleSuccessFragment == null) {
        break missingId;
      }

      id = R.id.successMessage;
      TextView successMessage = rootView.findViewById(id);
      if (successMessage == null) {
        break missingId;
      }

      return new FragmentSuccessBinding((ConstraintLayout) rootView, closeButtonSuccessFragment,
          doneButtonSuccessFragment, successIcon, titleSuccessFragment, successMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
