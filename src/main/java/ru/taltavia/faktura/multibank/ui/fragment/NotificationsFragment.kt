/*
 * Shows the user's notifications either as tabs in a ViewPager2 kept in step with a TabLayout by a
 * TabLayoutMediator, or as a single error or empty placeholder. The choice depends on the selected
 * bank's settings and on how loading went for two sources. onCreateView inflates the binding once,
 * wires the buttons, subscribes to the view model's state map and asks the view model to check
 * notifications. Each map the view model emits goes to setUpTabLayoutWithViewPager. That method
 * picks a tab list, rebuilds the adapter, mediator and tab views, preselects a tab and sets the
 * create-statement button. The companion keys are shared by the state-map lookups, the tab list,
 * the view tags and the selectedTab match.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ErrorNotificationLayoutBinding
import ru.taltavia.faktura.multibank.databinding.FragmentNotificationsBinding
import ru.taltavia.faktura.multibank.databinding.NotificationsTabTitleBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.Message
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.LoadState
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationViewPagerAdapter
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsViewModel
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * selectedTab is compared by exact string equality against the companion tab keys after each
 * rebuild, and a value that matches no tab leaves the default first tab selected.
 */
class NotificationsFragment(private val selectedTab: String? = null) : DataDroidFragment() {
    /**
     * Kept across view recreation: onCreateView inflates only while this is uninitialised, so a
     * later call returns the same view hierarchy.
     */
    lateinit var binding: FragmentNotificationsBinding
    private var adapter: NotificationViewPagerAdapter by autoCleared()

    /**
     * Holds the statements tab title binding from the latest rebuild and is reassigned on every
     * rebuild that contains STATEMENTS_AND_MESSAGES.
     */
    private lateinit var freeDocCustomView: NotificationsTabTitleBinding

    private var messages: ArrayList<Message>? = null

