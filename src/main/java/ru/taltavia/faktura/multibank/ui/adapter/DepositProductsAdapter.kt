/*
 * Two RecyclerView adapters for choosing deposits. DepositProductsAdapter lists products and,
 * unless it already shows all deposits, adds one trailing row that opens the filter. Taps on a
 * product or on one of its currency labels reach the listener with a term index. CurrenciesAdapter
 * shows currencies as toggles with one chosen at a time, which callers read through current after
 * onCurrencyClick.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DepositProduct
import ru.taltavia.faktura.multibank.model.Pairs

/** Products with their best rate and currencies, each currency opening its own terms; a list narrowed by a filter ends with the all-offers row. */
class DepositProductsAdapter(
    private val listener: ClickListener, private val products: ArrayList<DepositProduct>,
    banksAbsolut: Pairs?, private val isAllDepositsList: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ClickListener {
        fun onDepositFilterClick()
        fun onDepositProductClick(depositProduct: DepositProduct, position: Int)
    }

    /**
     * For example, 3 products give 4 rows in a filtered list, the last being all offers, and 3
     * rows in the all-deposits list.
     */
    override fun getItemCount() = products.size + if (isAllDepositsList) 0 else 1

    override fun getItemViewType(position: Int) = if (position < products.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        if (viewType == 0) LayoutInflater.from(parent.context).inflate(R.layout.item_deposit_product, parent, false)
        else TextView(parent.context).apply { setText(R.string.all_offers) }
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == products.size) {
            view.setOnClickListener { listener.onDepositFilterClick() }
            return
        }
        val product = products[position]
        view.findViewById<TextView>(R.id.deposit_name).text = product.name
        // Best rate over every amount interval of every term: intervals at 5.0 and 7.5 in one term
        // and 6.0 in another give 7.5, and no intervals give 0.0.
        val rate = product.terms.flatMap { it.amountIntervals }.maxOfOrNull { it.rate } ?: 0.0
        view.findViewById<TextView>(R.id.deposit_rate).text = view.context.getString(R.string.deposit_rate_up_to, rate)
        val currencies = view.findViewById<LinearLayout>(R.id.deposit_currencies)
        // Rows are recycled, so labels from the previous product are cleared before one label per
        // term is added.
        currencies.removeAllViews()
        product.terms.forEachIndexed { i, term ->
            currencies.addView(TextView(view.context).apply {
                text = term.currency?.symbol
                setPadding(20, 0, 20, 0)
                // Passes the term's index rather than the row position; a tap elsewhere on the row
                // passes 0.
                setOnClickListener { listener.onDepositProductClick(product, i) }
            })
        }
        view.setOnClickListener { listener.onDepositProductClick(product, 0) }
    }
}

/** One currency to choose; the first one is chosen when none is given. */
class CurrenciesAdapter(private val listener: ClickListener, private val currencies: List<Currency>, selected: Currency?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ClickListener {
        fun onCurrencyClick()
    }

    /**
     * A selected currency that is not in the list falls back to the first entry, so the list must
     * not be empty.
     */
    var current: Currency = selected?.takeIf { it in currencies } ?: currencies[0]
        private set

    override fun getItemCount() = currencies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(40, 20, 40, 20) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currency = currencies[position]
        with(holder.itemView as TextView) {
            text = currency.name + " " + currency.symbol
            isSelected = currency == current
            setBackgroundColor(if (isSelected) Color.rgb(21, 101, 192) else Color.LTGRAY)
            setTextColor(if (isSelected) Color.WHITE else Color.BLACK)
            setOnClickListener {
                current = currency
                // Rebinding every row moves the highlight off the previous choice before the
                // listener reads current.
                notifyDataSetChanged()
                listener.onCurrencyClick()
            }
        }
    }
}
