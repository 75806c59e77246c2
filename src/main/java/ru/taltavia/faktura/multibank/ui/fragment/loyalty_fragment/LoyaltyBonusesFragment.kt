/*
 * Shows a card's loyalty bonus screen: a list of action items, with the loading indicator and
 * error dialogs driven by a LoyaltyViewModel. Once the view exists, the fragment wires the
 * adapter, subscribes to the model's LiveData and asks the model to load actions, categories and
 * info. Results come back only through those observers, which refill the adapter, toggle the
 * progress view or show error dialogs. A tap on a list item reaches clickAction with a numeric
 * code and a URL, and the code picks a transfer screen, the categories screen or a document view.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.BaseRequestListener
import ru.taltavia.faktura.multibank.databinding.FragmentLoyaltyBonusesBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

class LoyaltyBonusesFragment : DataDroidFragment() {
    /**
     * Rebuilt by initAdapter on every view creation. The actions observer writes into it, so it
     * must exist before observe runs.
     */
    private var actionsAdapter: LoyaltyActionsAdapter by autoCleared(this)
    /**
     * Kept across view recreations, because onCreateView inflates only when this field is still
     * unset.
     */
    private lateinit var binding: FragmentLoyaltyBonusesBinding
    /**
     * Either supplied by newInstance or obtained in onCreate, so it is set before any view
     * callback uses it.
     */
    private lateinit var viewModel: LoyaltyViewModel

    protected var viewState: ProgressDialogViewState? = null

    /**
     * Matched in clickAction against the idType that the adapter's listener passes, e.g. 3 opens
     * the URL that comes with the tap.
     */
    val TRANSFER_BONUSES = 1
    val BONUS_CATEGORIES = 2
    val OPEN_DOCUMENT = 3

    companion object {
        private const val LOYALTY_ID = "LOYALTY_ID"
        const val CARD_INFO_KEY = "card_info_key"
        val PRODUCT_KEY = "product_info_key"
        private const val CARD_KEY = "CARD_KEY"
        const val MW_CODE = "DOG_CRLIMIT"

        /**
         * Создание фрагмента бонусов лояльности
         *
         * @return Новый фрагмент с заданной моделью
         */
        fun newInstance(card: Card, viewModel: LoyaltyViewModel): LoyaltyBonusesFragment {
            // The view model is set on the new instance directly. The card goes into the fragment
            // arguments, from which a recreated fragment sets up a model of its own in onCreate.
            return LoyaltyBonusesFragment().apply {
                this.viewModel = viewModel
                arguments = Bundle().apply { putParcelable(CARD_KEY, card) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewState = ProgressDialogViewState(activity)
        // After the system recreates the fragment, newInstance is bypassed and this field is
        // unset. A fragment-scoped model is then fetched and given the card from the arguments,
        // and the !! throws if that entry is absent.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this).get(LoyaltyViewModel::class.java)
            viewModel.setData(requireArguments().getParcelable(CARD_KEY)!!, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initAdapter must come first, since the actions observer set up in observe calls into the
        // adapter.
        initAdapter()
        observe()
        // These two calls only start the loads; their results arrive through the LiveData
        // subscribed just above.
        viewModel.getActions()
        viewModel.getCategoriesAndInfo()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initAdapter() {
        actionsAdapter = LoyaltyActionsAdapter(
            listener = { idType: Int, url: String ->
                clickAction(idType, url)
            },
            context = requireContext(),
        )
        binding.recycler.adapter = actionsAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
    }

    private fun observe() {
        viewModel.actionsLiveData.observe(viewLifecycleOwner) { actions ->
            actionsAdapter.updateData(actions)
        }
        // Any non-error event requests the actions again and hides the progress view. An error is
        // only logged, so the progress view stays as progressLiveData last set it.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { event ->
            if (event is LoadListOfCategories.Error) {
                Log.d("KOS", "GreetingsFragment Error: ${event.throwable}")
            } else {
                viewModel.getActions()
                setVisibility(binding.progress, false)
            }
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) { visible ->
            setVisibility(binding.progress, visible)
        }
        viewModel.customErrorLiveData.observe(viewLifecycleOwner) { error ->
            showCustomErrorDialog(error as CustomRequestException)
        }
        viewModel.networkErrorLiveData.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                showRequestErrorDialog(getString(R.string.error_no_network), BaseRequestListener.OVER_CONTENT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = FragmentLoyaltyBonusesBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    protected fun setData() {
        if (viewModel.loyaltyInfo == null) {

        }
    }

    fun clickAction(idListener: Int, url: String) {
        // The URL matters only for OPEN_DOCUMENT, and the other codes ignore it. Any code other
        // than 1, 2 or 3 does nothing.
        if (idListener == TRANSFER_BONUSES) {
            innerClick(TransferInnerFragment.newCardTransferBonusFragment(viewModel.card))
        } else if (idListener == BONUS_CATEGORIES) {
            // With no loyaltyId on the card the categories tap is silently ignored.
            if (viewModel.card.loyaltyId != null) {
                innerClick(LoyaltyCategoriesFragment.newInstance(viewModel))
            }
        } else if (idListener == OPEN_DOCUMENT) {
            ActionUtils.actionView(activity, url)
        }
    }
}
