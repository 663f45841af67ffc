/*
 * Lets the user pick a company type from a list passed in as JSON in the "data" extra. Tapping a
 * row marks it in the adapter and redraws the list. After 500 ms, the chosen entry is put on the
 * launching intent as "company_type" and returned with RESULT_OK, and the activity finishes.
 * onDestroy unsubscribes the pending timer.
 */
package com.syvero.jingjiaohui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.jingjiaohui.adapter.JBaseAdapter;
import com.syvero.jingjiaohui.bean.JGetCompanyIndustryListOutput;
import com.syvero.jingjiaohui.bean.JUserGetIndustryTypeOutput;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class JUserCompanyTypeChooseActivity extends BaseTitleActivity {

    /**
     * Stays null when the extra is missing or empty. initView then replaces it with an empty list,
     * so the adapter and the result lookup never see null.
     */
    private List<JGetCompanyIndustryListOutput> types = null;

    private ListView lvCompanyTypeList = null;

    private MyAdapter adapter = null;

    private Subscription timer = null;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            String json = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(json)) {
                types = JsonConversionUtil.fromJsonList(json,JGetCompanyIndustryListOutput.class);
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent);
        builder.setTitle("单位类型");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBackPressed without setting a result, so the
                // caller receives the default cancelled result.
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.jjh_activity_company_type_layout, null);
        lvCompanyTypeList = (ListView) contentView.findViewById(R.id.lv_company_type_list);
        initView();
        return contentView;
    }

    private void initView() {
        if (types == null) {
            types = new ArrayList<>();
        }
        adapter = new MyAdapter(this,types);
        lvCompanyTypeList.setAdapter(adapter);
        lvCompanyTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in the adapter, where getView reads it to show the check
                // mark.
                adapter.setSelectType(position);
                adapter.notifyDataSetChanged();
                // return the chosen type after a short delay so the selection mark is visible
                timer = Observable.interval(500,TimeUnit.MILLISECONDS).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The launching intent is reused as the result. The selected index is read
                        // when the timer fires, not at tap time.
                        Intent mIntent = getIntent();
                        mIntent.putExtra("company_type",types.get(adapter.getSelectType()));
                        setResult(Activity.RESULT_OK,mIntent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending delay so that its callback cannot set a result and finish an activity
        // that is already destroyed.
        if (timer != null) {
            timer.unsubscribe();
        }
    }



    /**
     * Renders the type names and marks one selected row. selectType is -1 until a row is tapped,
     * and -1 matches no row.
     */
    private class MyAdapter extends JBaseAdapter<JUserGetIndustryTypeOutput> {

        private int selectType = -1;

        private List<JGetCompanyIndustryListOutput> data = null;

        private Context context = null;

        public MyAdapter(Context mContext, List<JGetCompanyIndustryListOutput> mData){
            this.context = mContext;
            this.data = mData;
        }

        public int getSelectType() {
            return selectType;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return data == null?0:data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; otherwise the recycled
                // one is refilled.
                convertView = LayoutInflater.from(context).inflate(R.layout.jjh_item_company_type_layout, null);
            }
            TextView tvCompanyTypeName = (TextView) ViewHolder.get(convertView,R.id.tv_company_type_name);
            View companyStatus = ViewHolder.get(convertView,R.id.iv_company_type_status);
            tvCompanyTypeName.setText(data.get(position).getIndustryName());
            // Only the row whose position equals the selection shows the mark. For example, with
            // selectType 2 only the third row shows it.
            companyStatus.setVisibility(getSelectType() == position?View.VISIBLE:View.GONE);
            convertView.findViewById(R.id.v_divider_line)
                    .setVisibility(position == data.size()-1?View.GONE:View.VISIBLE);
            return convertView;
        }
    }
}
