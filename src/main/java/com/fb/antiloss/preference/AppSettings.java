/*
 * Stores the app's settings in the preference store named app_settings, through one shared
 * instance per application context. Each getter and setter passes straight to the base store's
 * typed get or put under a single fixed key, so every alias of a value sees a write at once. The
 * instance and its context are the only state kept here.
 */
package com.fb.antiloss.preference;

import android.content.Context;

/**
 * The app's settings. Several names read or write one stored value: the password state, the
 * password, the distance threshold, the double-click mode, do-not-disturb and the map in use.
 */
public class AppSettings extends PreferenceStore {

    /**
     * Rebuilt by getInstance whenever the caller's application context is a different object.
     */
    private static AppSettings instance;
    private final Context appContext;

    private AppSettings(Context appContext) {
        super(appContext, "app_settings");
        this.appContext = appContext;
    }

    /**
     * Synchronized so two threads can't each build an instance. Keying on the application context
     * rather than the passed context means an activity handed in is never held by the singleton.
     */
    public static synchronized AppSettings getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Reference comparison: a new application context object, as in a fresh process or a test,
        // replaces the cached instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new AppSettings(appContext);
        }
        return instance;
    }

    public static AppSettings from(Context context) {
        return getInstance(context);
    }

    // 1 = password on, 0 = off
    public int getPasswordState() {
        // Reads password_state, passing 0 as the value to use when it has not been stored.
        return getInt("password_state", 0);
    }

    public void setPasswordState(int state) {
        putInt("password_state", state);
    }

    public int getPasswordFlag() {
        return getPasswordState();
    }

    public int getPwdState() {
        return getPasswordState();
    }

    public String getPassword() {
        return getString("password", "");
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    public String getAppPassword() {
        return getPassword();
    }

    // Tag readings above this value count as out of range.
    public int getDistance() {
        // Reads distance, passing 75 when nothing has been stored yet.
        return getInt("distance", 75);
    }

    public void setDistance(int distance) {
        putInt("distance", distance);
    }

    public void setAlarmDistance(int distance) {
        setDistance(distance);
    }

    public int getDistanceThreshold() {
        return getDistance();
    }

    // 0 = find the phone, otherwise toggle recording
    public int getDoubleClickMode() {
        return getInt("double_click_mode", 0);
    }

    public void setDoubleClickMode(int mode) {
        putInt("double_click_mode", mode);
    }

    public int getDoubleClickOption() {
        return getDoubleClickMode();
    }

    public boolean isDndEnabled() {
        return getBoolean("dnd", false);
    }

    public void setDndEnabled(boolean enabled) {
        putBoolean("dnd", enabled);
    }

    public boolean isAppMode() {
        return isDndEnabled();
    }

    // 1 = Baidu map, otherwise Google map
    public int getUsage() {
        // The same key backs getMapType and the selected tab, so choosing a tab also chooses the
        // map.
        return getInt("usage", 0);
    }

    public void setUsage(int usage) {
        putInt("usage", usage);
    }

    public int getMapType() {
        return getUsage();
    }

    public int getSelectedTab() {
        return getUsage();
    }

    public void setSelectedTab(int tab) {
        setUsage(tab);
    }

    // Anything other than 1 shows the limit notice.
    public int getState() {
        // Read-only here: no setter for state exists in this class, and 1 is passed when it is
        // unset.
        return getInt("state", 1);
    }

    public String getLimitMessage() {
        return getString("limit_message", "");
    }

    public void setLimitMessage(String message) {
        putString("limit_message", message);
    }
}
