/*
 * Models for the deposit product catalogue and its search. DepositProduct lists a product's terms,
 * each a currency with rate bands by amount. DepositProductsFilter holds the available filter
 * options and carries a DepositProductsHelperFilter. Setters build that helper by chaining, and it
 * reports isEmpty while nothing differs from its defaults.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcelable
import ru.taltavia.faktura.multibank.R

class DepositProduct : JsonParcelable() {
    val id = 0L
    val name: String? = null
    val description: String? = null
    val url: String? = null
    val isCanShowOnlyOneCurrency = false
    val isCanChooseWholeDeposit = false
    val terms: List<DepositProductTerm> = emptyList()

    companion object {
        // @JvmField exposes CREATOR as a static field on the class, which is where Android's
        // Parcelable machinery looks for it.
        @JvmField val CREATOR: Parcelable.Creator<DepositProduct> = creator(DepositProduct::class.java)
    }
}

class DepositProductTerm {
    val currency: Currency? = null
    val amountIntervals: List<AmountInterval> = emptyList()
    val additionals: List<String>? = null
    val currencyCode get() = currency?.name

    class AmountInterval(val from: Double?, val to: Double?, val rate: Double)
}

/**
 * A list of key/value pairs. A Pair prints as its value alone, so anything that displays it
 * through toString shows the value, while the key, which may be null, stays available.
 */
class Pairs : ArrayList<Pairs.Pair>() {
    class Pair(val key: String?, private val value: String) {
        override fun toString() = value
    }
}

class DepositProductsFilter : JsonParcelable() {
    /**
     * value and exactValue are string resource ids for the plain and the exact label of each
     * period.
     */
    enum class Period(val value: Int, val exactValue: Int) {
        MONTH_3(R.string.period_month_3, R.string.period_exact_month_3),
        MONTH_6(R.string.period_month_6, R.string.period_exact_month_6),
        YEAR_1(R.string.period_year_1, R.string.period_exact_year_1),
        YEAR_3(R.string.period_year_3, R.string.period_exact_year_3)
    }

    enum class Capitalization { ANY, DEPOSIT, OTHER_ACCOUNT }

    val currencies: List<Currency>? = null
    val periods: List<Period>? = null
    val isExactPeriod = false
    val filialBank: List<Pairs.Pair>? = null
    private val capitalizationPeriods: List<Pairs.Pair>? = null
    private val capitalizationOnDeposit = false
    private val capitalizationOnAccount = false
    private val reinforcement = false
    private val withdraw = false
    private val prolongation = false
    /**
     * Only setDepositProductsHelperFilter writes this property, because its setter is private.
     */
    var currentHelperFilter: DepositProductsHelperFilter? = null
        private set

    /**
     * Returns null when the list is null or empty. Otherwise it returns the list with a leading
     * Pair of null key and emptyText (or "" when emptyText is null); for example, [A, B] with
     * "Any" gives [(null, Any), A, B].
     */
    fun getCapitalizationPeriods(emptyText: String?) =
        if (capitalizationPeriods.isNullOrEmpty()) null else listOf(Pairs.Pair(null, emptyText ?: "")) + capitalizationPeriods

    fun hasCapitalizationOnDeposit() = capitalizationOnDeposit
    fun hasCapitalizationOnAccount() = capitalizationOnAccount
    fun hasReinforcement() = reinforcement
    fun hasWithdraw() = withdraw
    fun hasProlongation() = prolongation

    fun setDepositProductsHelperFilter(filter: DepositProductsHelperFilter?) {
        currentHelperFilter = filter
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DepositProductsFilter> = creator(DepositProductsFilter::class.java)
    }
}

/** The user's choice, sent as the products request's parameters; a false flag is kept as null. */
data class DepositProductsHelperFilter(
    private var currency: Currency? = null,
    private var amount: Double? = null,
    private var period: String? = null,
    private var capitalization: DepositProductsFilter.Capitalization? = null,
    private var reinforcement: Boolean? = null,
    private var withdraw: Boolean? = null,
    private var prolongation: Boolean? = null,
    private var capitalizationPeriod: String? = null,
    private var filialId: String? = null
) {
    /**
     * Each setter returns this through apply, so calls chain, as in setAmount(1e5).setPeriod(p).
     */
    fun setCurrency(value: Currency?) = apply { currency = value }
    fun setAmount(value: Double?) = apply { amount = value }
    fun setPeriod(value: String?) = apply { period = value }
    /**
     * Passing false leaves the field at its null default, so the filter still counts as empty.
     */
    fun setReinforcement(value: Boolean) = apply { reinforcement = value.takeIf { it } }
    fun setWithdraw(value: Boolean) = apply { withdraw = value.takeIf { it } }
    fun setProlongation(value: Boolean) = apply { prolongation = value.takeIf { it } }
    fun setCapitalizationPeriods(value: String?) = apply { capitalizationPeriod = value }
    fun setFilialId(value: String?) = apply { filialId = value }
    /**
     * Both flags give ANY, deposit alone gives DEPOSIT, account alone gives OTHER_ACCOUNT, and
     * neither gives null.
     */
    fun setCapitalization(onDeposit: Boolean, onAccount: Boolean) = apply {
        capitalization = when {
            onDeposit && onAccount -> DepositProductsFilter.Capitalization.ANY
            onDeposit -> DepositProductsFilter.Capitalization.DEPOSIT
            onAccount -> DepositProductsFilter.Capitalization.OTHER_ACCOUNT
            else -> null
        }
    }

    fun getCurrency() = currency
    fun getAmount() = amount
    fun getPeriod() = period
    fun getCapitalization() = capitalization
    fun getReinforcement() = reinforcement
    fun getWithdraw() = withdraw
    fun getProlongation() = prolongation
    /**
     * Uses data class equality over all nine constructor fields against a default instance. For
     * example, setAmount(0.0) makes the filter non-empty, because 0.0 differs from null.
     */
    fun isEmpty() = this == DepositProductsHelperFilter()
}
