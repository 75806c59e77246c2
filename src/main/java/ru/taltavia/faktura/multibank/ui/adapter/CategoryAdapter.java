/*
 * List adapter that shows each category as an icon and a name, highlighting the one passed as
 * selected. A layout id of 0 falls back to R.layout.item_category.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CategoryType;

public class CategoryAdapter extends ArrayAdapter<CategoryType> {
    private final int layout;
    private final CategoryType selected;
    private final View.OnClickListener clickListener;

    public CategoryAdapter(Context context, int layout, List<CategoryType> categories, CategoryType selected,
                           View.OnClickListener clickListener) {
        super(context, 0, categories);
        this.layout = layout == 0 ? R.layout.item_category : layout;
        this.selected = selected;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused; the icon, name, selection and tag are all rewritten below, so
        // a reused row shows the new category.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        CategoryType category = getItem(position);
        ((ImageView) view.findViewById(R.id.category_icon)).setImageResource(category.getIcon());
        ((TextView) view.findViewById(R.id.category_name)).setText(category.getName());
        // Selection is by reference: only the very object passed as selected is marked.
        view.setSelected(category == selected);
        // The category is stored as the tag so the one shared click listener can tell which row
        // was tapped.
        view.setTag(category);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return view;
    }
}
