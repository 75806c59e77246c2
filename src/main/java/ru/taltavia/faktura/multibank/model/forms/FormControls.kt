/*
 * Three form input widgets: an amount box with a currency sign and a hint icon, a checkbox that
 * takes its default from a string, and a spinner of key-value pairs. Callers set values and read
 * them back through the methods here.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.Pairs

/** An amount field: the number, the currency sign and a hint icon. */
class TextboxControl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val edit = EditText(context)
    private val currency = TextView(context)
    private val hintIcon = ImageView(context)

    init {
        // Reads android:hint from the layout attributes and recycles the typed array once the text
        // has been taken.
        edit.hint = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).run { getText(0).also { recycle() } }
        edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        addView(edit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(currency)
        hintIcon.setImageResource(android.R.drawable.ic_dialog_info)
        addView(hintIcon)
    }

    /**
     * Accepts comma decimals and plain spaces: "1 234,5" becomes "1234.5" and gives 1234.5, while
     * empty or other text gives null.
     */
    fun getDoubleValue() = edit.text.toString().replace(',', '.').replace(" ", "").toDoubleOrNull()

    /**
     * Whole numbers drop the fraction, so 1500.0 shows as "1500" while 12.5 stays "12.5"; null
     * clears the box.
     */
    fun setValue(value: Double?) = edit.setText(value?.let { if (it % 1 == 0.0) it.toLong().toString() else it.toString() })

    fun setCurrency(value: Currency?) {
        currency.text = value?.symbol
    }

    fun hideHintIcon() {
        hintIcon.visibility = GONE
    }
}

class CheckboxControl(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {
    fun setDefValue(value: String) {
        // Only "true", in any letter case, checks the box; every other string unchecks it.
        isChecked = value.toBoolean()
    }

    fun isVisibilityAndChecked() = visibility == VISIBLE && isChecked
}

/** A choice among key-value pairs; new choices keep the chosen key while it is still offered. */
class ComboboxControl(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {
    fun getValue() = (selectedItem as? Pairs.Pair)?.key

    fun validateLoadedData(items: List<*>) {
        val value = getValue()
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, items)
        items.indexOfFirst { value != null && (it as? Pairs.Pair)?.key == value }.takeIf { it >= 0 }?.let { setSelection(it) }
    }
}
