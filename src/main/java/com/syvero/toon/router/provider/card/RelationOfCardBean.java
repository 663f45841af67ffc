package com.syvero.toon.router.provider.card;

/**
 * A relation to build from one card to another, such as joining a group: the card that joins
 * (empty: the user's own card), the card joined, how and from where.
 */
public class RelationOfCardBean {
    private String fromFeedId;
    private String toFeedId;
    private String joinMethod;
    private int entryType;

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }
}
