/*
 * Serves IAuthenticationProvider by forwarding each call unchanged to one AuthenticationModel, so
 * other modules reach audit info and status without knowing the model.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.model.AuthenticationModel;

import rx.Observable;

public class AuthenticationProvider implements IAuthenticationProvider {
    /**
     * One model per provider, made with the provider; both methods share it.
     */
    private final AuthenticationModel model = new AuthenticationModel();

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        return model.newQueryUserAuditInfo(mobile);
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        return model.newQueryUserAuditStatus(mobile);
    }
}
