/*
 * Click handler for the contact text of the location dialog; it hands the shown number to the
 * phone's dialer.
 */
package com.lorlelor.gettme.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactClickListener implements View.OnClickListener
{
    final SelectLocationDialog owner;

    ContactClickListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Contact text click: open the dialer with the number it shows
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        try {
            // The number is read from the static contactText when the tap happens. ACTION_DIAL
            // only opens the dialer with the number filled in and does not place the call; an
            // exception from a missing dialer is caught and printed.
            owner.startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + SelectLocationDialog.contactText.getText())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
