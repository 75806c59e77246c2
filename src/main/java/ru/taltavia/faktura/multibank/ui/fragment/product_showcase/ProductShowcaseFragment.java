/*
 * A placeholder screen whose body text and title are both the product showcase title string; the
 * body is shown through the base class's destinationView.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public class ProductShowcaseFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return destinationView(inflater, container, getString(R.string.product_showcase_title));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.product_showcase_title);
    }
}
