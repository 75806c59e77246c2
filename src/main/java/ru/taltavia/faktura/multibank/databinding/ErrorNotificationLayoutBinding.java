/*
 * Gives typed access to the views of the error_notification_layout resource: an icon and a title
 * text view under a LinearLayout root. inflate builds the layout without attaching it, adds it to
 * the parent only when asked, and passes the root to bind, which looks up each child once by id
 * and keeps it in a final field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.taltavia.faktura.multibank.R;

public final class ErrorNotificationLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView image;
  public final TextView informTitle;

  private ErrorNotificationLayoutBinding(View rootView) {
    // Because of this cast, only a LinearLayout root is accepted; any other view type throws
    // ClassCastException here.
    this.rootView = (LinearLayout) rootView;
    image = rootView.findViewById(R.id.image);
    informTitle = rootView.findViewById(R.id.inform_title);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ErrorNotificationLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_notification_layout, parent, false);
    // Inflating detached and then calling addView gives the same tree, but the layout root, not
    // the parent, reaches bind. A null parent with attachToParent true throws here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ErrorNotificationLayoutBinding bind(View rootView) {
    return new ErrorNotificationLayoutBinding(rootView);
  }
}
