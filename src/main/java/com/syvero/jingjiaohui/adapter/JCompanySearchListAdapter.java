/*
 * Shows company search results as a flat list. Each row shows the company name, with the first
 * match of the keyword in red, plus a role line and a photo loaded through ToonImageLoader.
 * Tapping a row opens the frame for that item's feed id. initKeyword should be called before the
 * rows are drawn, because it does not redraw them itself.
 */
package com.syvero.jingjiaohui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutputItem;
import com.syvero.jingjiaohui.bean.Node;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.router.FrameModuleRouter;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

public class JCompanySearchListAdapter extends JBaseAdapter {

    private Context context;
    private List<Node> datas;
    private String keyWord;

    private ToonDisplayImageConfig options;

    public JCompanySearchListAdapter(Context context, List<Node> datas) {
        this.context = context;
        // The caller's list is held by reference, not copied, so later changes to it appear after
        // notifyDataSetChanged.
        this.datas = datas;

        this.options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.j_company_list_default_icon)
                .showImageForEmptyUri(R.drawable.j_company_list_default_icon)
                .showImageOnFail(R.drawable.j_company_list_default_icon)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE).build();
    }

    /**
     * Only read by setTitle during the next getView; call notifyDataSetChanged to apply it to rows
     * already shown.
     */
    public void initKeyword(String keyWord){
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jjh_company_search_list_item_layout, null);
        }

        ImageView imageView = ViewHolder.get(convertView, R.id.iv_company_avatar);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_company_title);
        TextView tvSubTitle = ViewHolder.get(convertView, R.id.tv_company_suTitle);
        View dividerLine = ViewHolder.get(convertView, R.id.v_divider_line);

        // getCount returns 0 when datas is null, so getView is never reached with a null list.
        final Node node = datas.get(position);

        if (node != null) {
            JGetExhibitorsListOutputItem item = (JGetExhibitorsListOutputItem) node.getExtraData().get(JConfig.KEY_ITEM);

            setTitle(tvTitle, item.getUserName());
            tvSubTitle.setText(context.getString(R.string.j_company_pos, item.getOrgRoleName()));

            ToonImageLoader.getInstance().displayImage(item
                    .getPhoto(), imageView, options);
        }

        // The listener is set again on each bind, so a recycled row opens the node it now shows;
        // the context must be an Activity because of the cast.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameModuleRouter moduleRouter = new FrameModuleRouter();
                moduleRouter.openFrame((Activity) context, "", ((JGetExhibitorsListOutputItem) node.getExtraData().get(JConfig.KEY_ITEM)).getFeedId(), "");
            }
        });

        // Hides the divider under the last row only.
        dividerLine.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private void setTitle(TextView tvTitle, String title) {
        // Falls back to plain text when there is no keyword, no title, or no match.
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(title) || !title.contains(keyWord)) {
            tvTitle.setText(title);
        } else {
            SpannableString spannableString = new SpannableString(title);
            int colorRes = Color.parseColor("#DF3031");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorRes);
            // Only the first occurrence is colored. Example: title "ABCAB" with keyword "AB" gives
            // the range 0 to 2.
            int start = title.indexOf(keyWord);
            spannableString.setSpan(colorSpan, start, start + keyWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        }
    }
}
