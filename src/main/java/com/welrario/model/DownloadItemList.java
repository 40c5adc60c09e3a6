/*
 * Pairs a list of Downloads with a list of path strings, held by reference in final fields.
 * Nothing checks that the two lists match in length or order.
 */
package com.welrario.model;

import java.util.List;

public class DownloadItemList {

    private final List<Downloads> _downloadList;
    private final List<String> _downPathList;

    public DownloadItemList(List<Downloads> download_list, List<String> download_path_list) {
        this._downloadList = download_list;
        this._downPathList = download_path_list;
    }

    public List<Downloads> getDownloadList() {
        return this._downloadList;
    }

    public List<String> getPathList() {
        return this._downPathList;
    }


}
