package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binds the fragment_loyalty_bonuses layout: a RecyclerView and a progress view, both looked up
 * once by id in the constructor from whatever root bind receives. inflate builds the layout
 * unattached and adds it to the parent itself only when attachToParent is true, so getRoot always
 * returns the layout's own root and never the parent.
 */
public final class FragmentLoyaltyBonusesBinding implements ViewBinding {
  private final View rootView;
  public final RecyclerView recycler;
  public final View progress;

  private FragmentLoyaltyBonusesBinding(View rootView) {
    this.rootView = rootView;
    this.recycler = rootView.findViewById(R.id.recycler);
    this.progress = rootView.findViewById(R.id.progress);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentLoyaltyBonusesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loyalty_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoyaltyBonusesBinding bind(View rootView) {
    return new FragmentLoyaltyBonusesBinding(rootView);
  }
}
