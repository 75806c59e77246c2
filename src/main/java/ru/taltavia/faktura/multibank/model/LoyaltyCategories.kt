/*
 * A list of categories plus its active subset. isActive matches by code and returns false when
 * activeCategories is null.
 */
package ru.taltavia.faktura.multibank.model

class LoyaltyCategories(val categories: List<Category>?, val activeCategories: List<Category>?) {
    class Category(val code: String?, val name: String?, val icon: String?)

    fun isActive(category: Category) = activeCategories?.any { it.code == category.code } == true
}
