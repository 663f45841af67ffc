/*
 * The requests of the government contacts feature, each returning an rx Observable of the server's
 * answer. The inputs carry the user id and, as each call needs, a unit id, a keyword, a message or
 * a call record.
 */
package com.syvero.toon.governmentcontact.model;

import com.syvero.toon.governmentcontact.bean.GovernmentCallRecordBean;
import com.syvero.toon.governmentcontact.bean.GovernmentGuestBookBean;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchOutput;

import rx.Observable;

/**
 * The government contacts server.
 */
public interface IGovernmentModel {
    Observable<GovernmentUnitOutput> queryPrimaryUnits(GovernmentUnitInput unitInput);

    Observable<GovernmentUnitOutput> queryAddedPrimaryUnits(GovernmentUnitInput unitInput);

    /**
     * Answers with what the unit named in the input holds: its sub-units, its staff and its
     * phones.
     */
    Observable<GovernmentOrgOutput> getUnitList(GovernmentOrgInput orgInput);

    /**
     * Add and delete answer with a bare Object; the callers here act only on success or failure.
     */
    Observable<Object> addPrimaryUnit(GovernmentOrgInput unitInput);

    Observable<Object> deletePrimaryUnit(GovernmentOrgInput unitInput);

    /**
     * One search finds both units and staff whose names hold the keyword.
     */
    Observable<GovernmentSearchOutput> search(GovernmentSearchInput searchInput);

    Observable<Object> leaveMessage(GovernmentGuestBookBean guestBookBean);

    Observable<Object> addCallRecord(GovernmentCallRecordBean callRecordBean);

    /**
     * Like queryPrimaryUnits, narrowed to units whose names hold the keyword.
     */
    Observable<GovernmentUnitSearchOutput> searchPrimaryUnits(GovernmentUnitSearchInput unitSearchInput);
}
