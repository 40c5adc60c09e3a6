/*
 * Stand-in for the PDF viewer com.github.barteksc:android-pdf-viewer 1.x, not the real library:
 * only what PdfActivity calls, written from that caller.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
