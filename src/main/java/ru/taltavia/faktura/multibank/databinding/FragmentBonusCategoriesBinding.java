package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/** Typed references to the views of fragment_bonus_categories. */
public final class FragmentBonusCategoriesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View progress;

  private FragmentBonusCategoriesBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.back_button);
    this.recycler = rootView.findViewById(R.id.recycler);
    this.progress = rootView.findViewById(R.id.progress);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bonus_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusCategoriesBinding bind(@NonNull View rootView) {
    return new FragmentBonusCategoriesBinding(rootView);
  }
}
