/*
 * Shows the promo title from the main page info held by the Koin-provided main page view model,
 * under the promo title string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.promo_item_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.MainPageInfo;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel;

public class PromoItemFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the LiveData's current value only once, so the text does not change if the info
        // arrives later, and a null value shows empty text.
        MainPageInfo info = KoinJavaComponent.get(IMainPageViewModel.class).mainPageInfoData().getValue();
        return destinationView(inflater, container, info == null ? "" : info.getPromoTitle());
    }

    @Override
    public void setTitle() {
        setTitle(R.string.promo_title);
    }
}
