/*
 * Dialog under the send-printed-form title whose message joins the ID key and the document ID
 * stored in its arguments.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;

public class SendPrintedFormByEmailDialog extends DialogFragment {

    public static DialogFragment newInstance(String idKey, Long docId, String screenName) {
        SendPrintedFormByEmailDialog dialog = new SendPrintedFormByEmailDialog();
        Bundle args = new Bundle();
        args.putString("id_key", idKey);
        // The ID is stored as text, and a null Long becomes the string "null", which the message
        // then shows as is. Example: key "ID" and 42 give "ID: 42".
        args.putString("doc_id", String.valueOf(docId));
        args.putString("screen_name", screenName);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.send_printed_form)
                .setMessage(args.getString("id_key") + ": " + args.getString("doc_id"))
                .create();
    }
}
