/*
 * Holds the five child views of the fragment_free_doc_new layout under its RelativeLayout root: a
 * WebView, a back button, a limit-days text, an image and an attachment container. inflate
 * inflates the layout without attaching it, then adds it to the parent only if asked. bind then
 * builds the holder, which casts the root and looks up each child once by id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.taltavia.faktura.multibank.R;

public final class FragmentFreeDocNewBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final WebView webView;
  public final View backButton;
  public final TextView limitDays;
  public final ImageView image;
  public final LinearLayout attachContainer;

  private FragmentFreeDocNewBinding(View rootView) {
    this.rootView = (RelativeLayout) rootView;
    webView = rootView.findViewById(R.id.web_view);
    backButton = rootView.findViewById(R.id.back_button);
    limitDays = rootView.findViewById(R.id.limit_days);
    image = rootView.findViewById(R.id.image);
    attachContainer = rootView.findViewById(R.id.attach_container);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFreeDocNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_doc_new, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentFreeDocNewBinding bind(View rootView) {
    return new FragmentFreeDocNewBinding(rootView);
  }
}
