/*
 * Fixed catalogue of transfer and payment categories, each made of a code, a name string resource
 * and an icon drawable. A comma-separated code string is filtered against the TRANSFERS or
 * PAYMENTS group, and transfers are then trimmed further by the selected bank's BankSettings.
 * getPayFragmentByCategory maps a chosen category to the screen that handles it. Categories are
 * matched by reference, so only these constant instances are recognised.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;

public class CategoryType {
    /**
     * These are singletons compared with ==. A new CategoryType or PaymentItem with the same code
     * does not equal any of them and falls through to the default screen.
     */
    public static final CategoryType MYSELF = new CategoryType("MYSELF", R.string.category_myself, R.drawable.ic_category_myself);
    public static final CategoryType OTHER = new CategoryType("OTHER", R.string.category_other, R.drawable.ic_category_other);
    public static final CategoryType ORGANIZATION = new CategoryType("ORGANIZATION", R.string.organization, R.drawable.ic_entity_entrepreneur);
    public static final CategoryType QR_PAY = new CategoryType("QR_PAY", R.string.category_qr_pay, R.drawable.ic_payment_qr_gray);
    public static final CategoryType FPS_ME2ME = new CategoryType("FPS_ME2ME", R.string.category_fps_me2me, R.drawable.ic_payment_mobile_gray);
    public static final CategoryType MOBILE = new CategoryType("MOBILE", R.string.category_mobile, R.drawable.ic_category_mobile);
    public static final CategoryType BILLING_ITEM2 = new CategoryType("BILLING_ITEM2", R.string.category_billing, R.drawable.ic_category_billing);

    /**
     * The order of these lists fixes the order of results. QR_PAY and FPS_ME2ME belong to neither
     * group, so the filters never return them.
     */
    private static final List<CategoryType> TRANSFERS = Arrays.asList(MYSELF, OTHER, ORGANIZATION);
    private static final List<CategoryType> PAYMENTS = Arrays.asList(MOBILE, BILLING_ITEM2);

    private final String code;
    private final int name;
    private final int icon;

    protected CategoryType(String code, int name, int icon) {
        this.code = code;
        this.name = name;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns null when categories is null, even if checkSettings is set. When no bank settings
     * are selected, every transfer is removed. Otherwise each category the settings forbid is
     * removed; for example, showOtherTransfers false with allowBudgetPayment true keeps
     * ORGANIZATION.
     */
    public static List<CategoryType> getAvailableTransfers(String categories, boolean checkSettings) {
        List<CategoryType> list = filter(categories, TRANSFERS);
        if (list != null && checkSettings) {
            BankSettings settings = BanksHelper.getSelectedBankSettings();
            if (settings == null) {
                list.clear();
            } else {
                if (!TransferModeBottomSheetDialog.Companion.hasMyselfTransfers(settings)) list.remove(MYSELF);
                if (!TransferModeBottomSheetDialog.Companion.hasOtherTransfers(settings)) list.remove(OTHER);
                if (!settings.isShowOtherTransfers() && !settings.isAllowBudgetPayment()) list.remove(ORGANIZATION);
            }
        }
        return list;
    }

    public static List<CategoryType> getAvailablePayment(String categories) {
        return filter(categories, PAYMENTS);
    }

    /**
     * Splits on commas with any surrounding whitespace and keeps, in the order of types, each type
     * whose code appears; a code given twice is added once. For example, "OTHER , MYSELF" gives
     * [MYSELF, OTHER], and an empty string gives an empty list. The result is a new ArrayList, so
     * callers may remove items from it.
     */
    private static List<CategoryType> filter(String categories, List<CategoryType> types) {
        if (categories == null) {
            return null;
        }
        List<String> codes = Arrays.asList(categories.split("\\s*,\\s*"));
        List<CategoryType> list = new ArrayList<>();
        for (CategoryType type : types) {
            if (codes.contains(type.code)) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * MYSELF, OTHER and ORGANIZATION each open TransferModeBottomSheetDialog for that type. Any
     * other value, including null, MOBILE and BILLING_ITEM2, gets a new
     * PaymentForServicesFragment.
     */
    public static Fragment getPayFragmentByCategory(View view, Context context, CategoryType type, String analyticsName) {
        if (type == MYSELF || type == OTHER || type == ORGANIZATION) {
            return TransferModeBottomSheetDialog.newInstance(type);
        } else if (type == QR_PAY) {
            return PayByQrCodeFragment.newTransferInstance(analyticsName);
        } else if (type == FPS_ME2ME) {
            return FpsFragment.newInstance(true);
        }
        return new PaymentForServicesFragment();
    }

    /**
     * Returns the code, so string concatenation and printed lists show codes such as MYSELF.
     */
    @Override
    public String toString() {
        return code;
    }
}
