package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import java.io.Serializable

/**
 * Serializable action value. Data class equality compares all four fields.
 */
data class Item(val id: Long?, val name: String?, val isRemote: Boolean?, val docTypeId: Long?) : Serializable
