/*
 * Lists the names of the templates passed to newInstance, one per line, in a view from the base
 * class's destinationView, or shows a no-templates message when none were given.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public class PaymentsWithTemplatesFragment extends BaseFragment {
    private static final String TEMPLATES = "templates";

    public static Fragment newInstance(ArrayList<Template> templates) {
        PaymentsWithTemplatesFragment fragment = new PaymentsWithTemplatesFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(TEMPLATES, templates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Template> templates = requireArguments().getParcelableArrayList(TEMPLATES);
        StringBuilder text = new StringBuilder();
        // A missing list and an empty one are treated the same way and both show the no-templates
        // string.
        if (templates == null || templates.isEmpty()) {
            text.append(getString(R.string.no_templates));
        } else {
            for (Template template : templates) {
                text.append(template.getName()).append('\n');
            }
        }
        // Each name is followed by a newline and trim removes the last one, so names A and B give
        // the text A, newline, B.
        return destinationView(inflater, container, text.toString().trim());
    }

    @Override
    public void setTitle() {
        setTitle(R.string.transfers_and_payments);
    }
}
