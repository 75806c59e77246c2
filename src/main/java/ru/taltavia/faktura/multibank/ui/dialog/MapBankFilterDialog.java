/*
 * Filter list of banks for the map. It joins the two given bank lists into one, shows their names
 * through FilterDialog, and marks the entry whose BIC equals the selected BIC.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.MapBankInfo;

public class MapBankFilterDialog extends FilterDialog {
    private final ArrayList<MapBankInfo> banks = new ArrayList<>();
    private String selectedBic;

    public static FilterDialog newInstance(ArrayList<MapBankInfo> cities, ArrayList<MapBankInfo> goznaks, String title,
                                           int emptyText, String selectedBic) {
        MapBankFilterDialog dialog = new MapBankFilterDialog();
        // Cities come first and goznaks after them, so positions index this combined order.
        dialog.banks.addAll(cities);
        dialog.banks.addAll(goznaks);
        dialog.title = title;
        dialog.emptyText = emptyText;
        dialog.selectedBic = selectedBic;
        return dialog;
    }

    @Override
    protected List<String> getNames() {
        List<String> names = new ArrayList<>();
        for (MapBankInfo bank : banks) {
            names.add(bank.getName());
        }
        return names;
    }

    @Override
    protected boolean isSelected(int position) {
        return banks.get(position).getBic().equals(selectedBic);
    }

    @Override
    protected void onItemClick(int position) {
        Fragment target = getTargetFragment();
        // The target is read before this screen is popped off the back stack. If it implements
        // IFilteredListener, it then gets the chosen bank's name and BIC.
        getParentFragmentManager().popBackStackImmediate();
        if (target instanceof IFilteredListener) {
            ((IFilteredListener) target).onMapItemClick(banks.get(position).getName(), banks.get(position).getBic());
        }
    }

    public interface IFilteredListener {
        void onMapItemClick(String name, String bic);
    }
}
