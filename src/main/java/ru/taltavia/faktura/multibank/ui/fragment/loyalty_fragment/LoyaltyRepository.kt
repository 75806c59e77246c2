/*
 * Thin wrapper over ApiProvider.call for the three loyalty requests. Each passes a method name,
 * the caller's parameters and the class to parse into. Activation also parses into
 * LoyaltyCategories, so its response can replace the stored category list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.network.ApiProvider

class LoyaltyRepository {
    fun requestCategories(params: MutableMap<String, String>): ApiProvider.Resp =
        ApiProvider.call("getLoyaltyCategories", params, LoyaltyCategories::class.java)

    fun requestInfo(params: MutableMap<String, String>): ApiProvider.Resp =
        ApiProvider.call("getLoyaltyInfo", params, LoyaltyInfo::class.java)

    fun activateCategory(params: MutableMap<String, String>): ApiProvider.Resp =
        ApiProvider.call("activateLoyaltyCategory", params, LoyaltyCategories::class.java)
}
