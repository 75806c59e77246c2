/*
 * Callback that receives the found card, or null when none matched.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.model.Card;

public interface SearchBonusCardHost {
    void endSearchCard(Card selectCard);
}
