/*
 * Shows the exhibitor list as a tree of Node rows: category rows expand and collapse, and company
 * rows open a feed frame. Data arrives through presenter callbacks. initDataForActivity creates
 * the presenter and requests the org list, and the list, spinners and popups are filled only when
 * initOrgList, initIndustryList and initExhibitorsList are called. Two spinners open a shared
 * full-screen PopupWindow anchored under the conditions view. Choosing an org sends a new
 * exhibitor request to the presenter, while choosing an industry goes to the presenter's local
 * variant. The search area opens JCompanySearchListActivity with the presenter's cached data in a
 * bundle.
 */
package com.syvero.jingjiaohui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvero.jingjiaohui.adapter.JBaseAdapter;
import com.syvero.jingjiaohui.adapter.JCompanyListAdapter;
import com.syvero.jingjiaohui.adapter.JIndusListAdapter;
import com.syvero.jingjiaohui.adapter.JOrgListAdapter;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListInput;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutputItem;
import com.syvero.jingjiaohui.bean.JGetOrgIndustryListOutput;
import com.syvero.jingjiaohui.bean.JGetOrgListOutput;
import com.syvero.jingjiaohui.bean.Node;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.contracts.JCompanyListContract;
import com.syvero.jingjiaohui.presenter.JCompanyListPresenter;
import com.syvero.jingjiaohui.router.FrameModuleRouter;
import com.syvero.jingjiaohui.views.widgets.JSpinner;
import com.syvero.jingjiaohui.views.widgets.JSpinnerNoLimit;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @PackageName:com.syvero.jingjiaohui.views
 * @ClassName:JCompanyListActivity
 * @Description:展商列表
 */
public class JCompanyListActivity extends JBaseActivity implements JCompanyListContract.View, View.OnClickListener {
    private static final String TAG = JCompanyListActivity.class.getSimpleName();

    /**
     * Created in initDataForActivity; the search and option click handlers call it and rely on
     * that having run.
     */
    private JCompanyListContract.Presenter mPresenter;

    private View rootView;
    private View vSearchArea;
    private JSpinnerNoLimit spYear;
    private JSpinner spCategory;
    private View vConditions;

    private ListView mListView;
    /**
     * Stays null until the first initExhibitorsList call, so list item clicks before then are
     * ignored.
     */
    private JCompanyListAdapter mAdapter;
    private JOrgListAdapter orgListAdapter;

    /**
     * Filled by appending in initOrgList and shared with every JOrgListAdapter built for the year
     * popup, so the selected flags set on these objects are the ones that adapter receives.
     */
    private List<JGetOrgListOutput> orgDatas = new ArrayList<>();

    /**
     * Holds only the most recently shown popup; the option and background click handlers dismiss
     * whatever this points to at that moment.
     */
    Solve7PopupWindow popupWindow;

    @Override
    public Header onCreateHeader(RelativeLayout rlCustomTitle) {

        Header.Builder builder = new Header.Builder(this, rlCustomTitle);
        builder.setTitle(getResources().getString(R.string.j_company_list_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.j_activity_company_list, null);
        mListView = (ListView) rootView.findViewById(R.id.j_company_list_datas);
        vSearchArea = rootView.findViewById(R.id.j_company_list_search_area);
        spYear = (JSpinnerNoLimit) rootView.findViewById(R.id.j_company_list_which);
        spCategory = (JSpinner) rootView.findViewById(R.id.j_company_list_category);
        vConditions = rootView.findViewById(R.id.j_company_list_conditions_choose);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        vSearchArea.setOnClickListener(this);
        spYear.setOnClickListener(this);
        spCategory.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // position indexes the adapter's currently shown nodes, so rows hidden under
                    // collapsed categories are not counted.
                    Node node = mAdapter.getShowNodeList().get(position);
                    // Category rows toggle their children in place. Company rows read the
                    // exhibitor item stored under KEY_ITEM in the node's extra data and open its
                    // feed id. Any other level does nothing.
                    if (node.getLevel() == JConfig.CATEGORY_TYPE) {
                        mAdapter.expandOrCollapse(position);
                    } else if (node.getLevel() == JConfig.COMPANY_TYPE) {
                        //需要跳转，跳转feed
                        FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
                        frameModuleRouter.openFrame(JCompanyListActivity.this, "", ((JGetExhibitorsListOutputItem) node.getExtraData().get(JConfig.KEY_ITEM)).getFeedId(),"");
                    }
                }
            }
        });
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
    }

    /**
     * Replaced wholesale by initIndustryList, unlike orgDatas; each category popup builds its
     * adapter from whatever list this points to when it opens.
     */
    private List<JGetOrgIndustryListOutput> indusDatas = new ArrayList<>();

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        mPresenter = new JCompanyListPresenter(this);
        mPresenter.getOrgList();
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == vSearchArea) {
            Intent i = new Intent();
            i.setClass(this, JCompanySearchListActivity.class);
            Bundle bundle = new Bundle();
            // The cached data must be Serializable to travel in the Bundle, which is itself stored
            // under the same key; the search screen unpacks both levels.
            bundle.putSerializable(JConfig.KEY_SEARCH_DATA, mPresenter.getCachedData());
            i.putExtra(JConfig.KEY_SEARCH_DATA, bundle);
            startActivity(i);
        } else if (v == spYear) {
            // While the popup is open, and for 100 ms after it closes, isOpen stays true and a tap
            // is only logged, so a tap that closes the popup does not reopen it at once.
            if (spYear.isOpen()) {
                ToonLog.log_d(TAG, "already open,auto dissmiss");
            } else {
                // The spinner is flipped open here and flipped back only by the delayed dismiss
                // callback, so each open is paired with one close.
                spYear.switchStatus();
                showConditionSelect(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        spYear.setTitle(orgDatas.get(position).getOrgUnitName());
                        popupWindow.dismiss();
                        //请求数据
                        JGetExhibitorsListInput input = new JGetExhibitorsListInput();
                        input.setOrgUnitId(orgDatas.get(position).getOrgUnitId());
                        input.setActionType(JConfig.ACTION_TYPE_ALL);
                        // Flags are cleared first so that exactly one org is marked selected when
                        // the next popup's adapter is built.
                        for (JGetOrgListOutput data:orgDatas) {
                            data.setSelected(false);
                        }
                        orgDatas.get(position).setSelected(true);
                        mPresenter.getOrgExhibitorsList(input);
                    }
                }, new OnDissMissListener() {
                    @Override
                    public void onDismiss() {
                        spYear.switchStatus();
                    }
                }, new JOrgListAdapter(this, orgDatas));
            }
        } else if (v == spCategory) {
            if (spCategory.isOpen()) {
                ToonLog.log_d(TAG, "already open,auto dissmiss");
            } else {
                spCategory.switchStatus();
                showConditionSelect(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        spCategory.setTitle(indusDatas.get(position).getOrgName());
                        popupWindow.dismiss();

                        //请求数据
                        for (JGetOrgIndustryListOutput data:indusDatas) {
                            data.setSelected(false);
                        }
                        indusDatas.get(position).setSelected(true);
                        // Unlike the year choice, no request input is built; the industry's org
                        // unit id goes straight to the presenter's local method.
                        mPresenter.getOrgExhibitorsListLocal(indusDatas.get(position).getOrgUnitId());
                    }
                }, new OnDissMissListener() {
                    @Override
                    public void onDismiss() {
                        spCategory.switchStatus();
                    }
                }, new JIndusListAdapter(this, indusDatas));
            }
        }
    }

