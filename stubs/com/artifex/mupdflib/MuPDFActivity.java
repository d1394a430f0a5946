/*
 * Stand-in for the MuPDF viewer library (com.artifex.mupdflib), which no registry serves: it does
 * not render the document, it only names the file it was given.
 */
package com.artifex.mupdflib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the name and path of the PDF file in the intent's data. */
public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String path = uri == null ? null : uri.getPath();
        TextView text = new TextView(this);
        text.setText(path == null ? "" : uri.getLastPathSegment() + "\n" + path);
        setContentView(text);
    }
}
