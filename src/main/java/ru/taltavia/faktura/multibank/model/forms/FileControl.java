/*
 * A text view that shows an attachment's file name and starts its download. setDownloadMode stores
 * the kind, name, document id and index, and shows the name. A tap hands the control to the
 * fragment only when that fragment implements IDownloadListener and a document id is set. action
 * builds the request parameters from the kind, id and index and passes them, with the file name,
 * to ActionUtils.downloadFile; it reads fragment.getActivity(), so setFragment must come first.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.Manifest;
import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile;
import ru.taltavia.faktura.multibank.util.ActionUtils;

public class FileControl extends AppCompatTextView {

    public interface IDownloadListener {
        void download(FileControl control);
    }

    private Fragment fragment;
    private String kind;
    private String fileName;
    private Long docId;
    private int index;

    public FileControl(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (fragment instanceof IDownloadListener && docId != null) ((IDownloadListener) fragment).download(this);
        });
    }

    public void setDownloadMode(String kind, String fileName, Long docId, int index) {
        this.kind = kind;
        this.fileName = fileName;
        this.docId = docId;
        this.index = index;
        setText(fileName);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getPermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @StringRes
    public int getDeniedText() {
        return R.string.storage_permission_denied;
    }

    public void action() {
        ActionUtils.downloadFile(fragment.getActivity(), fileName, DownloadFile.getParametersForAttachment(kind, docId, index));
    }
}
