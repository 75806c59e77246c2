/*
 * States of a category load. Error carries the exception, while Progress and Success carry
 * nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

sealed class LoadListOfCategories {
    class Progress : LoadListOfCategories()
    class Success : LoadListOfCategories()
    class Error(val throwable: Exception) : LoadListOfCategories()
}
