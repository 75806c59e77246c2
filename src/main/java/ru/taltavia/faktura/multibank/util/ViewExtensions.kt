/*
 * Kotlin extensions for views, string resource ids and fragments. autoCleared gives a fragment a
 * property delegate whose value lasts only as long as the fragment's current view. The delegate
 * watches the fragment's view-lifecycle owners and clears the value on each ON_DESTROY. A value
 * set for one view is therefore gone after that view is destroyed and has to be assigned again for
 * the next one.
 */
@file:JvmName("ViewExtensions")

package ru.taltavia.faktura.multibank.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The receiver Int is taken as a string resource id.
 */
fun Int.getStringFromRemote(): String = getStringFromRemote(this)

fun <T : Any> Fragment.autoCleared(fragment: Fragment = this): ReadWriteProperty<Fragment, T> =
    AutoClearedValue(fragment)

private class AutoClearedValue<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        // Each new view-lifecycle owner gets its own destroy observer. A null owner, sent when the
        // view goes away, adds nothing.
        fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
            owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) value = null
            })
        }
    }

    // Reading before the first assignment, or after the view is destroyed, throws an exception
    // that names the property.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is used outside the view's lifetime")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
