/*
 * Declares the Koin bindings from view-model and interactor interfaces to their implementations,
 * and starts Koin with the application context. Most bindings are single, so one instance is
 * shared for the life of the process. The two doc-fragment view models are factory, so each
 * request creates a new one.
 */
package ru.taltavia.faktura.multibank.util

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import ru.taltavia.faktura.multibank.storage.*
import ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment.*
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.*
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.*
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.*
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.*
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.*
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.*
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.*

val appModule = module {
    // A single is created on first request and then reused, so its state survives across screens.
    single<IMainPageViewModel> { MainPageViewModel() }
    single<IChargeSubscriptionViewModel> { ChargeSubscriptionViewModel() }
    single<IAbstractFinancesViewModel> { AbstractFinancesViewModel() }
    // A factory builds a new instance on every request.
    factory<IVCardIssueDocFragmentViewModel> { VCardIssueDocFragmentViewModel() }
    factory<ILoanEarlyRepaymentDocFragmentViewModel> { LoanEarlyRepaymentDocFragmentViewModel() }
    single<IDocumentsForSignFragmentViewModel> { DocumentsForSignFragmentViewModel() }
    single<IFpsDefaultAccountInteractor> { FpsDefaultAccountInteractor() }
    single<IFpsSettingsAccountListInteractor> { FpsSettingsAccountListInteractor() }
    single<IFpsAccountListInteractor> { FpsAccountListInteractor() }
    single<IFpsSbpayAccountManagementFormInteractor> { FpsSbpayAccountManagementFormInteractor() }
    // Each get() resolves a constructor argument by type, so those types must be bound in a loaded
    // module.
    single<IFpsCustomizationFragmentViewModel> { FpsCustomizationFragmentViewModel(get(), get(), get()) }
    single<IFpsSbpayAccountManagementFragmentViewModel> { FpsSbpayAccountManagementFragmentViewModel(get(), get()) }
}

/**
 * Koin can be started only once per process, before anything is injected. FakturaApp.onCreate
 * calls this function.
 */
fun startAppKoin(app: Application) {
    startKoin {
        androidContext(app)
        modules(appModule)
    }
}
