package ru.taltavia.faktura.multibank.util

import android.view.View
import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo

private const val MAX_CATEGORIES_ON_MAIN = 8

/** Remote config string; empty when the key has no value. */
fun getStringFromRemote(key: String): String =
    FakturaApp.getInstance().firebaseRemoteConfig.getString(key) ?: ""

/** Remote config string under the resource's name, falling back to the resource text. */
fun getStringFromRemote(@StringRes resId: Int): String {
    val resources = FakturaApp.getAppContext().resources
    return getStringFromRemote(resources.getResourceEntryName(resId)).ifEmpty { resources.getString(resId) }
}

/** Cards, accounts, deposits and loans in that order, without hidden products. */
fun getFilteredProducts(productsInfo: ProductsInfo): ArrayList<Product> {
    val products = ArrayList<Product>()
    listOf(productsInfo.cards, productsInfo.accounts, productsInfo.deposits, productsInfo.loans)
        .forEach { list -> list?.filterTo(products) { !it.isHidden } }
    return products
}

/** Removes repeats and, unless showAll, keeps the first tiles that fit the main page. */
fun filterCategoryTypes(categoryTypes: List<CategoryType>, showAll: Boolean): List<CategoryType> {
    val distinct = categoryTypes.distinct()
    return if (showAll) distinct else distinct.take(MAX_CATEGORIES_ON_MAIN)
}

fun setVisibility(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
