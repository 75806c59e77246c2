/*
 * ViewPager2 adapter that creates one NotificationsPageFragment per tab label and passes the label
 * in its arguments. Every page shares its parent fragment's NotificationsViewModel and builds its
 * rows once, in onCreateView. The STATEMENTS_AND_MESSAGES tab lists documents, each opening a
 * detail fragment chosen by kind. Any other tab lists messages whose type equals the tab label. A
 * page with no rows gets a single placeholder row.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragment

class NotificationViewPagerAdapter(fragment: Fragment, private val tabs: List<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = tabs.size

    /**
     * FragmentStateAdapter recreates pages itself, so the tab has to travel in the arguments
     * rather than a constructor parameter.
     */
    override fun createFragment(position: Int): Fragment = NotificationsPageFragment().apply {
        arguments = Bundle().apply { putString(NotificationsPageFragment.ARG_TAB, tabs[position]) }
    }
}

class NotificationsPageFragment : Fragment() {
    /**
     * Using requireParentFragment as the owner gives every page the parent's instance, so each
     * page must be hosted inside that parent.
     */
    private val viewModel: NotificationsViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val tab = requireArguments().getString(ARG_TAB)
        if (tab == NotificationsFragment.STATEMENTS_AND_MESSAGES) {
            // Rows reflect docs as they are at creation time. Later changes show only when the
            // view is recreated.
            viewModel.docs.forEach { doc ->
                addRow(inflater, list, doc.getListName(requireContext()), doc.state?.name, doc.date).setOnClickListener {
                    (requireParentFragment() as BaseFragment).innerClick(open(doc))
                }
            }
        } else {
            viewModel.messages.filter { it.type == tab }.forEach { addRow(inflater, list, it.title, it.text, it.date) }
        }
        // Checked after both branches, so an empty docs list or no matching messages each show the
        // placeholder.
        if (list.childCount == 0) addRow(inflater, list, getString(R.string.no_statements_or_messages), null, null)
        // Rows are added directly rather than recycled, and the ScrollView lets a long list
        // scroll.
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun addRow(inflater: LayoutInflater, list: LinearLayout, title: CharSequence?, text: String?, date: String?): View {
        val row = inflater.inflate(R.layout.item_notification, list, false)
        row.findViewById<TextView>(R.id.title).text = title
        row.findViewById<TextView>(R.id.text).text = text
        row.findViewById<TextView>(R.id.date).text = date
        list.addView(row)
        return row
    }

    /**
     * DEPOSIT_OPEN and DEPOSIT_CLOSE share one screen. A null kind falls to else, which opens the
     * new-offer screen when isNewOffer is true.
     */
    private fun open(doc: FreeDoc): Fragment = when (doc.kind) {
        DocKind.DEPOSIT_OPEN, DocKind.DEPOSIT_CLOSE -> DepositDocFragment.newInstance(doc)
        DocKind.VCARD_ISSUE -> VCardIssueDocFragment.newInstance(doc)
        DocKind.LOAN_EARLY_REPAYMENT -> LoanEarlyRepaymentDocFragment.newInstance(doc)
        else -> if (doc.isNewOffer) FreeDocDetailNewFragment.newInstance(doc) else FreeDocDetailFragment.newInstance(doc)
    }

    companion object {
        const val ARG_TAB = "tab"
    }
}
