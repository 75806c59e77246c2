/*
 * Wraps the notifications_tab_title layout: a CardView root holding one title TextView, which is
 * looked up once by id. inflate builds it unattached and adds it to the parent only when asked.
 * bind casts the root, so a root that is not a CardView throws ClassCastException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import ru.taltavia.faktura.multibank.R;

public final class NotificationsTabTitleBinding implements ViewBinding {
  private final CardView rootView;
  public final TextView title;

  private NotificationsTabTitleBinding(View rootView) {
    this.rootView = (CardView) rootView;
    title = rootView.findViewById(R.id.title);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static NotificationsTabTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notifications_tab_title, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static NotificationsTabTitleBinding bind(View rootView) {
    return new NotificationsTabTitleBinding(rootView);
  }
}
