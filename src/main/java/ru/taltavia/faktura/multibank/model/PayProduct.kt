/*
 * toString shows "name number", or only the name (empty when null) if number is null or empty.
 */
package ru.taltavia.faktura.multibank.model

class PayProduct(val productId: String, val type: String?, val name: String?, val number: String?) {
    override fun toString() = if (number.isNullOrEmpty()) name.orEmpty() else "$name $number"
}
