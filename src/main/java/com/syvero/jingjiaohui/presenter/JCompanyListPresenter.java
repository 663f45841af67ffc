/*
 * Loads the organization list, then the exhibitors of the first organization, and turns them into
 * a two-level Node tree: one category node per group, with one company child per exhibitor. It
 * also builds a matching industry filter list whose first, selected entry means "all". getOrgList
 * chains into getOrgExhibitorsList, and parseDataAndCallback stores the tree in resultCached.
 * getOrgExhibitorsListLocal then filters that cache in memory without a new request, and
 * getCachedData hands it out. Rx callbacks are observed on the main thread and go through the base
 * helpers that close the loading dialog.
 */
package com.syvero.jingjiaohui.presenter;

import android.text.TextUtils;

import com.syvero.jingjiaohui.bean.JGetExhibitorsListInput;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutput;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutputGroup;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutputItem;
import com.syvero.jingjiaohui.bean.JGetOrgIndustryListOutput;
import com.syvero.jingjiaohui.bean.JGetOrgListOutput;
import com.syvero.jingjiaohui.bean.JGetSearchOrgExhibitorsUserInput;
import com.syvero.jingjiaohui.bean.Node;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.contracts.JCompanyListContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JCompanyListPresenter extends JBasePresenter implements JCompanyListContract.Presenter {

    private JCompanyListContract.View mView;

    /**
     * Holds the category nodes from the last exhibitor load and is empty until then, so local
     * filtering before a load shows an empty list. getCachedData returns this same list, so expand
     * flags set here are seen by callers.
     */
    private ArrayList<Node> resultCached = new ArrayList<>();

    public JCompanyListPresenter(JCompanyListContract.View view) {
        super();

        this.mView = view;
    }

    @Override
    public void getOrgList() {
        // Needs a live view: mView is used here without the null check the callbacks make.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getOrgList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<JGetOrgListOutput>>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        processError(mView, e);
                    }

                    @Override
                    public void onNext(List<JGetOrgListOutput> datas) {
                        // The dialog is closed before the view gets the list. onCompleted closes
                        // it again through processComplete.
                        processNext(mView);
                        if(mView != null) {
                            mView.initOrgList(datas);
                        }
                        // A null or empty list still reaches the view above, but no exhibitor
                        // request follows.
                        if (datas == null || datas.isEmpty()) {
                            return;
                        }
                        // Only the first organization's exhibitors are fetched, with action type
                        // ACTION_TYPE_ALL.
                        JGetExhibitorsListInput input = new JGetExhibitorsListInput();
                        input.setActionType(JConfig.ACTION_TYPE_ALL);
                        input.setOrgUnitId(datas.get(0).getOrgUnitId());
                        getOrgExhibitorsList(input);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getOrgExhibitorsList(JGetExhibitorsListInput input) {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getOrgExhibitorsList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JGetExhibitorsListOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        processError(mView, e);
                    }

                    @Override
                    public void onNext(JGetExhibitorsListOutput datas) {
                        processNext(mView);
                        if (mView != null) {
                            // parseDataAndCallback calls mView directly, so this null check is
                            // what guards it.
                            parseDataAndCallback(datas.getExhibitors());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void seachOrgExhibitorsUser(JGetSearchOrgExhibitorsUserInput input) {

    }

    /**
     * Sets the same expand flag on every node in place. A null or empty list is left alone.
     */
    private void openOrCloseAllExhibitors(ArrayList<Node> ori, boolean isOpen) {
        if (ori == null || ori.isEmpty()) {
            return;
        }

        for (Node node : ori) {
            node.setExpand(isOpen);
        }
    }

    @Override
    public void getOrgExhibitorsListLocal(String industryId) {
        // The "all" filter id collapses every cached category and shows the whole cached list.
        if (TextUtils.equals(JConfig.COMPANY_FILETR_ALL, industryId) ) {
            openOrCloseAllExhibitors(resultCached, false);
            if(mView != null) {
                mView.initExhibitorsList(resultCached);
            }
        } else {
            if(mView != null) {

                // Any other id keeps the categories whose node id equals it, ignoring case, and
                // expands each match. For example, "r7" matches a category whose node id is "R7".
                // Matched nodes stay expanded in the cache until an "all" filter collapses them.
                List<Node> result = new ArrayList<>();

                for (Node node : resultCached) {
                    if (node.getNodeId().equalsIgnoreCase(industryId)) {
                        node.setExpand(true);
                        result.add(node);
                    }
                }

                mView.initExhibitorsList(result);
            }
        }
    }

    /**
     * Builds one collapsed category Node per group and one company child per exhibitor, storing
     * the exhibitor item in the child's extra data and a child count on the parent. It also
     * collects one industry entry per group after a leading "all" entry. The exhibitors list and
     * each group's exhibitor list must be non-null, since both are iterated directly.
     */
    private void parseDataAndCallback(List<JGetExhibitorsListOutputGroup> exhibitors) {

        ArrayList<Node> result = new ArrayList<>();

        ArrayList<JGetOrgIndustryListOutput> induss = new ArrayList<>();
        // The leading entry uses COMPANY_FILETR_ALL as its id, which is the value
        // getOrgExhibitorsListLocal treats as "show everything".
        JGetOrgIndustryListOutput all = new JGetOrgIndustryListOutput();
        all.setOrgUnitId(JConfig.COMPANY_FILETR_ALL);
        all.setOrgName("全部类型");
        induss.add(all);
        Node parent;
        Node child;
        for (JGetExhibitorsListOutputGroup group : exhibitors) {
            parent = new Node();

            JGetOrgIndustryListOutput indus = new JGetOrgIndustryListOutput();

            parent.setName(group.getOrgUnitName());

            indus.setOrgName(group.getOrgUnitName());
            // A group with no exhibitors keeps the group's name as its id.
            indus.setOrgUnitId(group.getOrgUnitName());
            parent.setNodeId(group.getOrgUnitName());
            parent.setParent(null);
            parent.setLevel(JConfig.CATEGORY_TYPE);
            parent.setExpand(false);
            // The count starts at 0 and goes up once per child below. A group with three
            // exhibitors ends at 3; a group with none stays at 0.
            parent.getExtraData().put(JConfig.KEY_ITEM_COUNT, 0);
            for (JGetExhibitorsListOutputItem item : group.getExhibitors()) {

                child = new Node();

                // Each pass overwrites the industry id and the parent nodeId, so both end as the
                // orgRoleId of the group's last exhibitor. That value is what
                // getOrgExhibitorsListLocal matches on.
                indus.setOrgUnitId(item.getOrgRoleId());

                child.getExtraData().put(JConfig.KEY_ITEM, item);
                parent.setNodeId(item.getOrgRoleId());

                child.setLevel(JConfig.COMPANY_TYPE);
                child.setParent(parent);

                parent.getChildren().add(child);
                // Reads back the boxed Integer stored above and writes count + 1.
                parent.getExtraData().put(JConfig.KEY_ITEM_COUNT, (int)parent.getExtraData().get(JConfig.KEY_ITEM_COUNT) + 1);
            }

            induss.add(indus);

            result.add(parent);
        }

        // Replaces the cache wholesale with the newly built nodes.
        resultCached = result;

        // induss always holds at least the "all" entry, so that entry is the one marked selected.
        if (induss != null && !induss.isEmpty()) {
            induss.get(0).setSelected(true);
        }

        // The industry list is delivered before the exhibitor list. mView is not checked here
        // because the only caller checks it first.
        mView.initIndustryList(induss);
        mView.initExhibitorsList(result);
    }

    @Override
    public ArrayList<Node> getCachedData() {
        return resultCached;
    }

    @Override
    public void onDestroyPresenter() {
        // Clears the view before the base teardown cancels the requests.
        mView = null;
        super.onDestroyPresenter();
    }
}
