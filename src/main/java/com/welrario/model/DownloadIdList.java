/*
 * Pairs a list of Downloads with a list of id strings, both held by reference in final fields. The
 * references can't be reassigned, but the lists themselves can still change.
 */
package com.welrario.model;

import java.util.List;

public class DownloadIdList {
    private final List<Downloads> _downList;
    private final List<String> _idList;

    public DownloadIdList(List<Downloads> down_list, List<String> idList) {
        this._downList = down_list;
        this._idList = idList;
    }

    public List<Downloads> getDownloadList() {
        return this._downList;
    }

    public List<String> getIdList() {
        return this._idList;
    }

}
