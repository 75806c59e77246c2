/*
 * Switches a screen between content, progress and an empty or error panel, all found by id under a
 * root view, and optionally drives a SwipeRefreshLayout. Missing views are tolerated. show skips
 * nulls, content falls back to root, and without an empty panel, messages become a Toast.
 * repeatAction is shared: errorShow sets it, the repeat button runs it, and setEmptyShow and
 * hideRepeatButton clear it.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.R;

public class ViewState implements ViewStateInterface {
    public static boolean fadeIn = true;
    private final View content;
    private final View progress;
    private final View empty;
    private final TextView emptyText;
    private final ImageView emptyImage;
    private final View repeat;
    /**
     * The action behind the repeat button; null hides the button when the empty panel is shown.
     */
    private Runnable repeatAction;
    /**
     * Set only by settingSwipeRefreshLayout. While it is null, stopRefreshing does nothing.
     */
    private SwipeRefreshLayout swipe;

    public ViewState(View root, Bundle savedState, boolean fadeIn) {
        this(R.id.content, R.id.progress, R.id.empty, R.id.empty_text, root, savedState, fadeIn, 0);
    }

    public ViewState(int contentId, int progressId, int emptyId, int emptyTextId, View root, Bundle savedState,
                     boolean fadeIn, int emptyIcon) {
        View c = root.findViewById(contentId);
        // If no content view is found, the root stands in for it, so content is never null.
        content = c == null ? root : c;
        progress = root.findViewById(progressId);
        empty = root.findViewById(emptyId);
        emptyText = root.findViewById(emptyTextId);
        // The image and repeat button are looked up only inside the empty panel.
        emptyImage = empty == null ? null : empty.findViewById(R.id.empty_image);
        repeat = empty == null ? null : empty.findViewById(R.id.repeat_button);
        if (repeat != null) {
            // repeatAction is read at click time, so the most recent errorShow decides what runs.
            repeat.setOnClickListener(v -> {
                if (repeatAction != null) repeatAction.run();
            });
        }
        if (emptyIcon != 0) setEmptyImage(emptyIcon);
        // The initial state shows content, with progress and the empty panel hidden.
        setContentShow();
    }

    private static void show(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getContent() {
        return content;
    }

    public View getEmptyView() {
        return empty;
    }

    public void setContentShow() {
        show(content, true);
        show(progress, false);
        show(empty, false);
        stopRefreshing();
    }

    public void contentShow() {
        show(content, true);
        stopRefreshing();
    }

    @Override
    public void progressShow() {
        show(progress, true);
    }

    /**
     * Same effect as progressShow: the spinner is shown over whatever else is visible.
     */
    public void setProgressAdd() {
        show(progress, true);
    }

    /**
     * Unlike progressShow, this hides content and the empty panel first, so only the spinner
     * shows.
     */
    public void setProgressShowImmediately() {
        show(content, false);
        show(empty, false);
        show(progress, true);
    }

    @Override
    public void progressHide() {
        show(progress, false);
        stopRefreshing();
        // Brings content back when neither content nor the empty panel is visible. After
        // setProgressShowImmediately, this keeps the screen from being left blank.
        if (content.getVisibility() != View.VISIBLE && (empty == null || empty.getVisibility() != View.VISIBLE)) {
            show(content, true);
        }
    }

    public void setEmptyShow(int textRes) {
        setEmptyShow(content.getContext().getString(textRes));
    }

    public void setEmptyShow(String text) {
        // Clearing the action means a plain empty message shows no repeat button.
        repeatAction = null;
        showEmpty(text);
    }

    private void showEmpty(String text) {
        stopRefreshing();
        if (empty == null) {
            // Without an empty panel, the text becomes a long Toast and progressHide restores the
            // content.
            Toast.makeText(content.getContext(), text, Toast.LENGTH_LONG).show();
            progressHide();
            return;
        }
        if (emptyText != null) emptyText.setText(text);
        show(repeat, repeatAction != null);
        show(content, false);
        show(progress, false);
        show(empty, true);
    }

    @Override
    public void errorShow(String message, Runnable repeat) {
        // A null repeat leaves the repeat button hidden.
        repeatAction = repeat;
        showEmpty(message);
    }

    public void emptyHide() {
        show(empty, false);
    }

    public void setEmptyImage(int drawableRes) {
        if (emptyImage != null) emptyImage.setImageResource(drawableRes);
    }

    public void hideRepeatButton() {
        repeatAction = null;
        show(repeat, false);
    }

    public void settingSwipeRefreshLayout(int swipeId, Bundle savedState, SwipeRefreshLayout.OnRefreshListener listener) {
        // swipe is replaced even when nothing is found, so a failed lookup leaves it null.
        swipe = findSwipe(swipeId);
        if (swipe != null) swipe.setOnRefreshListener(listener);
    }

    private SwipeRefreshLayout findSwipe(int id) {
        // Searches the content itself, then its descendants, then its parent's subtree. A match
        // that is not a SwipeRefreshLayout yields null.
        View v = content.getId() == id ? content : content.findViewById(id);
        if (v == null && content.getParent() instanceof View) v = ((View) content.getParent()).findViewById(id);
        return v instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) v : null;
    }

    public boolean isRefreshing() {
        // Falls back to the content view when it is itself a SwipeRefreshLayout, even if
        // settingSwipeRefreshLayout was never called.
        SwipeRefreshLayout layout = swipe != null ? swipe : content instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) content : null;
        return layout != null && layout.isRefreshing();
    }

    public void stopRefreshing() {
        if (swipe != null) swipe.setRefreshing(false);
    }

    public void inverseForm(boolean inverse) {
        // Passing false leaves the current background unchanged.
        if (inverse) content.setBackgroundColor(Color.WHITE);
    }
}
