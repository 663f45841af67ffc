/*
 * AuthenticationProvider answers both calls by handing them to AuthenticationModel; each returns
 * an Observable keyed by the user's mobile number.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

/**
 * The real-name module as other modules reach it.
 */
public interface IAuthenticationProvider {
    Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile);

    Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile);
}
