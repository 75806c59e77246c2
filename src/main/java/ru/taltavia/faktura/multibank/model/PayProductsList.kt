/*
 * Wrapper around a mutable ArrayList of PayProduct entries.
 */
package ru.taltavia.faktura.multibank.model

class PayProductsList(val products: ArrayList<PayProduct>)
