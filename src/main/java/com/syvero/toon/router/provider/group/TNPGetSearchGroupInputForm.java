package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * A search for groups by their numbers.
 */
public class TNPGetSearchGroupInputForm {
    private List<String> groupNoList;

    public void setGroupNoList(List<String> groupNoList) {
        this.groupNoList = groupNoList;
    }
}
