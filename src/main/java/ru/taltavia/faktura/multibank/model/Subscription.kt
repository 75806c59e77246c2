/*
 * Model types for subscriptions and their notification settings, plus a currency enum that carries
 * its display symbol. The three JsonParcelable classes hold only properties that default to null
 * or 0.0, and each gets its CREATOR from creator(). @JvmField exposes that CREATOR as the static
 * field Android looks up for a Parcelable. Currency writes itself to a Parcel by constant name and
 * is read back through valueOf.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

class Subscription : JsonParcelable() {
    val subscriptionId: String? = null
    val name: String? = null
    val value: String? = null

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Subscription> = creator(Subscription::class.java)
    }
}

class SubscriptionNotes : JsonParcelable() {
    val subscriptionId: String? = null
    val fio: String? = null
    val subscriptionTypeName: String? = null
    val amount = 0.0
    val discountPeriod: String? = null

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SubscriptionNotes> = creator(SubscriptionNotes::class.java)
    }
}

class SubscriptionNotifications : JsonParcelable() {
    val lastUpdateTimeMsk: String? = null
    var isNotificationBySMS = false
    val services: List<Service>? = null

    /**
     * True when at least one service has a non-empty subscription list; a null services list
     * throws because of the !! assertion.
     */
    fun hasSubscriptions() = services!!.any { !it.subscriptions.isNullOrEmpty() }

    class Service(val code: String, val name: String, val subscriptions: List<Subscription>?)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SubscriptionNotifications> = creator(SubscriptionNotifications::class.java)
    }
}

enum class Currency(val symbol: String) : Parcelable {
    RUB("₽"), USD("$"), EUR("€");

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Currency> {
            // A name that matches no constant makes valueOf throw IllegalArgumentException, and a
            // null string fails the !! check.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Currency>(size)
        }
    }
}