    private var viewState: ProgressDialogViewState? = null
    private val viewModel: NotificationsViewModel by viewModels()
    private var container: ViewGroup? = null
    private var tabsList: List<String>? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Read once, when the fragment object is constructed, for the bank selected at that moment.
     * When it is null, both `when` blocks below fall to their else branches, tabsList stays unset
     * and no tabs are built.
     */
    private var settigns: BankSettings? = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        }
        // Stored so that placeholder layouts inflated later in setUpTabLayoutWithViewPager can
        // take their layout params from the real parent.
        this.container = container

        binding.notificationsBackButton.setOnClickListener { onBackPressed() }
        binding.createNewStatement.setOnClickListener { innerClick(FreeDocTypesFragment()) }
        observe()

        viewModel.checkNotifications()

        return binding.root
    }


    private fun observe() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed. Every
        // emitted map reruns the whole tab setup.
        viewModel.notificationsStateLiveData.observe(viewLifecycleOwner, {
            setUpTabLayoutWithViewPager(it)
        })
    }

    private fun setUpTabLayoutWithViewPager(stateList: Map<String, LoadState>) {
        // A source counts as loaded when its state is either Success or Error, and any other state
        // or a missing key counts as not loaded. For example, {MESSAGES: Error} with no DOCS entry
        // gives messagesIsLoaded = true and docsIsLoaded = false.
        val messagesIsLoaded =
            stateList[MESSAGES] is LoadState.LoadStateSuccess || stateList[MESSAGES] is LoadState.LoadStateError

        val docsIsLoaded =
            stateList[DOCS] is LoadState.LoadStateSuccess || stateList[DOCS] is LoadState.LoadStateError

        // The cases work out as follows. With free docs and history both on, the placeholder
        // appears only when neither source is loaded, and otherwise there are five tabs. With free
        // docs on and history off, the placeholder appears while docs are unloaded, and otherwise
        // there is one statements tab. With free docs off and history on, the placeholder appears
        // while messages are unloaded, and otherwise there are four tabs without statements.
        when (settigns?.isShowFreeDocs()) {
            true -> {
                when (settigns?.isShowMessageHistory()) {
                    true -> {
                        when {
                            // Reached only when both states are neither Success nor Error, for
                            // example both missing from the map or both still pending.
                            !docsIsLoaded && !messagesIsLoaded -> {
                                binding.tabLayout.setVisibility(false)
                                binding.viewPager.setVisibility(false)
                                binding.fragmentContainer.setVisibility(true)

                                val errorBinding =
                                    ErrorNotificationLayoutBinding.inflate(
                                        LayoutInflater.from(requireContext()),
                                        container,
                                        false
                                    )

                                errorBinding.image.setImageResource(R.drawable.ic_error_or_empty_notification_tab_holder)
                                errorBinding.informTitle.text = getString(R.string.no_statements_or_messages)

                                // Emptied first so that repeated emissions replace the placeholder
                                // instead of stacking copies inside the container.
                                binding.fragmentContainer.removeAllViews()
                                binding.fragmentContainer.addView(errorBinding.root)
                            }
                            // This branch and the two below give the same five tabs and show them.
                            !messagesIsLoaded -> {
                                binding.tabLayout.setVisibility(true)
                                binding.viewPager.setVisibility(true)
                                binding.fragmentContainer.setVisibility(false)
                                tabsList = mutableListOf(
                                    STATEMENTS_AND_MESSAGES,
                                    PAYMENTS_AND_TRANSFERS,
                                    INCOMES,
                                    SECURITY,
                                    OTHER,
                                )
                            }
                            !docsIsLoaded -> {
                                binding.tabLayout.setVisibility(true)
                                binding.viewPager.setVisibility(true)
                                binding.fragmentContainer.setVisibility(false)
                                tabsList = mutableListOf(
                                    STATEMENTS_AND_MESSAGES,
                                    PAYMENTS_AND_TRANSFERS,
                                    INCOMES,
                                    SECURITY,
                                    OTHER,
                                )
                            }
                            else -> {
                                binding.tabLayout.setVisibility(true)
                                binding.viewPager.setVisibility(true)
                                binding.fragmentContainer.setVisibility(false)
                                tabsList = mutableListOf(
                                    STATEMENTS_AND_MESSAGES,
                                    PAYMENTS_AND_TRANSFERS,
                                    INCOMES,
                                    SECURITY,
                                    OTHER,
                                )
                            }
                        }
                    }
                    else -> {
                        when {
                            !docsIsLoaded -> {
                                binding.tabLayout.setVisibility(false)
                                binding.viewPager.setVisibility(false)
                                binding.fragmentContainer.setVisibility(true)

                                val errorBinding =
                                    ErrorNotificationLayoutBinding.inflate(
                                        LayoutInflater.from(requireContext()),
                                        container,
                                        false
                                    )
                                errorBinding.image.setImageResource(R.drawable.ic_error_or_empty_notification_tab_holder)
                                errorBinding.informTitle.text = getString(R.string.no_statements_or_messages)

                                binding.fragmentContainer.removeAllViews()
                                binding.fragmentContainer.addView(errorBinding.root)
                            }
                            else -> {
                                // The tab strip is hidden because the list holds a single tab, but
                                // the pager stays visible and still shows that one page.
                                binding.tabLayout.setVisibility(false)
                                binding.viewPager.setVisibility(true)
                                binding.fragmentContainer.setVisibility(false)
                                tabsList = mutableListOf(
                                    STATEMENTS_AND_MESSAGES
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Any value other than true, including null, reaches the else branch, which
                // changes nothing. tabsList then keeps whatever an earlier emission set, or stays
                // null on the first pass.
                when (settigns?.isShowMessageHistory()) {
                    true -> {
                        when {
                            !messagesIsLoaded -> {
                                binding.tabLayout.setVisibility(false)
                                binding.viewPager.setVisibility(false)
                                binding.fragmentContainer.setVisibility(true)

                                val errorBinding =
                                    ErrorNotificationLayoutBinding.inflate(
                                        LayoutInflater.from(requireContext()),
                                        container,
                                        false
                                    )

                                errorBinding.image.setImageResource(R.drawable.ic_error_or_empty_notification_tab_holder)
                                errorBinding.informTitle.text = getString(R.string.no_statements_or_messages)


                                binding.fragmentContainer.removeAllViews()
                                binding.fragmentContainer.addView(errorBinding.root)
                            }
                            else -> {
                                binding.tabLayout.setVisibility(true)
                                binding.viewPager.setVisibility(true)
                                binding.fragmentContainer.setVisibility(false)
                                tabsList = mutableListOf(
                                    PAYMENTS_AND_TRANSFERS,
                                    INCOMES,
                                    SECURITY,
                                    OTHER,
                                )
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }



        // Runs on every emission while tabsList is non-null, including one kept from an earlier
        // emission, so the adapter, mediator and listener are built again each time, after the
        // earlier mediator and listeners are removed.
        tabsList?.let {
            // The adapter is given this fragment as host and the tab keys, one key for each page
            // in list order.
            adapter = NotificationViewPagerAdapter(this, it)
            binding.viewPager.adapter = adapter

            // The old mediator is detached so that it stops syncing the pager. Listeners are
            // cleared before the new mediator is attached, because attach registers the mediator's
            // own tab-selected listener, and clearing afterwards would remove it.
            tabLayoutMediator?.detach()
            binding.tabLayout.clearOnTabSelectedListeners()
            tabLayoutMediator =
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }
            tabLayoutMediator?.attach()


            // The "create statement" button is shown only on the statements tab, which is marked by its view tag
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // canCreateFreeDocs is read at selection time from the currently selected
                    // bank, not from the settigns snapshot taken when the fragment was built.
                    binding.createNewStatement.visibility =
                        if (
                            BanksHelper.getSelectedBankSettings()?.canCreateFreeDocs() == true &&
                            tab?.customView?.tag == STATEMENTS_AND_MESSAGES
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })

            // Runs after attach(), because attach creates the tabs from the adapter's item count,
            // and getTabAt would return null for them before that.
            tabsList?.let { tabs ->
                for (i in tabs.indices) {
                    when (tabsList?.get(i)) {
                        STATEMENTS_AND_MESSAGES -> {
                            // binding.root is passed with attachToParent false, so it supplies
                            // layout params only. Only this tab view receives the tag that the
                            // selection listener checks.
                            freeDocCustomView =
                                NotificationsTabTitleBinding.inflate(
                                    LayoutInflater.from(requireContext()),
                                    binding.root,
                                    false
                                )
                            freeDocCustomView.let {
                                it.title.text = getTabTitle(i)
                                it.root.tag = STATEMENTS_AND_MESSAGES
                                binding.tabLayout.getTabAt(i)?.customView = it.root
                            }
                        }
                        else -> {
                            // Inflated with no parent and no tag. Because of this, selecting any
                            // of these tabs hides the create-statement button.
                            LayoutInflater.from(requireContext())
                                .inflate(R.layout.notifications_tab_title, null)
                                .let {
                                    val title: TextView = it.findViewById(ru.taltavia.faktura.R.id.title)
                                    title.text = getTabTitle(i)
                                    binding.tabLayout.getTabAt(i)?.customView = it
                                }
                        }
                    }
                }
            }

            // Selecting a different tab fires the listener added above, which sets the button for
            // that tab. Selecting position 0 again counts as a reselect, which does nothing, and
            // the check below covers that case.
            selectedTab?.let { selected ->
                tabsList?.let { tabs ->
                    for (i in tabs.indices) {
                        if (tabs[i] == selected) {
                            binding.tabLayout.getTabAt(i)?.select()
                        }
                    }
                }
            }

            // The default first tab was selected by attach() before the listener existed, so its
            // button state is set here, by the same rule as the listener's.
            if (binding.tabLayout.selectedTabPosition == 0 && tabsList?.get(0) == STATEMENTS_AND_MESSAGES &&
                BanksHelper.getSelectedBankSettings()?.canCreateFreeDocs() == true) {
                // This check only shows the button and never hides it. For example, with tabs
                // [PAYMENTS_AND_TRANSFERS, …] at position 0 the condition is false and the
                // visibility is left unchanged.
                binding.createNewStatement.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps a tab index to a display string through its key. A null tabsList or an unknown key
     * gives an empty string, while an index past the list end throws from get.
     */
    private fun getTabTitle(item: Int): String {
        return when (tabsList?.get(item)) {
            STATEMENTS_AND_MESSAGES -> {
                // The statements tab uses one of two titles, chosen by FakturaApp.isExpress().
                if (FakturaApp.isExpress()) {
                    getString(R.string.document_and_messages)
                } else {
                    getString(R.string.applications_message_title)
                }
            }
            PAYMENTS_AND_TRANSFERS -> {
                getString(R.string.payments_and_transfers_tab_title)
            }
            INCOMES -> {
                getString(R.string.incomes_tab_title)
            }
            SECURITY -> {
                getString(R.string.security_tab_title)
            }
            OTHER -> {
                getString(R.string.other_tab_title)
            }
            else -> ""
        }
    }

    override fun setTitle() {
        setTitle(R.string.notifications)
    }

    /**
     * Returns the viewState field as it stands, because nothing in this class ever assigns it.
     */
    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    /**
     * messages is written under the "saved_bundle_data" key, and only when it is non-null, so a
     * null list leaves the key absent from the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (messages != null) {
            outState.putParcelableArrayList(
                "saved_bundle_data",
                messages
            )
        }
    }

    override fun onScreenView() {
        // Reports the screen as "screen_push" and passes no extra parameters.
        Analytics.onScreenView("screen_push", null)
    }

    /**
     * MESSAGES and DOCS index the view model's state map. The other five are tab keys used in
     * tabsList, in view tags and when matching selectedTab. Their letter case differs, so every
     * comparison must use these exact constants.
     */
    companion object {
        const val MESSAGES = "messages"
        const val STATEMENTS_AND_MESSAGES = "Statements_and_messages"
        const val PAYMENTS_AND_TRANSFERS = "PAYMENTS_AND_TRANSFERS"
        const val INCOMES = "INCOMES"
        const val SECURITY = "SECURITY"
        const val OTHER = "OTHER"
        const val DOCS = "docs"
    }
}
