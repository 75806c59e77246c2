/*
 * Shows the promo and finevest banners from the shared main-page view model and forwards their
 * clicks to it. The banners are refreshed each time the main-page info changes while the view
 * exists. They are hidden when the bank changes, until the next refresh.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.MainPageInfo;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel;

public class BannersFragment extends Fragment {
    private final IMainPageViewModel mainPageViewModel = KoinJavaComponent.get(IMainPageViewModel.class);
    private TextView promo;
    private View finevest;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banners, container, false);
        promo = view.findViewById(R.id.banner_promo);
        promo.setOnClickListener(v -> mainPageViewModel.clickPromoItem());
        finevest = view.findViewById(R.id.banner_finevest);
        finevest.setOnClickListener(v -> mainPageViewModel.clickFinevest());
        // The observer ignores its argument and rereads the current value through showBanner.
        mainPageViewModel.mainPageInfoData().observe(getViewLifecycleOwner(), info -> showBanner());
        return view;
    }

    public void showBanner() {
        MainPageInfo info = mainPageViewModel.mainPageInfoData().getValue();
        // promo is null until the view is created, so outside calls made before then do nothing;
        // missing info leaves the banners as they are.
        if (promo == null || info == null) {
            return;
        }
        promo.setText(info.getPromoTitle());
        promo.setVisibility(info.getPromoTitle() == null ? View.GONE : View.VISIBLE);
        finevest.setVisibility(info.isShowFinevest() ? View.VISIBLE : View.GONE);
    }

    public void onBankChanged() {
        if (promo != null) {
            promo.setVisibility(View.GONE);
            finevest.setVisibility(View.GONE);
        }
    }
}
