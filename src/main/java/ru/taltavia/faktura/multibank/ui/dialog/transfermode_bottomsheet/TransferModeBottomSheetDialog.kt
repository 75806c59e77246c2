/*
 * Shows a bottom sheet that walks the user through picking a transfer type and hands the chosen
 * screen to the host activity. Step one lists either own bank and other bank (for the MYSELF and
 * OTHER modes) or organization, budget and customs fee (for ORGANIZATION). Picking a bank rebuilds
 * step two, whose payment methods are switched on by flags in the selected bank's `BankSettings`.
 * Every item carries its string resource id as its view tag, and `onClick` uses that tag to choose
 * a fragment, pass it to `BaseActivity.innerClick` and dismiss. The views are `lateinit` and bound
 * in `onCreateView`, so the click and back handlers only work after it has run.
 */
package ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetaliViewModel

/**
 * Implements `View.OnClickListener` itself, so every list item and the root view send their clicks
 * to the one `onClick` method.
 */
class TransferModeBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Holds the step-one items; it and `containerStepTwo` are switched so that only one is visible
     * at a time.
     */
    private lateinit var containerStepOne: LinearLayout

    private lateinit var containerStepTwo: LinearLayout

    private lateinit var titleTextView: TextView

    private lateinit var backIcon: ImageView

    /**
     * True only in MYSELF mode; it hides the phone, FPS and QR options and makes "own bank" open
     * the inner-transfer screen directly.
     */
    private var myself: Boolean = false
    /**
     * Set by the own-bank and other-bank clicks; step two and the account and card handlers read
     * it later.
     */
    private var isInner: Boolean = false

    /**
     * Read once per view creation; `updateItemsStepTwo` dereferences it with `!!`, so step two
     * needs a selected bank.
     */
    private var settings : BankSettings? = null

    /**
     * Assigned only when the argument matches one of the three modes; `onBackPressed` reads it to
     * rebuild the right step one.
     */
    private lateinit var changedTransferMode: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        settings = BanksHelper.getSelectedBankSettings()

        val view = inflater.inflate(
            R.layout.dialog_transfermode_bottomsheet,
            container,
            false
        ).apply {
            // The root view gets the listener too, but its tag is null, so a tap on the sheet
            // background matches no branch in `onClick`.
            setOnClickListener(this@TransferModeBottomSheetDialog)
        }

        containerStepOne =
            view.findViewById(R.id.container_step_one_bottomSheet)
        containerStepTwo =
            view.findViewById(R.id.container_step_two_bottomSheet)
        titleTextView = view.findViewById(R.id.titleTextView_transferMode_bottomSheet)
        backIcon = view.findViewById(R.id.back_icon_transferModeBottomSheet)

        // `newInstance` stores nothing for other `CategoryType` values, so with such a mode no
        // branch runs, no list is built and `changedTransferMode` stays unset.
        arguments?.let {
            when (it.getString(CHANGED_TRANSFER_MODE)) {
                MYSELF -> {
                    myself = true
                    changedTransferMode = MYSELF
                    createItemsStepOne(getString(R.string.myself_title))
                }
                OTHER -> {
                    myself = false
                    changedTransferMode = OTHER
                    createItemsStepOne(getString(R.string.other_title))
                }
                // `myself` is left at false here; the organization items never read it.
                ORGANIZATION -> {
                    changedTransferMode = ORGANIZATION
                    createItemsStepOrganization(getString(R.string.organization))
                }
            }
        }

        backIcon.setOnClickListener {
            onBackPressed()
        }

        return view
    }

    /**
     * Returns to step one by rebuilding it from scratch for the current mode, rather than only
     * toggling container visibility.
     */
    private fun onBackPressed() {
        currentStep = 1

        when (changedTransferMode) {
            MYSELF -> {
                createItemsStepOne(getString(R.string.myself_title))
            }
            OTHER -> {
                createItemsStepOne(getString(R.string.other_title))
            }
            ORGANIZATION -> {
                createItemsStepOrganization(getString(R.string.organization))
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names. Example: OTHER mode with other bank
     * chosen (myself=false, isInner=false) shows account if `isShowOtherTransfers`, card if
     * `isEnableOtherBankC2c` and FPS if `isTransferFpsEnabled`; phone and QR stay hidden because
     * they need isInner.
     */
    private fun updateItemsStepTwo(
        myself: Boolean,
        isInner: Boolean
    ) {
        currentStep = 2
        // Cleared first so that going back and choosing a bank again does not append a second copy
        // of each item.
        containerStepTwo.removeAllViews()
        backIcon.visibility = View.VISIBLE

        val showThirdParty = settings!!.isShowOtherTransfers
        val showC2C = if (isInner) settings!!.isEnableOwnBankC2c else settings!!.isEnableOtherBankC2c
        val showPhone = !myself && isInner && settings!!.isShowTransfersByPhone
        val showFPS = !myself && !isInner && settings!!.isTransferFpsEnabled
        // QR has no flag of its own; it follows the account-number flag.
        val showQR = !myself && isInner && showThirdParty

        addItem(showThirdParty, R.string.by_account_number, containerStepTwo)
        addItem(showC2C, R.string.by_card_number, containerStepTwo)
        addItem(showPhone, R.string.by_phone_number, containerStepTwo)
        addItem(showFPS, R.string.by_fps, containerStepTwo)
        addItem(showQR, R.string.by_qr_code, containerStepTwo)

        containerStepOne.visibility = View.GONE
        containerStepTwo.visibility = View.VISIBLE
    }

    // Inflates a list item into the container; the string resource id serves as the click tag
    private fun addItem(add: Boolean, nameItem: Int, container: LinearLayout) {
        // A disabled item leaves no view at all, so the containers hold only usable options.
        if(!add) return

        // With a parent given, `View.inflate` attaches the item and returns the parent, so `root`
        // is the container itself.
        val root = View.inflate(
            context,
            R.layout.item_bottom_sheet,
            container) as ViewGroup

        // The item just attached is the container's last child, hence index `childCount - 1`.
        val child = root.getChildAt(container.childCount - 1)

        val textListItem: TextView = child.findViewById(R.id.transferMode_editText)
        textListItem.setText(nameItem)

        val iconListItem: ImageView = child.findViewById(R.id.logo_transfer_mode)

        // Picks the icon by the same string id; an id with no branch keeps whatever icon the item
        // layout has.
        when (nameItem) {
            R.string.budget -> iconListItem.setImageResource(R.drawable.ic_pfm_budget)
            R.string.by_account_number -> iconListItem.setImageResource(R.drawable.ic_transfer_by_acc)
            R.string.by_card_number -> iconListItem.setImageResource(R.drawable.ic_transfer_by_card_number)
            R.string.by_fps -> iconListItem.setImageResource(R.drawable.ic_payment_mobile_gray)
            R.string.by_phone_number -> iconListItem.setImageResource(R.drawable.ic_payment_mobile_gray)
            R.string.by_qr_code -> iconListItem.setImageResource(R.drawable.ic_payment_qr_gray)
            R.string.customs_fee -> iconListItem.setImageResource(R.drawable.ic_customs_fee)
            R.string.organization -> iconListItem.setImageResource(R.drawable.ic_entity_entrepreneur)
            R.string.other_bank -> iconListItem.setImageResource(R.drawable.ic_transfer_another_bank)
            R.string.own_bank -> iconListItem.setImageResource(R.drawable.ic_inside_bank)
        }

        child.tag = nameItem
        child.setOnClickListener(this)

    }

    /**
     * Back icon is INVISIBLE rather than GONE, so it keeps its space and the title does not shift
     * between steps.
     */
    private fun createItemsStepOne(title: CharSequence) {
        currentStep = 1
        containerStepOne.removeAllViews()
        backIcon.visibility = View.INVISIBLE
        titleTextView.text = title

        // Both bank choices are always offered; settings filter only the methods in step two.
        addItem(true, R.string.own_bank, containerStepOne)
        addItem(true, R.string.other_bank, containerStepOne)

        containerStepOne.visibility = View.VISIBLE
        containerStepTwo.visibility = View.GONE
    }

    /**
     * Reads the settings fresh and returns early when no bank is selected, leaving the title and
     * list unset. Unlike `createItemsStepOne`, it neither clears `containerStepOne` nor changes
     * the back icon.
     */
    private fun createItemsStepOrganization(title: CharSequence) {
        currentStep = 1
        val settings = BanksHelper.getSelectedBankSettings()
        if (settings == null) return

        titleTextView.text = title

        addItem(
            settings.isShowOtherTransfers,
            R.string.organization,
            containerStepOne
        )
        // Budget and customs fee share the `isAllowBudgetPayment` flag, so they appear or hide
        // together.
        addItem(
            settings.isAllowBudgetPayment,
            R.string.budget,
            containerStepOne
        )
        addItem(
            settings.isAllowBudgetPayment,
            R.string.customs_fee,
            containerStepOne
        )

        containerStepOne.visibility = View.VISIBLE
        containerStepTwo.visibility = View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = BottomSheetDialog(requireContext(), theme)

        // The sheet cannot be cancelled, so the back key only steps back and never closes it.
        bottomSheetDialog.setCancelable(false)
        // The back key returns from the second step to the first one
        bottomSheetDialog.setOnKeyListener { _, keyCode, _ ->
            var handled = false
            // The listener sees both the key-down and key-up events; the first call to
            // `onBackPressed` sets `currentStep` to 1, so the second event is not handled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (currentStep == 2) {
                    onBackPressed()
                    handled = true
                }
            }
            handled
        }
        return bottomSheetDialog
    }

    private fun setupDialogFullHeight(bottomSheet: View) {

        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onClick(v: View?) {

        when (v?.tag) {

            R.string.organization -> {
                val orgFragment =
                    TransferOtherFragment.newInstance(TransferOtherFragment.Section.ORG_OTHER_BANK)
                replaceLastFragment(orgFragment)
                dismiss()
            }

            R.string.budget -> {
                val fragment = BudgetFragment.newInstance(false)
                replaceLastFragment(fragment)
                dismiss()
            }

            R.string.customs_fee -> {
                val fragment = BudgetFragment.newInstance(true)
                replaceLastFragment(fragment)
                dismiss()
            }

            R.string.own_bank -> {
                isInner = true

                if (myself) {
                    // The view model is scoped to the activity, so products chosen on another
                    // screen arrive here through it.
                    val model = ViewModelProviders.of(activity!!).get(ProductDetaliViewModel::class.java)
                    val cardsList = model.choosenPayProduct.value as ArrayList<PayProduct>?
                    if (cardsList != null) {
                        val fragment = TransferInnerFragment.newAccountReplenishFragment(cardsList, true)
                        replaceLastFragment(fragment)
                        // Cleared after use so that a later own-bank transfer does not start with
                        // the same preselected products.
                        model.choosenPayProduct.value = null
                    } else {
                        replaceLastFragment(TransferInnerFragment())
                    }
                    dismiss()
                } else {
                    updateItemsStepTwo(myself, isInner)
                }
                // Runs after `dismiss()` in the MYSELF case too; `context` can be null there,
                // hence the safe calls.
                titleTextView.text = context?.resources?.getString(R.string.own_bank)
            }

            R.string.other_bank -> {
                isInner = false
                updateItemsStepTwo(myself, isInner)
                titleTextView.text = context?.resources?.getString(R.string.other_bank)
            }

            R.string.by_account_number -> {
                val fragment =
                    TransferOtherFragment.newInstance(myself, isInner)
                // The sheet stays open when the factory returns null, and the user can pick again.
                if (fragment != null) {
                    replaceLastFragment(fragment)
                    dismiss()
                }
            }

            R.string.by_card_number -> {
                val fragment =
                    C2cFragment.newInstance(isInner)
                if (fragment != null) {
                    replaceLastFragment(fragment)
                    dismiss()
                }
            }

            R.string.by_phone_number -> {
                replaceLastFragment(TransferByPhoneFragment())
                dismiss()
            }

            R.string.by_fps -> {
                val fragment = FpsFragment.newInstance(myself)
                if (fragment != null) {
                    replaceLastFragment(fragment)
                    dismiss()
                }
            }

            R.string.by_qr_code -> {
                val fragment =
                    PayByQrCodeFragment.newTransferInstance(
                        this::class.java.simpleName
                    )
                if (fragment != null) {
                    replaceLastFragment(fragment)
                    dismiss()
                }
            }
        }
    }

    /**
     * When the activity is null or not a `BaseActivity`, the safe cast yields null and nothing is
     * shown.
     */
    private fun replaceLastFragment(fragment: Fragment) {
        (activity as BaseActivity?)?.innerClick(
            fragment,
            null
        )
    }

    companion object {
        private const val CHANGED_TRANSFER_MODE = "changed_transfer_mode"
        private const val MYSELF = "MYSELF"
        private const val OTHER = "OTHER"
        private const val ORGANIZATION = "ORGANIZATION"

        /**
         * Kept in the companion object, so the step value is shared by every instance of the
         * dialog rather than held per fragment.
         */
        private var currentStep: Int = 1

        private const val TOP_SLIDE = 0.0f

        /**
         * Maps the category to a string argument. Categories other than MYSELF, OTHER and
         * ORGANIZATION produce an empty bundle.
         */
        @JvmStatic
        fun newInstance(
            changedTransferMode: CategoryType
        ): TransferModeBottomSheetDialog {
            val transferModeBottomSheetDialog = TransferModeBottomSheetDialog()
            val bundle = Bundle().apply {
                when (changedTransferMode) {
                    CategoryType.MYSELF -> putString(CHANGED_TRANSFER_MODE, MYSELF)
                    CategoryType.OTHER -> putString(CHANGED_TRANSFER_MODE, OTHER)
                    CategoryType.ORGANIZATION -> putString(
                        CHANGED_TRANSFER_MODE,
                        ORGANIZATION
                    )
                    else -> {}
                }
            }
            transferModeBottomSheetDialog.arguments = bundle
            return transferModeBottomSheetDialog
        }

        /**
         * The first list holds the other-bank options and the second the own-bank options; the
         * result is true if any one flag is set. Example: only `isShowTransfersByPhone` true gives
         * true through the second list.
         */
        fun hasOtherTransfers(settings: BankSettings): Boolean =
            listOf(settings.isShowOtherTransfers, settings.isEnableOtherBankC2c, settings.isTransferFpsEnabled).any { it } ||
                    listOf(
                        settings.isShowOtherTransfers,
                        settings.isShowTransfersByPhone,
                        settings.isEnableOwnBankC2c,
                        settings.isShowOtherTransfers
                    ).any { it }

        /**
         * True when account transfers or other-bank C2C are on, or when `isShowTransfersToMyAcc`
         * is set.
         */
        fun hasMyselfTransfers(settings: BankSettings): Boolean =
            listOf(
                settings.isShowOtherTransfers,
                settings.isEnableOtherBankC2c
            ).any { it } ||
                    settings.isShowTransfersToMyAcc

    }


}
