/*
 * Request classes for deposit products and subscription notifications. Each class puts its
 * parameters into params on construction and turns the answer into a Bundle under a "json/..."
 * key. DepositProductsRequest flattens the optional helper filter into top-level parameters. The
 * subscription classes read the notifications, switch SMS notification, or edit and delete one
 * subscription through two factories.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import ru.taltavia.faktura.multibank.model.DepositProduct
import ru.taltavia.faktura.multibank.model.DepositProductsFilter
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications
import ru.taltavia.faktura.multibank.network.ApiProvider.GSON
import ru.taltavia.faktura.network.request.Request

class DepositProductsRequest(forOpening: Boolean, helperFilter: DepositProductsHelperFilter?) : Request("getDepositProducts") {
    init {
        params.addProperty("forOpening", forOpening)
        // Each top-level field of the filter's JSON form becomes its own parameter; a field named
        // forOpening would overwrite the flag set above.
        helperFilter?.let { GSON.toJsonTree(it).asJsonObject.entrySet().forEach { (key, value) -> params.add(key, value) } }
    }

    override fun parse(o: JsonElement) = Bundle().apply {
        putParcelableArrayList("json/depositProducts", GSON.fromJson<ArrayList<DepositProduct>>(o, object : TypeToken<ArrayList<DepositProduct>>() {}.type))
    }
}

class DepositProductsFilterRequest : Request("getDepositProductsFilter") {
    override fun parse(o: JsonElement) = Bundle().apply {
        putParcelable("json/depositProductsFilter", GSON.fromJson(o, DepositProductsFilter::class.java))
    }
}

class GetSubscriptionNotificationsRequest : Request("getSubscriptionNotifications") {
    override fun parse(o: JsonElement) = Bundle().apply {
        putParcelable("json/getSubscriptionNotifications", GSON.fromJson(o, SubscriptionNotifications::class.java))
    }
}

class SetSubscriptionNotificationBySmsRequest(bySms: Boolean) : Request("setNotificationBySMS") {
    init {
        params.addProperty("notificationBySMS", bySms)
    }

    /**
     * The answer is read as a bare boolean; a JSON object answer would throw here.
     */
    override fun parse(o: JsonElement) = Bundle().apply { putBoolean("json/setNotificationBySMS", o.asBoolean) }
}

/** Deletes or edits one subscription of a service; the answer is the whole new list. */
class SetSubscriptionNotificationsRequest private constructor(
    action: String, serviceCode: String?, subscriptionId: String?, name: String? = null, value: String? = null
) : Request("setSubscriptionNotifications") {
    init {
        params.addProperty("action", action)
        // Null values, including name and value for a delete, are stored as JSON null rather than
        // left out.
        params.addProperty("serviceCode", serviceCode)
        params.addProperty("subscriptionId", subscriptionId)
        params.addProperty("name", name)
        params.addProperty("value", value)
    }

    override fun parse(o: JsonElement) = Bundle().apply {
        putParcelable("json/setSubscriptionNotifications", GSON.fromJson(o, SubscriptionNotifications::class.java))
    }

    companion object {
        @JvmStatic
        fun delete(serviceCode: String?, subscriptionId: String?): Request =
            SetSubscriptionNotificationsRequest("delete", serviceCode, subscriptionId)

        @JvmStatic
        fun edit(serviceCode: String?, subscriptionId: String?, name: String, value: String): Request =
            SetSubscriptionNotificationsRequest("edit", serviceCode, subscriptionId, name, value)
    }
}
