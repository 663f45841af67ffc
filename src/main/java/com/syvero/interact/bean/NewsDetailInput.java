/*
 * Request body that asks for one news item's detail by its content id.
 */
package com.syvero.interact.bean;

public class NewsDetailInput {
    private final String contentId;

    public NewsDetailInput(String contentId) {
        this.contentId = contentId;
    }
}
