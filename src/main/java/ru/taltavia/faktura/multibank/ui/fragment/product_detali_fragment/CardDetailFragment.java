/*
 * Card variant of the product detail screen that adds the card's bonus total to the shared text.
 * When the selected bank has loyalty settings for the card, it also puts a bonuses button above
 * that text. The bonus total rides in the same arguments Bundle as the card. The button hands both
 * to a LoyaltyViewModel before opening the loyalty bonuses screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyViewModel;

public class CardDetailFragment extends ProductDetailFragment {
    private static final String BONUS_TOTAL = "bonus_total";

    public static CardDetailFragment newInstance(Card card, BonusTotal bonusTotal, Fragment target) {
        CardDetailFragment fragment = withProduct(new CardDetailFragment(), card);
        // withProduct has already set the arguments, so requireArguments returns that Bundle here
        // and the bonus total joins the card in it.
        fragment.requireArguments().putParcelable(BONUS_TOTAL, bonusTotal);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.card_title;
    }

    @Override
    protected String getDetails() {
        BonusTotal bonusTotal = requireArguments().getParcelable(BONUS_TOTAL);
        // Starts with a newline so the base class's format puts the bonus line under the amount
        // line; a missing bonus total adds nothing.
        return bonusTotal == null ? "" : "\n" + getString(R.string.bonuses_total, bonusTotal.getTotal());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View details = super.onCreateView(inflater, container, savedInstanceState);
        Card card = getProduct();
        // Without loyalty settings for the selected bank, the plain detail view from the base
        // class is returned unchanged.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) == null) return details;
        Button bonuses = new Button(requireContext());
        bonuses.setText(R.string.loyalty_bonuses);
        bonuses.setOnClickListener(v -> {
            LoyaltyViewModel viewModel = new ViewModelProvider(this).get(LoyaltyViewModel.class);
            viewModel.setData(card, requireArguments().getParcelable(BONUS_TOTAL));
            innerClick(LoyaltyBonusesFragment.Companion.newInstance(card, viewModel));
        });
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bonuses);
        layout.addView(details);
        return layout;
    }
}
