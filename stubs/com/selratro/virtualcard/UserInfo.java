// Stand-in for the e-card SDK's UserInfo: the identity details sent with a user registration.
package com.selratro.virtualcard;

public class UserInfo {
    private String mPidType;
    private String mCell;
    private String mPidCd;
    private String mExtUserId;

    public UserInfo() {
    }

    public void setPidType(String pidType) {
        mPidType = pidType;
    }

    public void setCell(String cell) {
        mCell = cell;
    }

    public void setPidCd(String pidCd) {
        mPidCd = pidCd;
    }

    public void setExtUserId(String extUserId) {
        mExtUserId = extUserId;
    }

    String getPidCd() {
        return mPidCd;
    }
}
