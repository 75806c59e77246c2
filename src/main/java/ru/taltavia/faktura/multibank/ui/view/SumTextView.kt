/*
 * Formats amounts in Russian style with two decimals and an optional currency symbol. SumTextView
 * and the deposit rate-table row both use this formatting.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DepositProductTerm
import java.util.Locale

/**
 * Russian grouping with a comma decimal: 1234567.5 becomes the digits grouped by thousands, ending
 * in ",50", followed by a space and the symbol. A null currency adds nothing.
 */
fun formatSum(sum: Double, currency: Currency?) = String.format(Locale("ru"), "%,.2f", sum) + (currency?.let { " " + it.symbol } ?: "")

class SumTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setSum(sum: Double, currency: Currency?) {
        text = formatSum(sum, currency)
    }

    fun setCode(currency: Currency?) {
        // A null currency clears the text.
        text = currency?.symbol
    }
}

/** One row of a deposit's rate table: the amount interval and its rate. */
class DepositAmountIntervalView(context: Context) : LinearLayout(context) {
    private val amount = TextView(context)
    private val rate = TextView(context)

    init {
        // Zero width with weight 1 lets the amount fill the spare width, which pushes the rate to
        // the end.
        addView(amount, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rate)
    }

    fun setAmountInterval(interval: DepositProductTerm.AmountInterval, currency: Currency?) {
        // Only the bounds that are present are shown. With both present, the "from" and "to"
        // phrases are joined by a space; with neither, the text is empty.
        amount.text = listOfNotNull(
            interval.from?.let { context.getString(R.string.amount_from, formatSum(it, currency)) },
            interval.to?.let { context.getString(R.string.amount_to, formatSum(it, currency)) }
        ).joinToString(" ")
        rate.text = context.getString(R.string.deposit_rate, interval.rate)
    }
}
