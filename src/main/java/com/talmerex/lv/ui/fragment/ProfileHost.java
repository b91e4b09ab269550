/*
 * ProfileReloadCallback casts a pane's parent fragment to this type to reach reloadProfile.
 */
package com.talmerex.lv.ui.fragment;

/**
 * The fragment that holds the tablet profile panes and reloads the profile for them.
 */
interface ProfileHost {

    void reloadProfile();
}
