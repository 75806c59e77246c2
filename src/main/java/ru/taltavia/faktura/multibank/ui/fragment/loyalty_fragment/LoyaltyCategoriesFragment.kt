/*
 * Shows a list of bonus loyalty categories and lets the user activate one, working in two modes
 * chosen by the boolean "is_deeplink" argument. Normally a parent LoyaltyViewModel is passed in
 * and handed to the CategoriesViewModel in onAttach, and the list is filled from it at once. In
 * deep-link mode no parent exists, so the fragment requests accounts and acts as the card-search
 * host. endSearchCard then stores the found card and loads categories, or falls back to
 * FinancesFragment. The view model's LiveData streams drive error dialogs, the progress indicator
 * and list refreshes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.api.datadroid.listener.BaseRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchBonusCardHost
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchBonusCardInAccountsListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentBonusCategoriesBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.network.exception.CustomRequestException

class LoyaltyCategoriesFragment() : DataDroidFragment(), SearchBonusCardHost {
    private var binding: FragmentBonusCategoriesBinding? = null
    lateinit var parentViewModel: LoyaltyViewModel
    protected var viewState: ProgressDialogViewState? = null
    private val viewModel: CategoriesViewModel by viewModels()
    private var categoriesAdapter: LoyaltyCategoriesAdapter by autoCleared()
    private var args: Bundle? = null
    private var isDeeplink = false

    /**
     * Fragment arguments are still unset while a constructor runs, so here the flag reads false
     * and the parent model is always kept; onAttach reads the flag again.
     */
    constructor(loyaltyViewModel: LoyaltyViewModel) : this() {
        args = arguments
        isDeeplink = arguments?.getBoolean("is_deeplink", false)?:false
        if (!isDeeplink) {
            parentViewModel = loyaltyViewModel
        }
    }

    /**
     * The flag is read again here because newInstanceDeepLink sets the arguments after using the
     * no-argument constructor. parentViewModel is only assigned outside deep links, so it is only
     * read when the flag is false. A fragment recreated by the system has none; its retained
     * categories model still holds the parent from before.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        args = arguments
        isDeeplink = arguments?.getBoolean("is_deeplink", false)?:false

        if (!isDeeplink && ::parentViewModel.isInitialized) {
            viewModel.setLoyaltyViewModel(parentViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe()
        initAdapter()

        // Outside deep links, the parent model already holds the categories, so the list is filled
        // straight away without a request.
        if (!isDeeplink) {
            categoriesAdapter.updateCategories(viewModel.getLoyaltyCategories())
        } else {
            // The fragment passes itself as the SearchBonusCardHost, and endSearchCard below is
            // its side of that contract.
            sendRequest(
                GetFinancesRequest.newAccountsRequest()
                    .addListener(
                        SearchBonusCardInAccountsListener(
                            this
                        )
                    )
            )
        }

        // binding is non-null here because onCreateView assigns it before onViewCreated runs.
        binding!!.backButton.setOnClickListener(View.OnClickListener { onBackPressed() })
    }


    private fun initAdapter() {
        // Each click passes a category code into activateCategory through onClickListener.
        categoriesAdapter = LoyaltyCategoriesAdapter({ onClickListener(it) }, requireContext())
        binding!!.recycler.adapter = categoriesAdapter
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)

        // A LinearLayoutManager built from a context alone lays items out vertically.
        recycler.layoutManager = LinearLayoutManager(getContext())
    }

    private fun onClickListener(categoryCode: String) {
        viewModel.activateCategory(categoryCode)
    }

    private fun observe() {
        // The observer's parameter is nullable, so the cast fails if a null exception is ever
        // posted.
        viewModel.customErrorLiveData.observe(viewLifecycleOwner, Observer { exception: CustomRequestException? -> showCustomErrorDialog(exception as CustomRequestException) })
        // Only a true value shows the no-network dialog; false is ignored.
        viewModel.networkErrorLiveData.observe(viewLifecycleOwner, Observer { isNetworkError: Boolean -> if (isNetworkError) showRequestErrorDialog(getString(R.string.error_no_network), BaseRequestListener.OVER_CONTENT) })

        viewModel.progressLiveData.observe(viewLifecycleOwner) { isShowProgress: Boolean ->
            binding!!.progress.setVisibility(isShowProgress)
        }

        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { categories: LoadListOfCategories? ->
            if (categories is LoadListOfCategories.Success) {
                // On Success the adapter is refilled from getLoyaltyCategories(), not from the
                // Success value itself; an Error is only logged.
                categoriesAdapter.updateCategories(viewModel.getLoyaltyCategories())
            } else if (categories is LoadListOfCategories.Error) {
                Log.d("KOS", "GreetingsFragment Error: " + categories.throwable)
            }
        }
        // A card posted on deeplinkLiveData goes through the same endSearchCard path as the
        // account search.
        viewModel.deeplinkLiveData.observe(viewLifecycleOwner) { card: Card? -> endSearchCard(card) }
    }


    /**
     * A null card is never stored. A card whose getLoyaltyId() is null is stored, but it still
     * leads to FinancesFragment, like a null card. Only a card with a loyalty id sets the title,
     * refreshes the menu and asks for categories.
     */
    override fun endSearchCard(selectCard: Card?) {
        if (selectCard != null) {
            viewModel.setCard(selectCard)
        }

        if (selectCard != null && selectCard.getLoyaltyId() != null) {
            setTitle(R.string.bonus_categories)
            invalidateOptionsMenu()
            viewModel.getCategories()
        } else {
            replaceLastFragment(FinancesFragment())
        }
    }

    // Повторная активация категории после подтверждения пользователем
    override fun clickPositiveButton(reqId: Int) {
        // Both ApiProvider values are set before activateCategory is called. reqId goes in as its
        // decimal text, so 42 becomes "42".
        ApiProvider.setSure(true)
        ApiProvider.setReqId(reqId.toString())
        viewModel.activateCategory(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once and kept, so a recreated view reuses the same root.
        if (binding == null) {
            binding = FragmentBonusCategoriesBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    companion object {
        private const val CATEGORIES_ARGS = "cat_args"
        private const val LOYALTY_ID = "loyalty_id"
        private const val CARD_ID = "card_id"

        /**
         * Создание нового фрагмента бонусных категорий
         *
         * @param viewModel модель программы лояльности
         * @return фрагмент
         */
        fun newInstance(viewModel: LoyaltyViewModel): LoyaltyCategoriesFragment {
            // No arguments are set on this instance, so it always runs in the non-deep-link mode.
            return LoyaltyCategoriesFragment(viewModel)
        }

        fun newInstanceDeepLink(): Fragment {
            // The no-argument constructor leaves parentViewModel unset. The "is_deeplink" flag
            // only takes effect once onAttach reads these arguments.
            val fragment: Fragment = LoyaltyCategoriesFragment()

            val args = Bundle()
            args.putBoolean("is_deeplink", true)
            fragment.arguments = args


            return fragment
        }
    }
}
