/*
 * Loads and activates loyalty categories for one card and reports the outcome through LiveData.
 * setLoyaltyViewModel or setCard must run first, because load returns silently while no card is
 * set. Each request runs on the IO dispatcher with common info plus the application code, loyalty
 * id and card id. A successful result is stored here and also written into the parent
 * LoyaltyViewModel. Failures go to one of three streams: CustomRequestException, IOException as a
 * network flag, or anything else as LoadListOfCategories.Error. Progress goes true before a
 * request and false after it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class CategoriesViewModel : ViewModel() {
    private val repository = LoyaltyRepository()
    /**
     * Null until setLoyaltyViewModel runs. It is needed so a successful load can write its
     * categories back to the parent.
     */
    private var parent: LoyaltyViewModel? = null
    private var card: Card? = null
    private var categories: LoyaltyCategories? = null
    /**
     * Remembers the last requested code, so calling activateCategory with null repeats the
     * previous activation.
     */
    private var lastCode: String? = null
    private val customErrorMutableLiveData = MutableLiveData<CustomRequestException>()
    private val networkErrorMutableLiveData = MutableLiveData<Boolean>()
    private val progressMutableLiveData = MutableLiveData<Boolean>()
    private val categoriesMutableLiveData = MutableLiveData<LoadListOfCategories>()

    val customErrorLiveData: LiveData<CustomRequestException> get() = customErrorMutableLiveData
    val networkErrorLiveData: LiveData<Boolean> get() = networkErrorMutableLiveData
    val progressLiveData: LiveData<Boolean> get() = progressMutableLiveData
    val categoriesLiveData: LiveData<LoadListOfCategories> get() = categoriesMutableLiveData
    val deeplinkLiveData: LiveData<Card?> = MutableLiveData()

    fun setLoyaltyViewModel(viewModel: LoyaltyViewModel) {
        parent = viewModel
        card = viewModel.card
        // runCatching turns any exception from the parent's getter into null, which sends
        // getLoyaltyCategories to its empty fallback.
        categories = runCatching { viewModel.loyaltyCategories }.getOrNull()
    }

    fun setCard(card: Card) {
        this.card = card
    }

    /**
     * Never returns null. Before any successful load it returns LoyaltyCategories(null, null).
     */
    fun getLoyaltyCategories(): LoyaltyCategories = categories ?: LoyaltyCategories(null, null)

    fun getCategories() = load { repository.requestCategories(it) }

    fun activateCategory(code: String?) {
        // A null code keeps the previous lastCode. If no code was ever given, orEmpty sends an
        // empty code parameter.
        if (code != null) lastCode = code
        load { repository.activateCategory(it.apply { put("code", lastCode.orEmpty()) }) }
    }

    private fun load(request: (MutableMap<String, String>) -> ApiProvider.Resp) {
        // With no card, no request is made and progress is never set, so observers see no event at
        // all.
        val card = card ?: return
        // setValue runs synchronously and must be called on the main thread. The finally block
        // later posts false from the IO thread.
        progressMutableLiveData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The request lambda receives this map after the three card fields are added.
                // activateCategory then adds code on top of them.
                val response = request(ApiProvider.generateCommonInfo().apply {
                    put("applicationCode", FakturaApp.applicationCode)
                    put("loyaltyId", card.loyaltyId.toString())
                    put("cardId", card.productId)
                })
                // The cast accepts null. Any other type throws ClassCastException, which the
                // generic Exception branch reports as Error.
                val result = response.`object` as LoyaltyCategories?
                if (response.resultCode == 0 && result != null) {
                    categories = result
                    // Writing through to the parent means a CategoriesViewModel attached to the
                    // same parent later starts from these categories.
                    parent?.loyaltyCategories = result
                    // Success carries no data. Observers read the stored result through
                    // getLoyaltyCategories.
                    categoriesMutableLiveData.postValue(LoadListOfCategories.Success())
                } else ErrorHandler.processErrors(response.raw)
            } catch (e: CustomRequestException) {
                // Catch order decides which stream reports a failure, so the specific types must
                // stay above the catch-all Exception.
                customErrorMutableLiveData.postValue(e)
            } catch (e: IOException) {
                networkErrorMutableLiveData.postValue(true)
            } catch (e: Exception) {
                categoriesMutableLiveData.postValue(LoadListOfCategories.Error(e))
            } finally {
                // postValue is used because this runs on an IO thread. It runs after success and
                // after every caught failure.
                progressMutableLiveData.postValue(false)
            }
        }
    }
}
