package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.model.Card;

/** Gets the card with a loyalty programme found among the customer's products, or null. */
public interface SearchBonusCardHost {
    void endSearchCard(Card selectCard);
}
