/*
 * Holds a nullable list of pay products in a MutableLiveData that any holder of the view model can
 * both set and observe.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.PayProduct

class ProductDetaliViewModel : ViewModel() {
    val choosenPayProduct = MutableLiveData<List<PayProduct>?>()
}
