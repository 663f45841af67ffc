/*
 * Feeds a grid of the user's functions from a copied list. Each function is drawn as a platform
 * two-line item, with its icon to the left of the title and, for the authentication function only,
 * its audit line below.
 */
package com.syvero.toon.business.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.business.workbench.bean.BJWorkBenchUserFunctionBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's functions: icon and title, and under the authentication function where the audit
 * stands.
 */
public class WorkBenchUserFunctionAdapter extends ArrayListAdapter<WorkBenchUserFunctionItem> {

    public WorkBenchUserFunctionAdapter(Context context) {
        super(context);
    }

    public void updateData(List<WorkBenchUserFunctionItem> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; a
        // null list fails here.
        setList(new ArrayList<>(list));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_2, null);
        }
        WorkBenchUserFunctionItem item = getItem(position);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        title.setText(item.getTitle());
        // The icon and the second line are set on every call, with the second line set to an empty
        // string for ordinary functions, because a recycled row would otherwise keep the previous
        // row's icon or audit text.
        title.setCompoundDrawablesWithIntrinsicBounds(item.getLocalIcon(), 0, 0, 0);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                item instanceof BJWorkBenchUserFunctionBean ? ((BJWorkBenchUserFunctionBean) item).getAuthDec() : "");
        return convertView;
    }
}