//--------------presenter回调------------------

    @Override
    public void initOrgList(List<JGetOrgListOutput> orglist) {
        // Appends to the list shared with the year popup adapters, then preselects the first org
        // and shows its name as the spinner title; an empty result leaves the title unchanged.
        orgDatas.addAll(orglist);
        if (orgDatas.size() > 0) {
            orgDatas.get(0).setSelected(true);
            spYear.setTitle(orgDatas.get(0).getOrgUnitName());
        }
    }

    @Override
    public void initIndustryList(List<JGetOrgIndustryListOutput> indusList) {
        indusDatas = indusList;
        spCategory.setTitle(indusDatas.get(0).getOrgName());
    }

    @Override
    public void initExhibitorsList(List<Node> datas) {
        // The first result creates and attaches the adapter, and later results, such as after an
        // org or industry choice, are pushed into that same adapter with refreshData.
        if (mAdapter == null) {
            mAdapter = new JCompanyListAdapter(this, datas);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.refreshData(datas);
        }
    }

    //----------点击逻辑-------

    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    private interface OnDissMissListener {
        void onDismiss();
    }

    /**
     * Builds and shows a fresh popup for one spinner. The caller supplies the adapter holding the
     * options, a callback for the chosen position, and a callback that runs after the popup
     * closes.
     */
    private void showConditionSelect(final OnItemClickListener onItemClickListener, final OnDissMissListener onDissMissListener, JBaseAdapter adapter) {
        View contentView = LayoutInflater.from(JCompanyListActivity.this).inflate(R.layout.j_company_check_listview, null, false);
        // The inflated root surrounds the option list, so a tap on it outside the list closes the
        // popup without a choice.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView lv = (ListView) contentView.findViewById(R.id.j_check_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(position);
            }
        });
        lv.setAdapter(adapter);

        // The new popup replaces the field, which the option and background click handlers use to
        // dismiss it.
        popupWindow = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //延时100毫秒后回调关闭事件
                Handler handler = new Handler();
                // The close callback runs 100 ms late through a Handler, so the spinner's isOpen
                // stays true briefly and the onClick guard absorbs a tap that arrives while the
                // popup is closing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDissMissListener.onDismiss();
                    }
                }, 100);
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //半透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Touches outside the popup dismiss it, and that dismissal also runs the delayed close
        // callback above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置好参数之后再show
        contentView.getWidth();
        // Anchored under the conditions view, so the options open just below it.
        popupWindow.showAsDropDown(vConditions);
    }

    /**
     * PopupWindow that, on API 24 and above, sets its height to the space between the anchor's
     * visible bottom edge and the screen bottom before dropping down. For example, with a
     * 1920-pixel screen and an anchor bottom at 400, the height becomes 1520. On older versions
     * the MATCH_PARENT height from the constructor is kept.
     */
    public class Solve7PopupWindow extends PopupWindow {
        public Solve7PopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上：高度设为锚点下方到屏幕底部的距离
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }
    }

}
