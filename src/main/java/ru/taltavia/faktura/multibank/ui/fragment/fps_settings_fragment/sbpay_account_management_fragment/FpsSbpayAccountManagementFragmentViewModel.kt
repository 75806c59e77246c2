/*
 * Loads the SBPay account form over the network and exposes it as LiveData, joined with the user's
 * products. getForm fetches on the io scheduler and stores a successful form through
 * fpsSbpayFormInteractor. It reports failures and the end of progress through two PublishSubjects.
 * listData combines that same interactor's stream with the account list interactor's stream. Each
 * stream becomes a Flowable that keeps only the latest item and is wrapped with
 * LiveDataReactiveStreams, and getForm's subscriptions stay in compositeDisposable until
 * onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.net.SocketTimeoutException

import kotlin.Pair

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class FpsSbpayAccountManagementFragmentViewModel(
    private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
    private val fpsSbpayFormInteractor: IFpsSbpayAccountManagementFormInteractor
) : IFpsSbpayAccountManagementFragmentViewModel {
    /**
     * Replaced after disposal in onDestroy. RxJava disposes anything added to an already disposed
     * CompositeDisposable, so later getForm calls would otherwise be cancelled at once.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * PublishSubjects keep no value, so an error or progress event emitted while no LiveData
     * observer is subscribed is lost.
     */
    private var customError = PublishSubject.create<CustomRequestException>()
    private var progress = PublishSubject.create<Boolean>()

    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun listData(): LiveData<List<Pair<PayProduct, RegisteredAccount>>> {
        // combineLatest emits nothing until both interactors have emitted at least once. After
        // that, it rebuilds the pairs on every emission from either one.
        return Observable.combineLatest(
                fpsSettingsAccountListInteractor.get(),
                fpsSbpayFormInteractor.get(),
                { accounts, fpsSbpayForm ->
                    val accountsAndCards = AccountsListsHelper.getAccountsAndCards(accounts)
                    val result = arrayListOf<Pair<PayProduct, RegisteredAccount>>()
                    // Pairs each registered account with every product whose productId equals its
                    // accountId. Unmatched accounts are dropped, and a null registeredAccounts
                    // gives an empty list. For example, accounts 5 and 7 against products 7 and 9
                    // yield one pair, (product 7, account 7).
                    fpsSbpayForm.registeredAccounts?.forEach { account ->
                        accountsAndCards.products.forEach { product ->
                            if (account.accountId == product.productId)
                                result.add(Pair(product, account))
                        }
                    }
                    result.toList()
                })
                .toFlowable(BackpressureStrategy.LATEST)
                .let(LiveDataReactiveStreams::fromPublisher)
    }

    override fun progressData(): LiveData<Boolean> {
        return progress
                .toFlowable(BackpressureStrategy.LATEST)
                .let(LiveDataReactiveStreams::fromPublisher)
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        return customError
                .toFlowable(BackpressureStrategy.LATEST)
                .let(LiveDataReactiveStreams::fromPublisher)
    }

    override fun getForm() {
        // Common request parameters plus the id of the currently selected bank.
        val params = ApiProvider.generateCommonInfo()
        params["bankId"] = BanksHelper.getSelectedBankId().toString()

        ApiProvider.get(params).getFpsSbpayAccountForm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    progress.onNext(false)
                    // A timeout maps to -505, which the fragment turns into a replay dialog. Any
                    // other failure maps to -101, which the fragment shows as the empty state.
                    if (e is SocketTimeoutException) {
                        customError.onNext(CustomRequestException(-505))
                    } else {
                        customError.onNext(CustomRequestException(-101))
                    }
                }
                .onErrorResumeNext(Observable.empty())
                .subscribe { response ->
                    if (response.resultCode == 0) {
                        // Errors were already reported in doOnError and replaced by an empty
                        // stream, so only server responses reach here. A resultCode of 0 carries
                        // the form object.
                        val fpsSbpayForm = response.`object` as FpsSbpayForm
                        fpsSbpayFormInteractor.update(fpsSbpayForm)
                    } else {
                        try {
                            // A non-zero code is checked against the raw response. Only a
                            // CustomRequestException thrown by ErrorHandler reaches the fragment.
                            ErrorHandler.processErrors(response.raw)
                        } catch (e: CustomRequestException) {
                            customError.onNext(e)
                        }
                    }
                    // Progress ends after either branch. getForm never emits true itself.
                    progress.onNext(false)
                }
                .also(compositeDisposable::add)
    }
}
