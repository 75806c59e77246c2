/*
 * Turns interactor Observables into LiveData for FpsCustomizationFragment. Each stream uses
 * combineLatest, so it emits nothing until every source has emitted once. After that it re-emits
 * whenever any source emits. Each Observable goes through toFlowable with the LATEST strategy, so
 * under backpressure only the newest combined value is kept for LiveDataReactiveStreams.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor

class FpsCustomizationFragmentViewModel(
        private val fpsDefaultAccountInteractor: IFpsDefaultAccountInteractor,
        private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
        private val fpsAccountListInteractor: IFpsAccountListInteractor
) : IFpsCustomizationFragmentViewModel {

    override fun fpsProductListData(): LiveData<PayProductsList> {
        return LiveDataReactiveStreams.fromPublisher(Observable.combineLatest(
                fpsSettingsAccountListInteractor.get(),
                fpsAccountListInteractor.get(),
                BiFunction<ArrayList<PayProduct>, List<String>, PayProductsList> { accounts: ArrayList<PayProduct>, accountsAuxInfo: List<String> ->
                    val list = AccountsListsHelper.getAccountsAndCards(accounts).products

                    // The output follows the order of accountsAuxInfo, not the order of the
                    // product list. For example, ids ["B","A"] against products [A,B] give [B,A].
                    // Ids with no matching product are dropped, and a repeated id adds its product
                    // twice.
                    val auxProducts = ArrayList<PayProduct>()
                    for (s in accountsAuxInfo) {
                        for (payProduct in list) {
                            if (s == payProduct.productId) {
                                auxProducts.add(payProduct)
                            }
                        }
                    }

                    PayProductsList(auxProducts)
                }
        ).toFlowable(BackpressureStrategy.LATEST))
    }

    override fun fpsDefaultAccountData(): LiveData<String> {
        // Only defValue is passed on. The two list streams gate the first emission, and each of
        // their later emissions repeats the latest default.
        return LiveDataReactiveStreams.fromPublisher(Observable.combineLatest(
                fpsDefaultAccountInteractor.get(),
                fpsSettingsAccountListInteractor.get(),
                fpsAccountListInteractor.get(), io.reactivex.functions.Function3<String, ArrayList<PayProduct>, List<String>, String>
                { defValue: String, _: ArrayList<PayProduct>, _: List<String> -> defValue }
        ).toFlowable(BackpressureStrategy.LATEST))
    }
}
