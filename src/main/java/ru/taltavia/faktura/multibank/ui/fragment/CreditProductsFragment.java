/*
 * Shows a destination view naming a credit application, taken from an optional id in the fragment
 * arguments. Both factories build the argument bundle through newInstanceUrlVariants, and
 * onCreateView reads it back.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;

public class CreditProductsFragment extends BaseFragment {
    private static final String PPR_ID = "ppr_id";
    private static final String URL_VARIANTS = "url_variants";

    public static Fragment newInstance(Long pprId) {
        return newInstanceUrlVariants(pprId, false);
    }

    public static Fragment newInstanceUrlVariants(Long pprId, boolean urlVariants) {
        CreditProductsFragment fragment = new CreditProductsFragment();
        Bundle args = new Bundle();
        // A null id leaves the key out of the bundle, and onCreateView then shows "-" in place of
        // a number.
        if (pprId != null) {
            args.putLong(PPR_ID, pprId);
        }
        args.putBoolean(URL_VARIANTS, urlVariants);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // containsKey tells a missing id from a stored 0, because getLong returns 0 for both. For
        // example, pprId 42 gives "42" and a null pprId gives "-".
        String application = args.containsKey(PPR_ID) ? String.valueOf(args.getLong(PPR_ID)) : "-";
        return destinationView(inflater, container, getString(R.string.credit_application_number, application));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.credit_products_title);
    }
}
