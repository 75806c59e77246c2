/*
 * Builds the rows of a loyalty screen and loads bonus categories and loyalty info for one card,
 * reporting results through LiveData. setData must run before getActions or getCategoriesAndInfo,
 * because both read the lateinit card. getCategoriesAndInfo sends two requests at once on the IO
 * dispatcher, stores loyaltyCategories and loyaltyInfo when each succeeds, and posts progress,
 * load state, custom errors and network errors. getActions then shapes its list from whichever of
 * those two fields has been set. Values are posted with postValue because the work runs off the
 * main thread.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.model.LoyaltySettings
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class LoyaltyViewModel() : ViewModel() {
    private val repository = LoyaltyRepository()
    lateinit var card: Card
    var loyaltySettings: LoyaltySettings? = null
    lateinit var account: Account
    var bonusTotal: BonusTotal? = null
    /**
     * Holds the current load so that a repeated call to getCategoriesAndInfo cancels the previous
     * request before it starts a new one.
     */
    private var job: Job? = null
    /**
     * Assigned only after a successful response, so readers check isInitialized before using it.
     */
    lateinit var loyaltyCategories: LoyaltyCategories
    lateinit var loyaltyInfo: LoyaltyInfo
    private val actionsMutableLiveData: MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>> = MutableLiveData()
    private val categoriesMutableLiveData: MutableLiveData<LoadListOfCategories> = MutableLiveData()
    private val customErrorMutableLiveData: MutableLiveData<CustomRequestException> = MutableLiveData()
    private val progressMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val networkErrorMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val actionsLiveData: LiveData<ArrayList<SimpleImgAndTextRecourseModel>>
        get() = actionsMutableLiveData
    val categoriesLiveData: LiveData<LoadListOfCategories>
        get() = categoriesMutableLiveData
    val customErrorLiveData: LiveData<CustomRequestException>
        get() = customErrorMutableLiveData
    val progressLiveData: LiveData<Boolean>
        get() = progressMutableLiveData
    val networkErrorLiveData: LiveData<Boolean>
        get() = networkErrorMutableLiveData

    /**
     * Builds the list on the IO dispatcher and posts it, so observers get a new list on each call.
     */
    fun getActions() {
        viewModelScope.launch(Dispatchers.IO) { actionsMutableLiveData.postValue(createActions()) }
    }

    /**
     * Rows are added in a fixed order: transfer first, then category rows, then info rows, each
     * group ending with its text row. getTitleForActionLoyalty is evaluated against the list as
     * built so far, so reordering the adds changes which row gets a title.
     */
    private fun createActions(): ArrayList<SimpleImgAndTextRecourseModel> {
        val list: ArrayList<SimpleImgAndTextRecourseModel> = arrayListOf()
        list.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_transfer_or_pay, R.string.transfer_bonuses, 1
            )
        )
        // Category rows appear only when the card has loyalty settings for the currently selected
        // bank and allows choosing categories.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null) {
            if (card.canChooseBonusCategories()) {
                // With at least one active category loaded, one row shows the last active
                // category's icon and name. Otherwise a prompt row and a text row are added
                // instead.
                if (this::loyaltyCategories.isInitialized && loyaltyCategories.activeCategories?.firstOrNull() != null) {
                    list.add(
                        SimpleImgAndTextRecourseModel(
                            loyaltyCategories.activeCategories?.last()?.icon,
                            loyaltyCategories.activeCategories?.last()?.name,
                            getTitleForActionLoyalty(R.string.bonus_category, list),
                            2
                        )
                    )
                } else {
                    list.add(
                        SimpleImgAndTextRecourseModel(
                            R.drawable.ic_choose_bonuses,
                            R.string.select_category,
                            getTitleForActionLoyalty(R.string.bonus_category, list),
                            2
                        )
                    )
                    list.add(
                        SimpleImgAndTextRecourseModel(
                            R.string.select_category_text,
                            getTitleForActionLoyalty(R.string.bonus_category, list)
                        )
                    )
                }
            }
        }
        // Adds one document row per link in the order they are stored, followed by a single text
        // row, even when there are no links.
        if (this::loyaltyInfo.isInitialized) {
            loyaltyInfo.links.forEach {
                list.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_doc,
                        it.describe,
                        getTitleForActionLoyalty(R.string.info, list),
                        3,
                        it.link
                    )
                )
            }
            list.add(
                SimpleImgAndTextRecourseModel(
                    R.string.info_loyalty_text,
                    getTitleForActionLoyalty(R.string.info, list)
                )
            )
        }
        return list
    }

    // A section title is shown only on the first item that carries it
    private fun getTitleForActionLoyalty(
        title: Int,
        arrayList: ArrayList<SimpleImgAndTextRecourseModel>
    ): Int? {
        // Returns null as soon as any row's hintId equals the title. For example, an empty list
        // returns the title, while a list holding a row whose hintId is R.string.info returns null
        // for R.string.info.
        arrayList.forEach { if (it.hintId != null && it.hintId == title) return null }
        return title
    }

    /**
     * loyaltySettings is read for the bank selected at call time and is not refreshed when the
     * selection changes later.
     */
    fun setData(card: Card, bonusTotal: BonusTotal?) {
        this.card = card
        account = card.account
        loyaltySettings = card.getLoyaltySettings(BanksHelper.getSelectedBankId())
        this.bonusTotal = bonusTotal
    }


    fun getCategoriesAndInfo() {
        // When either check fails, nothing is posted, so observers see no progress and no state
        // change.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null)
            if (card.canChooseBonusCategories()) {
                categoriesMutableLiveData.postValue(LoadListOfCategories.Progress())
                progressMutableLiveData.postValue(true)
                job?.cancel()
                job = viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val categoriesMap = ApiProvider.generateCommonInfo().apply {
                            put("applicationCode", FakturaApp.applicationCode)
                            put("loyaltyId", card.loyaltyId!!.toString())
                            put("cardId", card.productId)
                        }
                        // Started with async so that the categories request runs while the info
                        // request is prepared; both are awaited only after both have been
                        // launched.
                        val response = async { repository.requestCategories(categoriesMap) }
                        val infoMap = ApiProvider.generateCommonInfo().apply {
                            put("applicationCode", FakturaApp.applicationCode)
                            put("loyaltyId", card.loyaltyId!!.toString())
                        }
                        val responseInfo = if (card.loyaltyId != null) async {
                            repository.requestInfo(infoMap)
                        } else null
                        val responseCategories = response.await()
                        val responseInf = responseInfo?.await()
                        val categoryCheck = responseCategories.`object` as LoyaltyCategories?
                        val infoCheck = (responseInf)?.`object` as LoyaltyInfo?
                        if (responseCategories.resultCode == 0 && categoryCheck != null) {
                            loyaltyCategories = responseCategories.`object` as LoyaltyCategories
                            categoriesMutableLiveData.postValue(LoadListOfCategories.Success())
                        } else
                            try {
                                ErrorHandler.processErrors(responseCategories.raw)
                            } catch (cre: CustomRequestException) {
                                customErrorMutableLiveData.postValue(cre)
                            }
                        // The info result is handled independently of the categories result, so
                        // one can be stored while the other fails, and Success may be posted twice
                        // in one load.
                        if (infoCheck != null && (responseInf)?.resultCode == 0) {
                            loyaltyInfo = infoCheck
                            categoriesMutableLiveData.postValue(LoadListOfCategories.Success())
                        } else
                            try {
                                ErrorHandler.processErrors(responseInf?.raw)
                            } catch (cre: CustomRequestException) {
                                customErrorMutableLiveData.postValue(cre)
                            }
                    } catch (e: Exception) {
                        // An IOException, whether thrown directly or as the cause, raises the
                        // network flag, and Error is still posted afterwards. A cancelled job,
                        // such as one replaced by a newer call, returns before posting Error.
                        if (e is IOException || e.cause is IOException) networkErrorMutableLiveData.postValue(true)
                        if (e is CancellationException) return@launch
                        categoriesMutableLiveData.postValue(LoadListOfCategories.Error(e))
                    } finally {
                        // Runs on every exit, including cancellation, so the progress indicator is
                        // always cleared.
                        progressMutableLiveData.postValue(false)
                    }
                }
            }
    }

}
