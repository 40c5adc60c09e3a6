/*
 * Pairs one Downloads object with an int count, both set only by the constructor and read back
 * unchanged.
 */
package com.welrario.model;

public class DownloadMedia {
    private Downloads _download;
    private int _mediaCount = 0;

    public DownloadMedia(Downloads _download, int _mediaCount) {
        this._download = _download;
        this._mediaCount = _mediaCount;
    }

    public Downloads getDownload() {
        return this._download;
    }

    public int getMediaCount() {
        return this._mediaCount;
    }
}
