/*
 * Data holder for a server login answer: AutoLoginTask casts it from the handler message, and
 * LoginStateManager stores it as the session and copies its user id, token, age status, birthday
 * and extra param into the game's GPUserResult. MCApi reads the user id and token for its signed
 * requests.
 */
package com.weldatra.paysdk.bean;

import java.util.List;

/**
 * A successful login answered by the SDK server.
 */
public class LoginResult {
    private String status;
    private String msg;
    /**
     * The id reported to the game as GPUserResult's accountNo and sent as user_id in session
     * requests.
     */
    private String userId;
    private String token;
    private String extraParam;
    /**
     * Copied on login to both GPUserResult and the static AuthenticationResult.AgeStatus.
     */
    private int ageStatus;
    private String birthday;
    private int openSmallAccount;
    /**
     * The account name saved to preferences and shown by MCApi.showFloating; registrations are
     * also reported under it.
     */
    private String account;
    private String password;
    /**
     * Sub-accounts of the login, each a SmallAccount; null until set.
     */
    private List<SmallAccount> smallAccountList;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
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

    public void setOpenSmallAccount(int openSmallAccount) {
        this.openSmallAccount = openSmallAccount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<SmallAccount> getSmallAccountList() {
        return smallAccountList;
    }

    public void setSmallAccountList(List<SmallAccount> smallAccountList) {
        this.smallAccountList = smallAccountList;
    }

    /** A sub-account of the login. */
    public static class SmallAccount {
        private String nickname;
        private String smallId;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSmallId() {
            return smallId;
        }

        public void setSmallId(String smallId) {
            this.smallId = smallId;
        }
    }
}
