/*
 * Fetches messages and free documents from the API one after the other on a worker thread and
 * stores each list in its read-only property. Observers then get a map from the fragment's
 * MESSAGES and DOCS keys to a load state for each list. The map is published, and Request.finished
 * is called, only after both calls have ended, so an observer can read messages and docs as soon
 * as it sees the state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.Message
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.NotificationsFragment
import ru.taltavia.faktura.network.request.Request
import java.lang.reflect.Type
import kotlin.concurrent.thread

class NotificationsViewModel : ViewModel() {
    private val state = MutableLiveData<Map<String, LoadState>>()
    val notificationsStateLiveData: LiveData<Map<String, LoadState>> = state
    var messages: List<Message> = emptyList()
        private set
    var docs: List<FreeDoc> = emptyList()
        private set

    fun checkNotifications() {
        Request.started()
        thread {
            val result = mapOf(
                NotificationsFragment.MESSAGES to load<Message>("getMessages", object : TypeToken<List<Message>>() {}.type) { messages = it },
                NotificationsFragment.DOCS to load<FreeDoc>("getFreeDocs", object : TypeToken<List<FreeDoc>>() {}.type) { docs = it },
            )
            // LiveData.value may only be set on the main thread, so the finished map is posted to
            // the main looper.
            Handler(Looper.getMainLooper()).post {
                state.value = result
                Request.finished()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> load(method: String, type: Type, set: (List<T>) -> Unit): LoadState = try {
        val resp = ApiProvider.call(method, ApiProvider.generateCommonInfo(), type)
        // A non-zero result code becomes an exception, so it lands in the catch as an error state
        // and the stored list keeps its previous value.
        if (resp.resultCode != 0) throw ErrorHandler.toException(resp.raw)
        val list = resp.`object` as List<T>
        set(list)
        if (list.isEmpty()) LoadState.LoadStateEmpty() else LoadState.LoadStateSuccess()
    } catch (e: Exception) {
        LoadState.LoadStateError(e)
    }
}
