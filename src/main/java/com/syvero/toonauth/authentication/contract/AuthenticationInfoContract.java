/*
 * Declares the model side of the audit info screen: two Rx streams, each keyed by mobile number,
 * one for audit info and one for status.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

public interface AuthenticationInfoContract {
    interface Model {
        Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile);

        Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile);
    }
}
