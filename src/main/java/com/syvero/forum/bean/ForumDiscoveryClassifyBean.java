package com.syvero.forum.bean;

/**
 * A class of forums on the discovery page; this edition lists its forums without classes.
 */
public class ForumDiscoveryClassifyBean {
}
