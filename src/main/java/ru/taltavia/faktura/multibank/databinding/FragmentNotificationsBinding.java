package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View notificationsBackButton;

  @NonNull
  public final View createNewStatement;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView, @NonNull View notificationsBackButton, @NonNull View createNewStatement, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.notificationsBackButton = notificationsBackButton;
    this.createNewStatement = createNewStatement;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    return new FragmentNotificationsBinding((LinearLayout) rootView, rootView.findViewById(R.id.notifications_back_button), rootView.findViewById(R.id.create_new_statement), rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.view_pager), rootView.findViewById(R.id.fragment_container));
  }
}
