/*
 * Adds a fragment into a container view in a single transaction, with or without a tag. Any
 * exception is swallowed, so a failed add leaves nothing added and gives no signal.
 */
package com.mirera.ontheway.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

    public static void addFragment(FragmentManager fm, Fragment fragment,
            int containRes) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containRes, fragment);
            // Commits even after the activity has saved its state, and the add may then be lost on
            // restore.
            ft.commitAllowingStateLoss();
        } catch (Exception ignore) {

        }
    }

    public static void addFragment(FragmentManager fm, Fragment fragment,
            int containRes, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containRes, fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ignore) {

        }
    }

}
