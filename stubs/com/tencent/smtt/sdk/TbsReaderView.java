// Stand-in for the X5 TbsReaderView (the served tbssdk 44286 throws "Current SDK not support TbsReaderView"): names the opened file.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {
    private static final List<String> FORMATS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** True for the document formats the reader shows. */
    public boolean preOpen(String fileExt, boolean download) {
        return FORMATS.contains(fileExt.toLowerCase());
    }

    /** Shows the file of "filePath" (by name) when it exists. */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        if (!file.isFile()) return;
        TextView name = new TextView(getContext());
        name.setText(file.getName());
        removeAllViews();
        addView(name);
    }

    public void onStop() {
        removeAllViews();
    }
}
