package ru.taltavia.faktura.multibank.ui.fragment.subscriptions;

import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;

public class ChargeSubscriptionViewModel implements IChargeSubscriptionViewModel {
    private Subscription subscription;
    private SubscriptionNotes notes;

    @Override
    public void setSelectedSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public Subscription getSelectedSubscription() {
        return subscription;
    }

    @Override
    public void setSelectedSubscriptionNotes(SubscriptionNotes notes) {
        this.notes = notes;
    }

    @Override
    public SubscriptionNotes getSelectedSubscriptionNotes() {
        return notes;
    }
}
