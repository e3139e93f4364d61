/*
 * A runnable carrying one search-box text, which either starts a server search or clears the
 * suggestions. Example: "piz" with no suggestions loaded calls fetchSearchResults with keyword
 * "piz", "pizz" does nothing, and "pi" clears the suggestions.
 */
package com.lorlelor.gettme;

import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class DelayedSearch implements Runnable {

    final SearchTextWatcher watcher;
    /**
     * The text captured when the task was created, not read from the box when the task runs.
     */
    final CharSequence query;

    DelayedSearch(SearchTextWatcher watcher, CharSequence query) {
        this.watcher = watcher;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            // Query the server once three characters are typed and no suggestions are loaded yet
            if ( query.length() == 3 && watcher.activity.restaurantNames.size() == 0 ) {
                AppUtils.hideKeyboard( ActivityMain.contentView );
                Map<String, String> params = new HashMap<>();
                // The keyword is exactly the three typed characters.
                params.put( "keyword", query.toString() );
                watcher.activity.fetchSearchResults( ApiEndpoints.searchItemsMethod, params );
            } else if ( query.length() < 3 ) {
                watcher.activity.clearSearchSuggestions();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

}
