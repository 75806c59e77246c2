/*
 * Base for the product detail screens. A subclass stores its product through withProduct, names
 * its title in getTitleRes and may append lines in getDetails. onCreateView builds one text block
 * of name, number, formatted amount with currency, and details.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public abstract class ProductDetailFragment extends BaseFragment {
    private static final String PRODUCT = "product";
    protected boolean fromMainPage;

    /**
     * Replaces any arguments the fragment had, so subclasses add their own keys only after calling
     * this.
     */
    static <T extends ProductDetailFragment> T withProduct(T fragment, Product product) {
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFromMainPage(boolean fromMainPage) {
        this.fromMainPage = fromMainPage;
    }

    protected <T extends Product> T getProduct() {
        return requireArguments().getParcelable(PRODUCT);
    }

    protected abstract int getTitleRes();

    protected String getDetails() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Product product = getProduct();
        // The %,.2f pattern groups thousands and keeps two decimals in the device locale; in an
        // English locale 1234.5 prints as 1,234.50.
        String text = String.format(Locale.getDefault(), "%s\n%s\n%,.2f %s%s", product.getName(), product.getNumber(),
                product.getAmount(), product.getCurrency(), getDetails());
        return destinationView(inflater, container, text);
    }

    @Override
    public void setTitle() {
        setTitle(getTitleRes());
    }
}
