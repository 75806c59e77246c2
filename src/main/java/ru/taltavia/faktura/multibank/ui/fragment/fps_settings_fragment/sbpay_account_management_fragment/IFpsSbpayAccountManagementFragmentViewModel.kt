/*
 * The contract the fragment gets from Koin: LiveData streams for the account list, progress and
 * errors, getForm to load, and onDestroy to release the view model's subscriptions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.LiveData

import kotlin.Pair

import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.network.exception.CustomRequestException

interface IFpsSbpayAccountManagementFragmentViewModel {
    fun onDestroy()

    fun listData(): LiveData<List<Pair<PayProduct, RegisteredAccount>>>

    fun progressData(): LiveData<Boolean>

    fun customErrorData(): LiveData<CustomRequestException>

    fun getForm()
}
