/*
 * Destination for inner transfers in two modes, chosen by which factory built it: a list of
 * products to replenish, or a bonus transfer from a card. Both factories go through withArgs, and
 * onCreateView picks its text by whichever key is present.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.PayProduct;

public class TransferInnerFragment extends BaseFragment {
    private static final String PRODUCTS = "products";
    private static final String REPLENISH = "replenish";
    private static final String BONUS_CARD = "bonus_card";

    public static Fragment newAccountReplenishFragment(ArrayList<PayProduct> products, boolean replenish) {
        ArrayList<String> names = new ArrayList<>();
        // Only each product's toString text goes into the bundle.
        for (PayProduct product : products) {
            names.add(product.toString());
        }
        Bundle args = new Bundle();
        args.putStringArrayList(PRODUCTS, names);
        args.putBoolean(REPLENISH, replenish);
        return withArgs(args);
    }

    public static Fragment newCardTransferBonusFragment(Card card) {
        Bundle args = new Bundle();
        args.putParcelable(BONUS_CARD, card);
        return withArgs(args);
    }

    private static Fragment withArgs(Bundle args) {
        TransferInnerFragment fragment = new TransferInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments are treated as an empty bundle, which yields empty text.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Card card = args.getParcelable(BONUS_CARD);
        // A card takes precedence over products. Products are joined one per line, so two products
        // A and B fill the replenish format with "A\nB"; with neither key present the text is
        // empty.
        String text = card != null ? getString(R.string.transfer_bonuses_from, card.getName())
                : args.containsKey(PRODUCTS) ? getString(R.string.replenish_products, TextUtils.join("\n", args.getStringArrayList(PRODUCTS)))
                : "";
        return destinationView(inflater, container, text);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.transfer_inner_title);
    }
}
