/*
 * Each method sends one analytics event, named for the header spot, with its fields joined by
 * single spaces, for example "id title". A null field appears as the text "null".
 */
package com.syvero.topline.util;

import com.syvero.toon.third.sensors.SensorsAnalytics;
import com.syvero.topline.bean.AppServiceBean;

/**
 * The headlines' analytics events.
 */
public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public static void StatisticsHeadLines(String text, String linkUrl) {
        SensorsAnalytics.track("HeadLinesBanner", text + " " + linkUrl);
    }

    public static void StatisticsHeadService(AppServiceBean bean) {
        SensorsAnalytics.track("HeadLinesService", bean.getAppId() + " " + bean.getAppTitle());
    }

    public static void StatisticsHeadTopic(String subjectsId, String topicName, String from) {
        SensorsAnalytics.track("HeadLinesTopic", subjectsId + " " + topicName + " " + from);
    }
}
