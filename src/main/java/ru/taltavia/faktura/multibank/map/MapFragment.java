// The map renderer is a host that is not rebuilt: the points show as a plain list of markers.
package ru.taltavia.faktura.multibank.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.network.request.Request;

/**
 * Base for fragments that show points. A subclass supplies getPointsFromBD, and this class runs it
 * off the main thread and then shows one text row per returned point.
 */
public abstract class MapFragment extends BaseFragment {
    /**
     * A single static single-thread executor serves every instance, so queries from all these
     * fragments run one at a time in submission order, and their results are posted to the main
     * thread in that same order.
     */
    private static final Executor DB_EXECUTOR = Executors.newSingleThreadExecutor();

    protected Filter filter;
    /**
     * onViewCreated applies this flag to the view, so a changeVisibility call made before the view
     * exists still takes effect once the view is created.
     */
    protected boolean isVisible = true;
    protected MapViewModel mapViewModel;
    private ViewGroup markers;
    private View emptyView;

    public abstract ArrayList<InputPoint> getPointsFromBD(boolean byName);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so all MapFragments in one activity share one
        // updateMap signal, and needUpdateMap called from any of them reloads every fragment
        // observing it.
        mapViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        markers = view.findViewById(R.id.markers);
        emptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Reloads with the stored filter field, not the LiveData value. Because LiveData replays
        // its latest value on observe, each new view reloads at once if needUpdateMap was called
        // earlier; the view lifecycle owner stops delivery after the view is destroyed.
        mapViewModel.updateMap.observe(getViewLifecycleOwner(), update -> updatePoints(filter));
    }

    public void updatePoints(Filter filter) {
        this.filter = filter;
        Handler main = new Handler(Looper.getMainLooper());
        // Each started call is matched by the finished call in the posted main-thread task. Both
        // try blocks use finally, so the pairing holds even when the query or showPoints throws.
        Request.started();
        DB_EXECUTOR.execute(() -> {
            ArrayList<InputPoint> points = null;
            try {
                points = getPointsFromBD(true);
            } finally {
                // An effectively final copy is needed for the lambda. If the query threw, found is
                // null and nothing is shown, but finished still runs.
                ArrayList<InputPoint> found = points;
                main.post(() -> {
                    try {
                        if (found != null) {
                            showPoints(found);
                        }
                    } finally {
                        Request.finished();
                    }
                });
            }
        });
    }

    private void showPoints(ArrayList<InputPoint> points) {
        // Clearing first makes each call replace the previous rows instead of appending to them;
        // an empty list leaves no rows and shows the empty view.
        markers.removeAllViews();
        for (InputPoint point : points) {
            TextView marker = new TextView(getContext());
            marker.setText(point.getName() + "\n" + point.getAddress());
            markers.addView(marker);
        }
        emptyView.setVisibility(points.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void changeVisibility(boolean visible) {
        isVisible = visible;
        // getView is null before onCreateView and after the view is destroyed; in those cases only
        // the flag changes.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Showing sets the title; hiding clears only the subtitle and leaves the title as it is.
        if (visible) {
            setTitle();
        } else {
            setSubtitle(null);
        }
    }

    @Override
    public void innerClick(Fragment fragment) {
        // Adding rather than replacing keeps this fragment under the new one, so back returns to
        // it. commitAllowingStateLoss lets the commit run after state is saved, at the risk of
        // losing the change if the activity is restored.
        getParentFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    protected void setTitles(String title, String subtitle) {
        setTitle(title);
        setSubtitle(subtitle);
    }

    private void setSubtitle(String subtitle) {
        // requireActivity throws when the fragment is detached, and the cast requires the host to
        // be a BaseActivity.
        ActionBar bar = ((BaseActivity) requireActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setSubtitle(subtitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The subtitle is cleared each time the fragment pauses; the title is left untouched.
        setSubtitle(null);
    }

    public static class MapViewModel extends ViewModel {
        final MutableLiveData<Boolean> updateMap = new MutableLiveData<>();

        public void needUpdateMap() {
            // setValue must be called on the main thread. The value is always true, yet observers
            // are notified on every call, because LiveData does not skip equal values.
            updateMap.setValue(true);
        }
    }
}
