/*
 * Small stateless helpers for the app: strings read from remote config with the bundled string
 * resource as fallback, a flat list of the visible products from a products answer, category lists
 * capped for the main page, and showing or hiding a view. The remote lookups read the app's remote
 * config and app context on every call.
 */
package ru.taltavia.faktura.multibank.util

import android.view.View
import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo

private const val MAX_CATEGORIES_ON_MAIN = 8

fun getStringFromRemote(key: String): String =
    FakturaApp.getInstance().firebaseRemoteConfig.getString(key) ?: ""

fun getStringFromRemote(@StringRes resId: Int): String {
    val resources = FakturaApp.getAppContext().resources
    // The resource's entry name is the remote-config key. An empty remote value, including the
    // null turned into "", falls back to the local string.
    return getStringFromRemote(resources.getResourceEntryName(resId)).ifEmpty { resources.getString(resId) }
}

fun getFilteredProducts(productsInfo: ProductsInfo): ArrayList<Product> {
    val products = ArrayList<Product>()
    // The result keeps the order cards, accounts, deposits, loans. A null group is skipped, and
    // hidden products are dropped.
    listOf(productsInfo.cards, productsInfo.accounts, productsInfo.deposits, productsInfo.loans)
        .forEach { list -> list?.filterTo(products) { !it.isHidden } }
    return products
}

fun filterCategoryTypes(categoryTypes: List<CategoryType>, showAll: Boolean): List<CategoryType> {
    val distinct = categoryTypes.distinct()
    // Duplicates are removed before the cap. For example, 10 types with 3 repeats give 7 distinct,
    // and all 7 are kept; 12 distinct types give the first 8.
    return if (showAll) distinct else distinct.take(MAX_CATEGORIES_ON_MAIN)
}

fun setVisibility(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
