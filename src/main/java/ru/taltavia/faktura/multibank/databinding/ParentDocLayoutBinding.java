package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ParentDocLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final View attach;

  @NonNull
  public final View answered;

  private ParentDocLayoutBinding(@NonNull CardView rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView date, @NonNull View attach, @NonNull View answered) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.date = date;
    this.attach = attach;
    this.answered = answered;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentDocLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parent_doc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentDocLayoutBinding bind(@NonNull View rootView) {
    return new ParentDocLayoutBinding((CardView) rootView, rootView.findViewById(R.id.image), rootView.findViewById(R.id.title), rootView.findViewById(R.id.date), rootView.findViewById(R.id.attach), rootView.findViewById(R.id.answered));
  }
}
