/*
 * Keeps login flags and credentials in one private SharedPreferences file named "mch_sdk", with a
 * getter and a setter per key on a shared instance. Every write goes through apply, so later reads
 * in this process see it at once while the disk write happens later. Reads give "" or false when a
 * key is absent.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored login state. The token saved by saveToken is the credential getPassword gives
 * back; the last non-empty account and token are kept apart, as a failed login saves "" into both.
 */
public class SpUtils {
    private static final SpUtils instance = new SpUtils();

    public static SpUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences("mch_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Always writes key, but writes lastKey only for a non-empty value, both in one editor so they
     * land together. Saving "bob" and then "" leaves account "" and last_account "bob".
     */
    private void save(Context context, String key, String lastKey, String value) {
        SharedPreferences.Editor editor = sp(context).edit().putString(key, value);
        if (!StringUtils.isEmpty(value)) {
            editor.putString(lastKey, value);
        }
        editor.apply();
    }

    public void saveAccount(Context context, String account) {
        save(context, "account", "last_account", account);
    }

    public void saveToken(Context context, String token) {
        save(context, "token", "last_token", token);
    }

    public String getAccount(Context context) {
        return sp(context).getString("account", "");
    }

    public String getPassword(Context context) {
        return sp(context).getString("token", "");
    }

    public String getLastAccount(Context context) {
        return sp(context).getString("last_account", "");
    }

    public String getLastToken(Context context) {
        return sp(context).getString("last_token", "");
    }

    /**
     * Based on last_account, so this stays true after a failed login has blanked account. It is
     * false only while no non-empty account was ever saved.
     */
    public boolean hasLoginRecord(Context context) {
        return !StringUtils.isEmpty(getLastAccount(context));
    }

    public boolean isLogout(Context context) {
        return sp(context).getBoolean("logout", false);
    }

    /**
     * Each flag setter writes only its own key, so no flag changes the stored account or token.
     */
    public void setLogout(Context context, boolean logout) {
        sp(context).edit().putBoolean("logout", logout).apply();
    }

    public boolean isQuickLogin(Context context) {
        return sp(context).getBoolean("quick_login", false);
    }

    public void setQuickLogin(Context context, boolean quickLogin) {
        sp(context).edit().putBoolean("quick_login", quickLogin).apply();
    }

    public boolean isAutoLoginDisabled(Context context) {
        return sp(context).getBoolean("auto_login_disabled", false);
    }

    public void setAutoLoginDisabled(Context context, boolean disabled) {
        sp(context).edit().putBoolean("auto_login_disabled", disabled).apply();
    }
}
