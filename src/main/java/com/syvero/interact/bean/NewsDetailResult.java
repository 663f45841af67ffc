package com.syvero.interact.bean;

/**
 * A news item as its detail stands now: its counts.
 */
public class NewsDetailResult extends DoLikeBean {
}
