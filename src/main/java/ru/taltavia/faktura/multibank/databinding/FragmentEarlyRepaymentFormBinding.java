/*
 * Binds fragment_early_repayment_form to one object whose final fields point at its RelativeLayout
 * root and eighteen views under it, among them custom form controls, two RadioGroups and four
 * RadioButtons. Inflation goes through the two inflate overloads into bind, or a caller passes an
 * existing view to bind directly. bind looks up all eighteen views by ID in field order and throws
 * a NullPointerException naming the first one missing. Only when none is missing does it call the
 * private constructor, so every field is set once and is never null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

/**
 * Typed references to the eighteen views of fragment_early_repayment_form. mode and reduce are
 * ru.taltavia.faktura.multibank.ui.view.RadioGroup, not android.widget.RadioGroup, so the layout must
 * declare that class.
 */
public final class FragmentEarlyRepaymentFormBinding implements ViewBinding {
  /**
   * Separate from content, which is another RelativeLayout found inside the tree; getRoot returns
   * this one, the view bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextboxControl amount;

  @NonNull
  public final HideEmptyTextView bottomInfoBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final HideEmptyTextView closeDate;

  @NonNull
  public final HideEmptyTextView comment;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final HideEmptyTextView contract;

  @NonNull
  public final DateControl dateFull;

  @NonNull
  public final DateControl datePartial;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final RadioButton full;

  @NonNull
  public final LinearLayout loanCodes;

  @NonNull
  public final RadioGroup mode;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton partial;

  @NonNull
  public final RadioGroup reduce;

  @NonNull
  public final RadioButton reduceAmount;

  @NonNull
  public final RadioButton reduceTime;

  private FragmentEarlyRepaymentFormBinding(@NonNull RelativeLayout rootView,
      @NonNull TextboxControl amount, @NonNull HideEmptyTextView bottomInfoBlock,
      @NonNull AppCompatButton btn, @NonNull HideEmptyTextView closeDate,
      @NonNull HideEmptyTextView comment, @NonNull RelativeLayout content,
      @NonNull HideEmptyTextView contract, @NonNull DateControl dateFull,
      @NonNull DateControl datePartial, @NonNull FreeDocFormLayout formLayout,
      @NonNull RadioButton full, @NonNull LinearLayout loanCodes, @NonNull RadioGroup mode,
      @NonNull TextView name, @NonNull RadioButton partial, @NonNull RadioGroup reduce,
      @NonNull RadioButton reduceAmount, @NonNull RadioButton reduceTime) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottomInfoBlock = bottomInfoBlock;
    this.btn = btn;
    this.closeDate = closeDate;
    this.comment = comment;
    this.content = content;
    this.contract = contract;
    this.dateFull = dateFull;
    this.datePartial = datePartial;
    this.formLayout = formLayout;
    this.full = full;
    this.loanCodes = loanCodes;
    this.mode = mode;
    this.name = name;
    this.partial = partial;
    this.reduce = reduce;
    this.reduceAmount = reduceAmount;
    this.reduceTime = reduceTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarlyRepaymentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout params are
    // dropped; the caller must add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarlyRepaymentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent, if any, only supplies layout params; the
    // addView below is the single place where attaching happens.
    View root = inflater.inflate(R.layout.fragment_early_repayment_form, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a RelativeLayout holding all eighteen IDs; the cast happens only in the
   * final return, after every lookup has passed.
   */
  @NonNull
  public static FragmentEarlyRepaymentFormBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each missing view breaks out of this block to the throw after it; a complete layout returns
    // from inside and never reaches that code.
    missingId: {
      id = R.id.amount;
      TextboxControl amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottomInfoBlock;
      HideEmptyTextView bottomInfoBlock = rootView.findViewById(id);
      if (bottomInfoBlock == null) {
        break missingId;
      }

      // btn and name take their IDs from ru.taltavia.faktura.tkbbank.R. A lookup finds the view only if
      // that constant equals the ID in the inflated layout.
      id = ru.taltavia.faktura.tkbbank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_date;
      HideEmptyTextView closeDate = rootView.findViewById(id);
      if (closeDate == null) {
        break missingId;
      }

      id = R.id.comment;
      HideEmptyTextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contract;
      HideEmptyTextView contract = rootView.findViewById(id);
      if (contract == null) {
        break missingId;
      }

      id = R.id.date_full;
      DateControl dateFull = rootView.findViewById(id);
      if (dateFull == null) {
        break missingId;
      }

      id = R.id.date_partial;
      DateControl datePartial = rootView.findViewById(id);
      if (datePartial == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      // full and partial are looked up from rootView, not from mode, so bind only checks that they
      // exist somewhere in the tree, not which group holds them.
      id = R.id.full;
      RadioButton full = rootView.findViewById(id);
      if (full == null) {
        break missingId;
      }

      id = R.id.loan_codes;
      LinearLayout loanCodes = rootView.findViewById(id);
      if (loanCodes == null) {
        break missingId;
      }

      id = R.id.mode;
      RadioGroup mode = rootView.findViewById(id);
      if (mode == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.partial;
      RadioButton partial = rootView.findViewById(id);
      if (partial == null) {
        break missingId;
      }

      // The same applies to reduce and its buttons reduceAmount and reduceTime, which are resolved
      // independently of one another.
      id = R.id.reduce;
      RadioGroup reduce = rootView.findViewById(id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.reduce_amount;
      RadioButton reduceAmount = rootView.findViewById(id);
      if (reduceAmount == null) {
        break missingId;
      }

      id = R.id.reduce_time;
      RadioButton reduceTime = rootView.findViewById(id);
      if (reduceTime == null) {
        break missingId;
      }

      // All eighteen references are non-null at this point; the constructor takes them in the same
      // order as the fields are declared.
      return new FragmentEarlyRepaymentFormBinding((RelativeLayout) rootView, amount,
          bottomInfoBlock, btn, closeDate, comment, content, contract, dateFull, datePartial,
          formLayout, full, loanCodes, mode, name, partial, reduce, reduceAmount, reduceTime);
    }
    // For example, if everything up to form_layout is found but full is absent, id is R.id.full
    // and the message ends with its name in package:id/full form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
