/*
 * Hides the soft keyboard through ActivityMain.contentView each time the drawer finishes opening
 * or closing, and ignores slide and state changes. Any failure there is printed and dropped.
 */
package com.lorlelor.gettme;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.lorlelor.gettme.util.AppUtils;

class DrawerHideKeyboardListener implements DrawerLayout.DrawerListener {

    final ActivityMain activity;

    DrawerHideKeyboardListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View view, float v) {}

    @Override
    public void onDrawerOpened(View view) {
        try {
            // contentView is static, so this acts on the most recently created ActivityMain.
            AppUtils.hideKeyboard( ActivityMain.contentView );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        try {
            AppUtils.hideKeyboard(ActivityMain.contentView);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerStateChanged(int i) {}

}
