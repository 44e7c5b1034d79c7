/*
 * LoginStateManager fills this holder from a LoginResult; on failure only the error code is set,
 * so every other field keeps its default of null or 0.
 */
package com.weldatra.open;

/**
 * Login result handed to IGPUserObsv: code 1 with the user's id and token, or -1.
 */
public class GPUserResult {
    private int mErrCode;
    /**
     * Filled from LoginResult.getUserId, not from its account name.
     */
    private String accountNo;
    private String token;
    /**
     * Copied from LoginResult; the same values also go into AuthenticationResult's static fields.
     */
    private int ageStatus;
    private String birthday;
    /**
     * Copied from LoginResult.getExtraParam.
     */
    private String extra_param;

    public int getmErrCode() {
        return mErrCode;
    }

    public void setmErrCode(int mErrCode) {
        this.mErrCode = mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getExtra_param() {
        return extra_param;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }
}
