/*
 * Base for paged, pull-to-refresh lists of PFM operations. Pages of PAGE_SIZE are requested by
 * offset through PfmTapeRequest, and each request carries a PageListener that remembers the
 * loadNumber and offset it started with. A refresh bumps loadNumber and reloads from offset 0, so
 * replies to older loads are dropped. The loading and hasMore flags gate page requests, and the
 * adapter's loading row is shown only while more pages may follow.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.ui.adapter.EndlessAdapter;

public abstract class PfmEndlessFragment extends DataDroidFragment implements SwipeRefreshLayout.OnRefreshListener,
        PfmOperationDetailFragment.Host {
    /**
     * A page shorter than this marks the end of the list.
     */
    protected static final int PAGE_SIZE = 5;

    /**
     * This list lives on the fragment, so it survives view recreation, and onCreateView fetches
     * the first page only when the list is empty.
     */
    protected final List<PfmOperation> operations = new ArrayList<>();
    protected PfmFilter filter = new PfmFilter();
    protected String search;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeLayout;
    private View emptyView;
    private EndlessAdapter adapter;
    /**
     * True from load until the current load's reply or failure is handled; while true, no further
     * page is requested.
     */
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Bumped by each refresh; a listener started under an older value ignores its reply.
     */
    private int loadNumber;

    public abstract EndlessAdapter getAdapter();

    public abstract void createSearchCallback(EditText search);

    protected boolean isNestedScrollView() {
        return true;
    }

    protected int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        emptyView = view.findViewById(R.id.empty_history_text);
        swipeLayout = view.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.operations_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(isNestedScrollView());
        adapter = getAdapter();
        adapter.setNeedProgress(hasMore);
        // The load-more callback goes through loadNextPage, so the loading and hasMore checks
        // apply to it as well.
        adapter.setLoadMoreListener(this::loadNextPage);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView list, int state) {
                // Scrolling to the end after a failed page shows its loading row again, which asks for that page.
                if (state == RecyclerView.SCROLL_STATE_IDLE && !list.canScrollVertically(1) && !loading && hasMore) {
                    adapter.setNeedProgress(true);
                    adapter.notifyDataSetChanged();
                    loadNextPage();
                }
            }
        });
        createSearchCallback(view.findViewById(R.id.search_field));
        // An empty list triggers the first page; otherwise the operations already held are shown
        // as they are.
        if (operations.isEmpty()) {
            loadNextPage();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped while a request is pending, because the reply's setData calls updateOperations
        // itself.
        if (!loading) {
            updateOperations();
        }
    }

    @Override
    public void onRefresh() {
        // Calls load directly rather than loadNextPage, so a refresh starts even while a page is
        // loading. The older page's listener then finds a different loadNumber and is ignored. The
        // old list stays visible until the reply clears it.
        hasMore = true;
        loadNumber++;
        load(0);
    }

    private void loadNextPage() {
        if (!loading && hasMore) {
            // The offset is the number of operations held; for example, after two full pages of 5
            // the next request starts at 10.
            load(operations.size());
        }
    }

    private void load(int offset) {
        // Set before sending, so a scroll or load-more arriving meanwhile does not send a second
        // request.
        loading = true;
        sendRequest(new PfmTapeRequest(offset, PAGE_SIZE, filter, search).addListener(new PageListener(this, loadNumber, offset)));
    }

    protected void setData(List<PfmOperation> page) {
        operations.addAll(page);
        // Only a full page keeps hasMore true. A page of 5 keeps it, and a page of 3 ends it. A
        // total that is an exact multiple of 5 costs one more request, which returns an empty
        // page.
        hasMore = page.size() == PAGE_SIZE;
        ((EndlessAdapter) recyclerView.getAdapter()).setNeedProgress(hasMore);
        updateOperations();
    }

    public void updateOperations() {
        swipeLayout.setRefreshing(false);
        // The empty message appears only when nothing is held and no load is pending, so it stays
        // hidden during the first load.
        emptyView.setVisibility(operations.isEmpty() && !loading ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    @Override
    public PfmOperation getOperationById(long operationId) {
        // Linear search over the loaded operations; returns null for an id not currently held, for
        // example one dropped by a refresh.
        for (PfmOperation operation : operations) {
            if (operation.getPfmOperationId() == operationId) {
                return operation;
            }
        }
        return null;
    }

    /**
     * A static class that is handed the fragment, and it reaches the fragment's fields through the
     * base listener's fragment field.
     */
    private static class PageListener extends OverContentRequestListener<PfmEndlessFragment> {
        private final int loadNumber;
        private final int offset;

        PageListener(PfmEndlessFragment fragment, int loadNumber, int offset) {
            super(fragment);
            this.loadNumber = loadNumber;
            this.offset = offset;
        }

        @Override
        protected void removeSwipeRefreshing() {
            // Only the current load resets the shared state, so a stale listener cannot clear the
            // flags of a newer load.
            if (loadNumber == fragment.loadNumber) {
                fragment.loading = false;
                fragment.swipeLayout.setRefreshing(false);
                // A failed page takes its loading row away; a loaded one puts it back in setData.
                fragment.adapter.setNeedProgress(false);
                fragment.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void setBundle(Bundle resultData) {
            // A reply from before a refresh is dropped.
            if (loadNumber != fragment.loadNumber) {
                return;
            }
            PfmOperationsList page = resultData.getParcelable(PfmTapeRequest.OPERATIONS);
            fragment.loading = false;
            // Offset 0 means a first page or a refresh and replaces the list; any other offset
            // appends to it.
            if (offset == 0) {
                fragment.operations.clear();
            }
            // A null result counts as an empty page, which sets hasMore to false.
            fragment.setData(page == null ? new ArrayList<>() : page.getPfmOperations());
        }
    }
}
