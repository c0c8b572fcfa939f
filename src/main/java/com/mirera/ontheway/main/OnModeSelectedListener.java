/*
 * Callback reporting which of two modes, normal or list, was chosen.
 */
package com.mirera.ontheway.main;

public interface OnModeSelectedListener {

    void onNormalModeSelected();

    void onListModeSelected();
}
