/*
 * Id and name of one topic, filled by Gson inside the header module list.
 */
package com.syvero.topline.bean;

/**
 * A recommended topic.
 */
public class HotTalkBean {
    private String subjectsId;
    private String topicName;

    public String getSubjectsId() {
        return subjectsId;
    }

    public String getTopicName() {
        return topicName;
    }
}
