/*
 * Typed holder for the fragment_free_doc layout, with a RelativeLayout root and eight child views.
 * These are a WebView, date and title texts, an image, a StateView, an answered marker, a
 * FrameLayout for a parent document and a LinearLayout for attachments. bind passes the root to
 * the constructor, which casts it and resolves each child once by id, so later code reads fields
 * instead of searching the tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class FragmentFreeDocBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final WebView webView;
  public final TextView date;
  public final ImageView image;
  public final StateView state;
  public final TextView title;
  public final View answered;
  public final FrameLayout parentDocContainer;
  public final LinearLayout attachContainer;

  private FragmentFreeDocBinding(View rootView) {
    // The cast sits in the constructor, so a root that is not a RelativeLayout throws
    // ClassCastException before any child is looked up.
    this.rootView = (RelativeLayout) rootView;
    webView = rootView.findViewById(R.id.web_view);
    date = rootView.findViewById(R.id.date);
    image = rootView.findViewById(R.id.image);
    state = rootView.findViewById(R.id.state);
    title = rootView.findViewById(R.id.title);
    answered = rootView.findViewById(R.id.answered);
    parentDocContainer = rootView.findViewById(R.id.parent_doc_container);
    attachContainer = rootView.findViewById(R.id.attach_container);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFreeDocBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_doc, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentFreeDocBinding bind(View rootView) {
    return new FragmentFreeDocBinding(rootView);
  }
}
