package com.syvero.db.dao.entity;

/**
 * The unread mark ("bubble") of an app on a card. The card server of this edition sends none, so
 * a card page's bubbles stay empty.
 */
public class BubbleDetail {
}
