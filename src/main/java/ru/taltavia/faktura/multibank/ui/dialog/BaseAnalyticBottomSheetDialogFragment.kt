/*
 * Base bottom sheet that logs a screen view, named by the concrete subclass's simple class name
 * with no parameters, each time it resumes.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

abstract class BaseAnalyticBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onResume() {
        super.onResume()
        Analytics.onScreenView(javaClass.simpleName, null)
    }
}
