/*
 * Holds whether revoking is allowed, and the revoke info, as LiveData. The interface exposes both
 * read-only, and they change only through the two update methods. Those methods set values
 * directly, so they must be called on the main thread.
 */
package ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.model.RevokeInfo

interface IVCardIssueDocFragmentViewModel {
    fun canRevokeData(): LiveData<Boolean>
    fun revokeInfoData(): LiveData<RevokeInfo?>
    fun updateCanRevoke(canRevoke: Boolean)
    fun updateRevokeInfo(revokeInfo: RevokeInfo?)
}

open class VCardIssueDocFragmentViewModel : IVCardIssueDocFragmentViewModel {
    private val canRevoke = MutableLiveData<Boolean>()
    private val revokeInfo = MutableLiveData<RevokeInfo?>()

    override fun canRevokeData(): LiveData<Boolean> = canRevoke

    override fun revokeInfoData(): LiveData<RevokeInfo?> = revokeInfo

    override fun updateCanRevoke(canRevoke: Boolean) {
        this.canRevoke.value = canRevoke
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo?) {
        this.revokeInfo.value = revokeInfo
    }
}
