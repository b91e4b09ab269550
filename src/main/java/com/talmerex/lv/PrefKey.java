/*
 * Fixed preference key strings; renaming one orphans the values already saved under the old
 * string.
 */
package com.talmerex.lv;

/**
 * Keys of the values kept in AppPreferences.
 */
public enum PrefKey {
    TOKEN("token"),
    GCM_ID("gcm_id"),
    ONLINE_TIME("online_time"),
    LOCALE("locale");

    private final String name;

    PrefKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
