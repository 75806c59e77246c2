/*
 * Interfaces and classes that load values from the API and share them through a replaying stream.
 * ValueInteractor keeps one BehaviorSubject per instance. get starts a background request when a
 * method name is set and returns the subject at once, and update pushes a new value into it. The
 * four classes bind each interface to a method name and the Gson type to decode; the form
 * interactor has no method and receives values only through update.
 */
package ru.taltavia.faktura.multibank.storage

import android.util.Log
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Type
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.network.ApiProvider

interface IFpsDefaultAccountInteractor {
    fun get(): Observable<String>
}

interface IFpsSettingsAccountListInteractor {
    fun get(): Observable<ArrayList<PayProduct>>
}

interface IFpsAccountListInteractor {
    fun get(): Observable<List<String>>
}

interface IFpsSbpayAccountManagementFormInteractor {
    fun get(): Observable<FpsSbpayForm>
    fun update(form: FpsSbpayForm)
}

open class ValueInteractor<T : Any>(private val method: String?, private val type: Type) {
    private val subject = BehaviorSubject.create<T>()

    open fun get(): Observable<T> {
        // Every get call starts a fresh request; results arrive on an io thread, and failures are
        // only logged, so subscribers never see an error.
        if (method != null) Observable.fromCallable { ApiProvider.call(method, ApiProvider.generateCommonInfo(), type) }
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                @Suppress("UNCHECKED_CAST")
                if (response.resultCode == 0 && response.`object` != null) update(response.`object` as T)
            }, { Log.w("ValueInteractor", method, it) })
        return subject
    }

    open fun update(form: T) = subject.onNext(form)
}

class FpsDefaultAccountInteractor : ValueInteractor<String>("getFpsDefaultAccount", String::class.java),
    IFpsDefaultAccountInteractor

class FpsSettingsAccountListInteractor : ValueInteractor<ArrayList<PayProduct>>("getPayProducts",
    object : TypeToken<ArrayList<PayProduct>>() {}.type), IFpsSettingsAccountListInteractor

class FpsAccountListInteractor : ValueInteractor<List<String>>("getFpsAccounts",
    object : TypeToken<ArrayList<String>>() {}.type), IFpsAccountListInteractor

class FpsSbpayAccountManagementFormInteractor : ValueInteractor<FpsSbpayForm>(null, FpsSbpayForm::class.java),
    IFpsSbpayAccountManagementFormInteractor
