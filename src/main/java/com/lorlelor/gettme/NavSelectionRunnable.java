/*
 * Checks the drawer item at the index of mainScreenTag in AppConstants.drawerTags, so that array
 * must follow the menu's order. A position of -1 leaves the check unchanged.
 */
package com.lorlelor.gettme;

import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

final class NavSelectionRunnable implements Runnable {
    @Override
    public void run() {
        try {
            Integer position = AppUtils.indexOfString( AppConstants.mainScreenTag, AppConstants.drawerTags );
            if ( position > -1 )
                ActivityMain.navigationView.getMenu().getItem( position ).setChecked( true );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
