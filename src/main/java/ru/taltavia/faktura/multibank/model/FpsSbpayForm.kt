/*
 * Form data holding a possibly null list of RegisteredAccount entries.
 */
package ru.taltavia.faktura.multibank.model

class FpsSbpayForm(val registeredAccounts: List<RegisteredAccount>?)
