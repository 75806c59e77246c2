/*
 * Adds a Boolean visibility setter to View in which false means GONE, so the view also gives up
 * its space, rather than INVISIBLE.
 */
package ru.taltavia.faktura.multibank.ext

import android.view.View

fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
