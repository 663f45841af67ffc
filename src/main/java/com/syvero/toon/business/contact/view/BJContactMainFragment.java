/*
 * Extends the contact main screen with a government row appended below the parent's content.
 * Tapping the row asks the presenter, cast to BJContactMainPresenter, to load government data.
 * showAuthenticationUI picks among opening the verification page, showing an under-review toast,
 * or loading the data. Dialogs and pages are opened through AndroidRouter paths.
 */
package com.syvero.toon.business.contact.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.contact.presenter.BJContactMainPresenter;
import com.syvero.contact.view.ContactMainNewFragment;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class BJContactMainFragment extends ContactMainNewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initContentView() {
        super.initContentView();
        View govView = View.inflate(getActivity(), R.layout.item_contact_gov, null);
        govView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BJContactMainPresenter)mPresenter).loadGovernmentData();
            }
        });

        // super.initContentView must run first so mView exists. The cast requires the parent's
        // root to be a LinearLayout, and the row is added last at full width.
        LinearLayout mView = (LinearLayout) this.mView;
        mView.addView(govView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        showColleagueItem(true);

    }

    @Override
    public void showColleagueItem(boolean isShow) {
        super.showColleagueItem(isShow);
    }

    public void showOneButtonNoticeDialog(String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", getActivity());
        map.put("title", getString(R.string.prompt));
        map.put("message", message);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call();
    }

    /**
     * Status code L0 wins first and opens the audit URL and app id with requiredAuthLevel 1.
     * Otherwise a basic audit status of "2" shows a toast, and anything else loads government
     * data. Both arguments and their getData() results are dereferenced without null checks.
     */
    public void showAuthenticationUI(TNPUserNewAuditInfo userNewAuditInfo, TNPUserNewAuditStatus userNewAuditStatus) {
        // L0：打开认证页面
        if ("L0".equals(userNewAuditInfo.getData().getStatusCode())) {
            Map<String, Object> map = new HashMap<>();
            map.put("activity", getActivity());
            map.put("url", userNewAuditStatus.getData().getUserAuditUrl());
            map.put("appId", userNewAuditStatus.getData().getUserAuditAppId());
            map.put("requiredAuthLevel", 1);
            AndroidRouter.open("toon", "cityCoreProvider", "/openAppWithAuthInfo", map).call();
        }
        // 审核中
        else if ("2".equals(userNewAuditStatus.getData().getBasicAuditStatus().getStatus())) {
            ToastUtil.showTextViewPrompt(R.string.authentication_hint_unauthorized_audit);
        }
        else {
            ((BJContactMainPresenter)mPresenter).loadGovernmentData();
        }
    }

    @Override
    protected int statusBarColorMode() {
        return 4;
    }

}
