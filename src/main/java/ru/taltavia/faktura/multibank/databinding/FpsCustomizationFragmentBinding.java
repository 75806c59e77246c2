/*
 * Holds typed references to the two views of the fps_customization_fragment layout: an
 * AccountComboboxControl and a Button. inflate creates the tree detached, adds it to the parent
 * only on request, and passes the root to bind. The constructor then resolves both children once
 * by id, so later code reads fields instead of searching the tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxControl;

public final class FpsCustomizationFragmentBinding implements ViewBinding {
  private final View rootView;
  public final AccountComboboxControl fpsCustomizationAccount;
  public final Button fpsCustomizationButton;

  private FpsCustomizationFragmentBinding(View rootView) {
    this.rootView = rootView;
    this.fpsCustomizationAccount = rootView.findViewById(R.id.fps_customization_account);
    this.fpsCustomizationButton = rootView.findViewById(R.id.fps_customization_button);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FpsCustomizationFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root; attaching through the
    // inflater would return the parent, and getRoot would then give the wrong view.
    View root = inflater.inflate(R.layout.fps_customization_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FpsCustomizationFragmentBinding bind(View rootView) {
    return new FpsCustomizationFragmentBinding(rootView);
  }
}
