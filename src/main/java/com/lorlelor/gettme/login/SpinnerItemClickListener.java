/*
 * Row click action that sends the tapped row's position, fixed when getView created the row, to
 * the owning SpinnerListDialog's selectItem.
 */
package com.lorlelor.gettme.login;

import android.view.View;

class SpinnerItemClickListener implements View.OnClickListener
{
    final SpinnerListDialog.SpinnerAdapter adapter;
    final int position;

    SpinnerItemClickListener(SpinnerListDialog.SpinnerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        adapter.getOwner().selectItem(position);
    }
}
