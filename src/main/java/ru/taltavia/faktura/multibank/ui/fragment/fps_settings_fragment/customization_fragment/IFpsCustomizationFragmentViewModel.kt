/*
 * Contract for a view model that exposes the pay product list, and the default account as a
 * string, through LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.PayProductsList

interface IFpsCustomizationFragmentViewModel {
    fun fpsProductListData(): LiveData<PayProductsList>

    fun fpsDefaultAccountData(): LiveData<String>
}
