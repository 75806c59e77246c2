/*
 * Gives typed access to three views of the fragment_bonus_categories layout: a back button and a
 * progress indicator as plain Views, and a RecyclerView. inflate creates the tree detached, adds
 * it to the parent only when asked, and passes the root to bind. The constructor then resolves
 * each child once by id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentBonusCategoriesBinding implements ViewBinding {
  private final View rootView;
  public final View backButton;
  public final RecyclerView recycler;
  public final View progress;

  private FragmentBonusCategoriesBinding(View rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.back_button);
    this.recycler = rootView.findViewById(R.id.recycler);
    this.progress = rootView.findViewById(R.id.progress);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentBonusCategoriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout's own root, whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.fragment_bonus_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBonusCategoriesBinding bind(View rootView) {
    return new FragmentBonusCategoriesBinding(rootView);
  }
}
