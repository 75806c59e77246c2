package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/** Typed references to the views of fps_sbpay_account_management_fragment. */
public final class FpsSbpayAccountManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View noFpsSbpayAccountManagementBlock;

  @NonNull
  public final View sbpayAccountManagementBlock;

  @NonNull
  public final RecyclerView sbpayAccountsList;

  private FpsSbpayAccountManagementFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.noFpsSbpayAccountManagementBlock = rootView.findViewById(R.id.no_fps_sbpay_account_management_block);
    this.sbpayAccountManagementBlock = rootView.findViewById(R.id.sbpay_account_management_block);
    this.sbpayAccountsList = rootView.findViewById(R.id.sbpay_accounts_list);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FpsSbpayAccountManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fps_sbpay_account_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FpsSbpayAccountManagementFragmentBinding bind(@NonNull View rootView) {
    return new FpsSbpayAccountManagementFragmentBinding(rootView);
  }
}
