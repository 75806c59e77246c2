package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/** Typed references to the views of fragment_loyalty_bonuses. */
public final class FragmentLoyaltyBonusesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View progress;

  private FragmentLoyaltyBonusesBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.recycler = rootView.findViewById(R.id.recycler);
    this.progress = rootView.findViewById(R.id.progress);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loyalty_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyBonusesBinding bind(@NonNull View rootView) {
    return new FragmentLoyaltyBonusesBinding(rootView);
  }
}
