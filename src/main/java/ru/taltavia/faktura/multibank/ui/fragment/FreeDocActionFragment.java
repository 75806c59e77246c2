/*
 * Shows a destination view for an action on a free document. newInstance stores a serializable
 * Item and the document id, and onCreateView formats the item's name together with that id.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Item;

public class FreeDocActionFragment extends BaseFragment {
    private static final String ARG_ITEM = "item";
    private static final String ARG_DOC_ID = "free_doc_id";

    public static Fragment newInstance(Item item, long freeDocId) {
        FreeDocActionFragment fragment = new FreeDocActionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putLong(ARG_DOC_ID, freeDocId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the arguments came from newInstance; without ARG_ITEM, item is null and getName
        // throws.
        Item item = (Item) requireArguments().getSerializable(ARG_ITEM);
        // The name and id fill the free_doc_action format in that order; for example, an item
        // named X with id 15 yields X and 15.
        return destinationView(inflater, container, getString(R.string.free_doc_action, item.getName(), requireArguments().getLong(ARG_DOC_ID)));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.free_doc_action_title);
    }
}
