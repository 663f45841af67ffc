package com.syvero.forum.bean;

import java.util.List;

/**
 * What the user wrote in the forums: comments and topics.
 */
public class MyForumDataBean {
    private List<String> comments;
    private List<String> topics;

    public List<String> getComments() {
        return comments;
    }

    public List<String> getTopics() {
        return topics;
    }

    public int getCommentCount() {
        return comments == null ? 0 : comments.size();
    }

    public int getContentCount() {
        return topics == null ? 0 : topics.size();
    }
}
