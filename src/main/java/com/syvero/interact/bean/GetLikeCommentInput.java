package com.syvero.interact.bean;

/**
 * Asks for the counts of the news whose ids are listed, comma separated.
 */
public class GetLikeCommentInput {
    private final String contentIds;

    public GetLikeCommentInput(String contentIds) {
        this.contentIds = contentIds;
    }
}
