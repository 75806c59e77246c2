/*
 * Prints the started activity's visible view tree, one indented line for each view that has an id
 * or text, and saves a screenshot whose path is printed.
 */
package ru.taltavia.faktura.multibank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The start command (`mvn test -Dtest=Start`): the app from MainActivity against the bank stand-in, its screen printed. */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        print(activity.getWindow().getDecorView(), "");
        screenshot("start");
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Depth first, adding one space of indent per level. A view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // getResourceEntryName throws for ids without a resource entry, and those fall back to
            // "#" plus the number.
            if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            id = "#" + view.getId();
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }
}
