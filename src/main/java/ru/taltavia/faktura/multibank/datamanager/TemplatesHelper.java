/*
 * Reads the templates cached on the main page fragment and keeps those whose order form type
 * equals the requested type; it also turns a category string into an order type by enum constant
 * name.
 */
package ru.taltavia.faktura.multibank.datamanager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;

public class TemplatesHelper {

    public static List<Template> filerByOrderTypeFromCache(FragmentActivity activity, Order.Type orderType) {
        MainPageFragment mainPageFragment = FragmentHelper.getMainFragment(activity);
        // With no main fragment, or no cached or an empty template list, the method returns null
        // rather than an empty list, so callers must check for null.
        List<Template> templateList = mainPageFragment == null ? null : mainPageFragment.getTemplates();
        List<Template> filteredTemplatesList = null;
        if (templateList != null && !templateList.isEmpty()) {
            filteredTemplatesList = new ArrayList<>(templateList.size());

            for (int i = 0; i < templateList.size(); i++) {
                if (templateList.get(i).getOrderFormType() == orderType) {
                    filteredTemplatesList.add(templateList.get(i));
                }
            }
        }

        return filteredTemplatesList;
    }

    public static Order.Type mapCategoryToOrderType(String category){
        if (category == null) return null;
        // valueOf matches the exact, case-sensitive constant name and throws
        // IllegalArgumentException for any other non-null string.
        return Order.Type.valueOf(category);
    }
}
