package com.syvero.interact.bean;

/**
 * Asks for a page (from 1) of a news list of one type.
 */
public class InteractMainListInput {
    private final String type;
    private final int page;
    private final int size;

    public InteractMainListInput(String type, int page, int size) {
        this.type = type;
        this.page = page;
        this.size = size;
    }
}
