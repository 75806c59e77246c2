package ru.taltavia.faktura.multibank.ui.fragment.subscriptions;

import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;

public interface IChargeSubscriptionViewModel {
    void setSelectedSubscription(Subscription subscription);

    Subscription getSelectedSubscription();

    void setSelectedSubscriptionNotes(SubscriptionNotes notes);

    SubscriptionNotes getSelectedSubscriptionNotes();
}
