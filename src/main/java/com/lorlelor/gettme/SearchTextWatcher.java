/*
 * Watches the home search box and turns every text change into a DelayedSearch, posted to run on
 * the creating thread's looper after a fixed delay.
 */
package com.lorlelor.gettme;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the home search box, as it stands then, to DelayedSearch after a short
 * pause.
 */
class SearchTextWatcher implements TextWatcher {

    final ActivityMain activity;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the watcher, so the
     * delayed searches run there.
     */
    final Handler handler = new Handler();

    SearchTextWatcher(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {}

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        // The text is copied with toString because s can be the box's own Editable, which changes
        // as typing goes on. Earlier posts are not removed, so each change runs its own search
        // after 500 ms.
        handler.postDelayed( new DelayedSearch( this, s.toString() ), 500 );
    }

    @Override
    public void afterTextChanged( Editable s ) {}

}
