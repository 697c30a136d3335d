package app.eventbus.index.document;

import android.content.Context;

import androidx.annotation.Nullable;

import com.drarezo.viewer.DocumentFragment;
import com.drarezo.viewer.OfficeDocumentFragment;
import com.drarezo.viewer.PdfFragment;

import java.io.File;
import java.util.Locale;

/**
 * Chooses the in-app viewer of a document by its extension: PDF pages, or the Office engine for
 * Word, Excel, PowerPoint and text files; none (null) for any other kind. The screen then opens
 * the file in it.
 */
public final class DocumentFragmentFactory {

    private DocumentFragmentFactory() {
    }

    @Nullable
    public static DocumentFragment newDocumentFragment(Context context, @Nullable File file, String extension, @Nullable String title) {
        if (extension == null) {
            return null;
        }
        DocumentFragment fragment;
        switch (extension.toLowerCase(Locale.ROOT)) {
            case "pdf":
                fragment = new PdfFragment();
                break;
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "txt":
                fragment = new OfficeDocumentFragment();
                break;
            default:
                return null;
        }
        if (title != null) {
            fragment.fileName = title;
        } else if (file != null) {
            fragment.fileName = file.getName();
        }
        return fragment;
    }
}
