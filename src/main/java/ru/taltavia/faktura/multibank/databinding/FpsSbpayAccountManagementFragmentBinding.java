/*
 * Binds the fps_sbpay_account_management_fragment layout to typed fields: two plain View blocks
 * and the RecyclerView of accounts, each resolved once by id in the constructor. inflate builds
 * the tree unattached, adds it to the parent only if attachToParent is true, and hands the root to
 * bind. The root is kept as an untyped View, so no cast can fail.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FpsSbpayAccountManagementFragmentBinding implements ViewBinding {
  private final View rootView;
  public final View noFpsSbpayAccountManagementBlock;
  public final View sbpayAccountManagementBlock;
  public final RecyclerView sbpayAccountsList;

  private FpsSbpayAccountManagementFragmentBinding(View rootView) {
    this.rootView = rootView;
    this.noFpsSbpayAccountManagementBlock = rootView.findViewById(R.id.no_fps_sbpay_account_management_block);
    this.sbpayAccountManagementBlock = rootView.findViewById(R.id.sbpay_account_management_block);
    this.sbpayAccountsList = rootView.findViewById(R.id.sbpay_accounts_list);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FpsSbpayAccountManagementFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout parameters to the inflater. With attachToParent true
    // it must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fps_sbpay_account_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FpsSbpayAccountManagementFragmentBinding bind(View rootView) {
    return new FpsSbpayAccountManagementFragmentBinding(rootView);
  }
}
