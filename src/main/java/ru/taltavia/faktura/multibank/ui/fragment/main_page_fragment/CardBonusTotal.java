/*
 * Contract for looking up the bonus total of a given card.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment;

import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;

public interface CardBonusTotal {
    BonusTotal getBonusTotalByCard(Card card);
}
