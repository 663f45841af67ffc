/*
 * Lets the user pick between a new-user and an existing-user activation, then opens
 * JUserIdentityConfirmActivity with the name, certificate number and toon number taken from the
 * serialized "data" extra. The choice is sent as "entranceType", and a RESULT_OK coming back from
 * that screen closes this one as well.
 */
package com.syvero.jingjiaohui.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.jingjiaohui.bean.UserActiveGuideInput;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

@Deprecated
public class JUserIdentitySelectActivity extends BaseTitleActivity implements View.OnClickListener {
    private FrameLayout flNewUser;
    private FrameLayout flOldUser;
    private View newUserStatus;
    private View oldUserStatus;
    private View tvSubmit;
    /**
     * Stays null when the intent has no "data" extra, in which case submit starts nothing.
     */
    private UserActiveGuideInput input = null;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null != getIntent() && null != getIntent().getSerializableExtra("data")) {
            input = (UserActiveGuideInput) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setMiddleTitle("选择身份");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.jjh_activity_select_identity_layout, null);
        flNewUser = (FrameLayout) contentView.findViewById(R.id.fl_new_user);
        flOldUser = (FrameLayout) contentView.findViewById(R.id.fl_old_user);
        newUserStatus = contentView.findViewById(R.id.iv_new_user_status);
        oldUserStatus = contentView.findViewById(R.id.iv_old_user_status);
        tvSubmit = contentView.findViewById(R.id.tv_submit);
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        flNewUser.setOnClickListener(this);
        flOldUser.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Only the new-user marker is read: with no option picked this passes false and
                // starts the existing-user activation.
                jumpActivity(newUserStatus.isSelected());
                break;
            case R.id.fl_new_user:
                // The two options are mutually exclusive, so picking one clears the other.
                newUserStatus.setSelected(true);
                oldUserStatus.setSelected(false);
                updateStatus();
                break;
            case R.id.fl_old_user:
                oldUserStatus.setSelected(true);
                newUserStatus.setSelected(false);
                updateStatus();
                break;
        }
    }

    private void updateStatus() {
        // Once either option is picked, one marker always remains selected, so the button never
        // returns to unselected.
        tvSubmit.setSelected(newUserStatus.isSelected() || oldUserStatus.isSelected());
    }

    /*
*   isNewUser :true 新用户激活；false:老用户激活
* */
    public void jumpActivity(boolean isNewUser) {
        // Any missing level in the input chain makes submit do nothing, without any message.
        if (null != input && null != input.getInfo() && null != input.getInfo().getData()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("entranceType", isNewUser);
            bundle.putString("ID_NAME", input.getInfo().getData().getUserName());
            bundle.putString("ID_CODE", input.getInfo().getData().getCertificateNo());
            bundle.putString("TOON_NO", input.getInfo().getData().getToonNo());
            // The request code comes from the input, and the confirm screen's result arrives in
            // onActivityResult.
            SpecialStartActivitiesUtil.getInstance().startActivityForResult(this, bundle, JUserIdentityConfirmActivity.class, input.getRequestCode());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK closes this screen; other results
        // leave it open for another choice.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
