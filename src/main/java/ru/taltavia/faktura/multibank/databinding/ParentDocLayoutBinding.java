/*
 * Typed holder for the parent_doc_layout layout: a CardView root with an image, title and date
 * text views, and plain views for the attachment and answered markers. bind passes the root to the
 * constructor, which casts it to CardView and resolves each child once by id. inflate creates the
 * tree detached and adds it to the parent only if attachToParent is true.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import ru.taltavia.faktura.multibank.R;

public final class ParentDocLayoutBinding implements ViewBinding {
  private final CardView rootView;
  public final ImageView image;
  public final TextView title;
  public final TextView date;
  public final View attach;
  public final View answered;

  private ParentDocLayoutBinding(View rootView) {
    this.rootView = (CardView) rootView;
    image = rootView.findViewById(R.id.image);
    title = rootView.findViewById(R.id.title);
    date = rootView.findViewById(R.id.date);
    attach = rootView.findViewById(R.id.attach);
    answered = rootView.findViewById(R.id.answered);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ParentDocLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parent_doc_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ParentDocLayoutBinding bind(View rootView) {
    return new ParentDocLayoutBinding(rootView);
  }
}
