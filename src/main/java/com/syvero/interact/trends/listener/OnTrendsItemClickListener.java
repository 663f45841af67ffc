/*
 * Called with the news list item that the user clicked.
 */
package com.syvero.interact.trends.listener;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;

public interface OnTrendsItemClickListener {
    void onItemClick(TrendsHomePageListItem item);
}
