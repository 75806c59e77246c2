/*
 * Typed holder for the fragment_notifications layout, with a LinearLayout root. It holds a back
 * button, a create-statement view, a TabLayout, a ViewPager2 and a FrameLayout container. inflate
 * creates the tree, adds it to the parent only on request and hands the root to bind. The
 * constructor casts the root and resolves each child once by id, keeping the references for the
 * life of the binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import ru.taltavia.faktura.multibank.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View notificationsBackButton;
  public final View createNewStatement;
  public final TabLayout tabLayout;
  public final ViewPager2 viewPager;
  public final FrameLayout fragmentContainer;

  private FragmentNotificationsBinding(View rootView) {
    // A root of any type other than LinearLayout makes this cast throw ClassCastException, so bind
    // accepts only this layout's root.
    this.rootView = (LinearLayout) rootView;
    notificationsBackButton = rootView.findViewById(R.id.notifications_back_button);
    createNewStatement = rootView.findViewById(R.id.create_new_statement);
    tabLayout = rootView.findViewById(R.id.tab_layout);
    viewPager = rootView.findViewById(R.id.view_pager);
    fragmentContainer = rootView.findViewById(R.id.fragment_container);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentNotificationsBinding bind(View rootView) {
    return new FragmentNotificationsBinding(rootView);
  }
}
