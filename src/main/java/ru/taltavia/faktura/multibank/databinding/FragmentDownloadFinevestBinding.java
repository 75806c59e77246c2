/*
 * Holds typed, non-null references to the ConstraintLayout root of fragment_download_finevest and
 * eight views inside it: five TextViews, a button, a checkbox and an ImageView. Both inflate
 * overloads funnel into bind. bind looks each view up by ID and stops at the first one absent,
 * throwing a NullPointerException that names it; otherwise it builds the instance through the
 * private constructor. The fields are final and assigned only there, so a binding never changes
 * which views it refers to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDownloadFinevestBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadFinevestFragmentAgreementText;

  @NonNull
  public final TextView downloadFinevestFragmentAppName;

  @NonNull
  public final TextView downloadFinevestFragmentAppNameDescription;

  @NonNull
  public final AppCompatButton downloadFinevestFragmentButton;

  @NonNull
  public final CheckBox downloadFinevestFragmentCheckBox;

  @NonNull
  public final ImageView downloadFinevestFragmentIcon;

  @NonNull
  public final TextView downloadFinevestFragmentUserName;

  @NonNull
  public final TextView downloadFinevestFragmentUserNameDescription;

  private FragmentDownloadFinevestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadFinevestFragmentAgreementText,
      @NonNull TextView downloadFinevestFragmentAppName,
      @NonNull TextView downloadFinevestFragmentAppNameDescription,
      @NonNull AppCompatButton downloadFinevestFragmentButton,
      @NonNull CheckBox downloadFinevestFragmentCheckBox,
      @NonNull ImageView downloadFinevestFragmentIcon,
      @NonNull TextView downloadFinevestFragmentUserName,
      @NonNull TextView downloadFinevestFragmentUserNameDescription) {
    this.rootView = rootView;
    this.downloadFinevestFragmentAgreementText = downloadFinevestFragmentAgreementText;
    this.downloadFinevestFragmentAppName = downloadFinevestFragmentAppName;
    this.downloadFinevestFragmentAppNameDescription = downloadFinevestFragmentAppNameDescription;
    this.downloadFinevestFragmentButton = downloadFinevestFragmentButton;
    this.downloadFinevestFragmentCheckBox = downloadFinevestFragmentCheckBox;
    this.downloadFinevestFragmentIcon = downloadFinevestFragmentIcon;
    this.downloadFinevestFragmentUserName = downloadFinevestFragmentUserName;
    this.downloadFinevestFragmentUserNameDescription = downloadFinevestFragmentUserNameDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadFinevestBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given layout params from a
    // container, so the caller must place getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadFinevestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only shapes the root's layout params,
    // and attaching is left to the addView call so it happens at most once.
    View root = inflater.inflate(R.layout.fragment_download_finevest, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain all eight IDs and must itself be a ConstraintLayout. The cast is applied
   * only after every lookup succeeds, so a wrong root type surfaces as ClassCastException rather
   * than as a missing-view error.
   */
  @NonNull
  public static FragmentDownloadFinevestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null breaks out of this block; if AppName and Icon
    // were both missing, only AppName would be reported, because it is checked earlier.
    missingId: {
      // IDs here are drawn from two R classes, this package's and ru.taltavia.faktura.tkbbank.R. Each
      // lookup succeeds only while its constant equals the ID in the inflated layout.
      id = ru.taltavia.faktura.tkbbank.R.id.downloadFinevestFragmentAgreementText;
      TextView downloadFinevestFragmentAgreementText = rootView.findViewById(id);
      if (downloadFinevestFragmentAgreementText == null) {
        break missingId;
      }

      id = R.id.downloadFinevestFragmentAppName;
      TextView downloadFinevestFragmentAppName = rootView.findViewById(id);
      if (downloadFinevestFragmentAppName == null) {
        break missingId;
      }

      id = R.id.downloadFinevestFragmentAppNameDescription;
      TextView downloadFinevestFragmentAppNameDescription = rootView.findViewById(id);
      if (downloadFinevestFragmentAppNameDescription == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.downloadFinevestFragmentButton;
      AppCompatButton downloadFinevestFragmentButton = rootView.findViewById(id);
      if (downloadFinevestFragmentButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.downloadFinevestFragmentCheckBox;
      CheckBox downloadFinevestFragmentCheckBox = rootView.findViewById(id);
      if (downloadFinevestFragmentCheckBox == null) {
        break missingId;
      }

      id = R.id.downloadFinevestFragmentIcon;
      ImageView downloadFinevestFragmentIcon = rootView.findViewById(id);
      if (downloadFinevestFragmentIcon == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.tkbbank.R.id.downloadFinevestFragmentUserName;
      TextView downloadFinevestFragmentUserName = rootView.findViewById(id);
      if (downloadFinevestFragmentUserName == null) {
        break missingId;
      }

      id = R.id.downloadFinevestFragmentUserNameDescription;
      TextView downloadFinevestFragmentUserNameDescription = rootView.findViewById(id);
      if (downloadFinevestFragmentUserNameDescription == null) {
        break missingId;
      }

      // Runs only when all eight views were found, so none of the @NonNull fields can be null.
      return new FragmentDownloadFinevestBinding((ConstraintLayout) rootView,
          downloadFinevestFragmentAgreementText, downloadFinevestFragmentAppName,
          downloadFinevestFragmentAppNameDescription, downloadFinevestFragmentButton,
          downloadFinevestFragmentCheckBox, downloadFinevestFragmentIcon,
          downloadFinevestFragmentUserName, downloadFinevestFragmentUserNameDescription);
    }
    // id still holds the failing constant, whichever R class it came from; getResourceName turns
    // it into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
