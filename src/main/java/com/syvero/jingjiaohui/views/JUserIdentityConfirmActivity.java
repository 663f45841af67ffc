/*
 * Shows the identity name and ID code handed in through intent extras and submits either an
 * activation or, in the new-user flow, a registration with email, company name and industry.
 * initDataFromFront reads the extras and creates the presenter, and isNewUser then decides the
 * header title, which form fields are looked up and which listeners are attached. When submit is
 * pressed, doActiveUser validates the input and calls the presenter, which pulls its request data
 * back through getUserRegisterInput or getUserActiveInput. The chosen industry comes back through
 * onActivityResult and is stored in industryTypeOutput, which both the submit-state check and the
 * registration input read.
 */
package com.syvero.jingjiaohui.views;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.jingjiaohui.bean.JGetCompanyIndustryListOutput;
import com.syvero.jingjiaohui.bean.JUserActiveInput;
import com.syvero.jingjiaohui.bean.JUserRegisterInput;
import com.syvero.jingjiaohui.contracts.JUserActiveContract;
import com.syvero.jingjiaohui.presenter.JUserActivePresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.regex.Pattern;

public class JUserIdentityConfirmActivity extends BaseTitleActivity implements JUserActiveContract.View, View.OnClickListener {
    /**
     * Stays false when there is no intent or no "entranceType" extra, which selects the plain
     * activation flow with no extra fields.
     */
    private boolean isNewUser = false;
    private TextView tvRealName;
    private TextView tvRealIndentityCode;
    private EditText etEmail;
    private EditText etCompanyName;
    private TextView tvCompanyType;
    private View tvSubmit;
    private String userToonNo;
    /**
     * The empty defaults are replaced by getStringExtra, which returns null when an extra is
     * absent, so these can end up null.
     */
    private String userIdentityCode = "";
    private String userIdentityName = "";
    private FrameLayout flCompanyInfo;
    /**
     * Null until an industry is returned to onActivityResult; while null the submit button is not
     * selected and doActiveUser does not register.
     */
    private JGetCompanyIndustryListOutput industryTypeOutput = null;
    private JUserActiveContract.Presenter mPresenter = null;
    private String personToken;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new JUserActivePresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Passing the current value as the default keeps false when the extra is missing.
            isNewUser = intent.getBooleanExtra("entranceType", isNewUser);
            userToonNo = intent.getStringExtra("TOON_NO");
            userIdentityCode = intent.getStringExtra("ID_CODE");
            userIdentityName = intent.getStringExtra("ID_NAME");
            mPresenter.getIndustryList();
        }
        // The token is read whether or not an intent exists, and both the register and activate
        // inputs carry it.
        personToken = BJSharedPreferencesUtil.getInstance().getPersonToken();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setMiddleTitle(isNewUser ? "完善个人信息" : "用户激活");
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
        View contentView = LayoutInflater.from(this).inflate(R.layout.jjh_activity_new_user_register_layout, null);
        tvRealName = (TextView) contentView.findViewById(R.id.tv_realName);
        tvRealIndentityCode = (TextView) contentView.findViewById(R.id.tv_identity_code);
        tvRealName.setText(userIdentityName);
        tvRealIndentityCode.setText(userIdentityCode);
        // The email, company name and industry views are only looked up for new users, so in the
        // activation flow they stay null and only code guarded by isNewUser may touch them.
        if (isNewUser) {
            flCompanyInfo = (FrameLayout) contentView.findViewById(R.id.fl_company_info);
            etEmail = (EditText) contentView.findViewById(R.id.et_email);
            etCompanyName = (EditText) contentView.findViewById(R.id.et_company_name);
            tvCompanyType = (TextView) contentView.findViewById(R.id.tv_company_type);
            flCompanyInfo.setVisibility(View.VISIBLE);
        }
        tvSubmit = contentView.findViewById(R.id.tv_submit);
        // Activation needs no typed input, so submit starts selected; in the new-user flow it
        // waits for updateSubmitStatus.
        tvSubmit.setSelected(!isNewUser);
        return contentView;
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public JUserRegisterInput getUserRegisterInput() {
        JUserRegisterInput userRegisterInput = new JUserRegisterInput();
        userRegisterInput.setToonNO(userToonNo);
        userRegisterInput.setEmail(etEmail.getText().toString());
        userRegisterInput.setCompanyName(etCompanyName.getText().toString());
        userRegisterInput.setCompanyType(industryTypeOutput.getIndustryName());
        userRegisterInput.setOrgUnitId(industryTypeOutput.getIndustryId());
        userRegisterInput.setPersonToken(personToken);
        userRegisterInput.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        return userRegisterInput;
    }

    @Override
    public JUserActiveInput getUserActiveInput() {
        // Activation only needs the toon number, the person token and the mobile number stored in
        // preferences.
        JUserActiveInput userActiveInput = new JUserActiveInput(userToonNo, personToken);
        userActiveInput.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        return userActiveInput;
    }

    @Override
    public void onActiveSuccess() {
        // RESULT_OK also makes the selection screen that started this one finish itself.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Watchers are attached only when the form fields were found in onCreateContentView.
        if (isNewUser) {
            tvCompanyType.setOnClickListener(this);
            etEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit re-evaluates whether all three new-user inputs are present.
                    updateSubmitStatus();
                }
            });
            etCompanyName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateSubmitStatus();
                }
            });
        }

        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                doActiveUser();
                break;
            case R.id.tv_company_type:
                jumpCompanyTypeActivity();
                break;
        }
    }

    /**
     * Checks run in order: toon number, then non-empty fields and a chosen industry, then email
     * format, then name length. If a field is empty or no industry is chosen, nothing is sent and
     * no message appears.
     */
    private void doActiveUser() {
        if (TextUtils.isEmpty(userToonNo)) {
            ToastUtil.showTextViewPrompt("请检查 Toon标识 信息");
        } else {
            if (isNewUser) {
                if (checkEmpty(etEmail) && checkEmpty(etCompanyName) && null != industryTypeOutput) {
                    if (!checkEmail()) {
                        ToastUtil.showTextViewPrompt("您输入的邮箱格式不正确");
                    } else if (checkCompanyInfo()) {
                        ToastUtil.showTextViewPrompt("您输入的单位名称字数过多");
                    } else if (null != mPresenter) {
                        mPresenter.userRegister();
                    }
                }
            } else if (null != mPresenter) {
                mPresenter.userActive();
            }
        }
    }

    // The industry list is opened by the presenter
    private void jumpCompanyTypeActivity() {
        mPresenter.selectIndustry();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1011 with a "company_type" extra updates the industry; other results
        // leave it unchanged.
        if (resultCode == RESULT_OK && requestCode == 1011 && data != null && data.hasExtra("company_type")) {
            industryTypeOutput = (JGetCompanyIndustryListOutput) data.getSerializableExtra("company_type");
            if (industryTypeOutput != null) {
                tvCompanyType.setText(industryTypeOutput.getIndustryName());
            }
        }
        // Runs for every result, including cancellations, so the button state always matches the
        // current inputs.
        updateSubmitStatus();
    }

    private void updateSubmitStatus() {
        tvSubmit.setSelected(checkEmpty(etEmail) && checkEmpty(etCompanyName) && null != industryTypeOutput);
    }

    private boolean checkEmpty(EditText v) {
        // Whitespace-only text counts as filled, because TextUtils.isEmpty only checks the length.
        return null != v.getText() && !TextUtils.isEmpty(v.getText().toString());
    }

    private boolean checkEmail() {
        String rex = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern pattern = Pattern.compile(rex);
        return pattern.matcher(etEmail.getText().toString()).matches();
    }

    // Returns true when the company name is too long
    private boolean checkCompanyInfo() {
        // Trimming keeps leading and trailing spaces out of the count; a 26-character name returns
        // true and is refused, while 25 passes.
        String name = etCompanyName.getText().toString().trim();
        Log.e("name===", name);
        return name.length() > 25;
    }

}
