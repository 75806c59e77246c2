package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxControl;

/** Typed references to the views of fps_customization_fragment. */
public final class FpsCustomizationFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AccountComboboxControl fpsCustomizationAccount;

  @NonNull
  public final Button fpsCustomizationButton;

  private FpsCustomizationFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.fpsCustomizationAccount = rootView.findViewById(R.id.fps_customization_account);
    this.fpsCustomizationButton = rootView.findViewById(R.id.fps_customization_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FpsCustomizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fps_customization_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FpsCustomizationFragmentBinding bind(@NonNull View rootView) {
    return new FpsCustomizationFragmentBinding(rootView);
  }
}
