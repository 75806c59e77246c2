/*
 * Registered account pair: a numeric id and a nullable accountId string.
 */
package ru.taltavia.faktura.multibank.model

class RegisteredAccount(val id: Long, val accountId: String?)
