/*
 * Fragment whose view comes from the base class's destinationView helper, with a heading chosen by
 * one boolean argument. newInstance stores the flag in the arguments bundle and onCreateView reads
 * it back through requireArguments. Create the fragment through newInstance, or supply that bundle
 * yourself.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public class FpsFragment extends BaseFragment {
    private static final String MYSELF = "myself";

    public static Fragment newInstance(boolean myself) {
        FpsFragment fragment = new FpsFragment();
        Bundle args = new Bundle();
        args.putBoolean(MYSELF, myself);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if there is no bundle at all. A bundle without the key reads as
        // false and shows other_title.
        return destinationView(inflater, container,
                getString(requireArguments().getBoolean(MYSELF) ? R.string.myself_title : R.string.other_title));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.by_fps);
    }
}
