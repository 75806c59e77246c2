/*
 * Reads the finances answer and reports to the host the first card that has a loyalty id and
 * loyalty settings for the selected bank. It reports null when no card matches or the answer has
 * no cards.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.ProductsInfo;

public class SearchBonusCardInAccountsListener extends OverContentRequestListener<SearchBonusCardHost> {

    public SearchBonusCardInAccountsListener(SearchBonusCardHost host) {
        super(host);
    }

    @Override
    public void setBundle(Bundle resultData) {
        ProductsInfo info = resultData.getParcelable(GetFinancesRequest.RESULT_KEY);
        Card found = null;
        if (info != null && info.getCards() != null) {
            for (Card card : info.getCards()) {
                if (card.getLoyaltyId() != null && card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null) {
                    found = card;
                    break;
                }
            }
        }
        // Called with null too, so the host learns the search ended without a card.
        fragment.endSearchCard(found);
    }
}
