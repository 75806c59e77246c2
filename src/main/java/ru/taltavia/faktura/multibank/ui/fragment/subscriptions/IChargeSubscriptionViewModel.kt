/*
 * Shared selection state for the subscription screens: the chosen subscription and the chosen
 * charge notes, both null until set, in a plain class with no LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionNotes

interface IChargeSubscriptionViewModel {
    var selectedSubscription: Subscription?
    var selectedSubscriptionNotes: SubscriptionNotes?
}

class ChargeSubscriptionViewModel : IChargeSubscriptionViewModel {
    override var selectedSubscription: Subscription? = null
    override var selectedSubscriptionNotes: SubscriptionNotes? = null
}
