package com.syvero.forum.adapter;

/**
 * The pages of the discovery tab's forum classes; this edition lists its forums without classes.
 */
public class ForumDiscoveryViewPagerAdapter {
}
