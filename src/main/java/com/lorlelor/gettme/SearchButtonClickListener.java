/*
 * Tapping the search button opens the soft keyboard and moves focus into the search box, both
 * reached through ActivityMain's static fields.
 */
package com.lorlelor.gettme;

import android.view.View;

import com.lorlelor.gettme.util.AppUtils;

class SearchButtonClickListener implements View.OnClickListener {

    final ActivityMain activity;

    SearchButtonClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        AppUtils.showKeyboard( ActivityMain.contentView );
        ActivityMain.searchInput.requestFocus();
    }

}
