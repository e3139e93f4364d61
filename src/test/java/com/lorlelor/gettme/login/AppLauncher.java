/*
 * Starts the app through AppDriver.startApp, finds the location dialog by its tag and walks that
 * dialog's view tree to print each visible text. It then appends the city names the dialog loaded
 * and finishes the splash activity. It reads SelectLocationDialog's static fragmentManager and
 * cityNames, so the dialog must already have been shown and its cities loaded by the time startApp
 * returns.
 */
package com.lorlelor.gettme.login;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.gettme.AppDriver;

import org.junit.Test;

/**
 * The start: runs the app under Robolectric against the stand-in backend, from the manifest's
 * launcher intent past the splash, and prints what the location dialog shows.
 * Run it with: mvn -B test -Dtest=AppLauncher
 */
public class AppLauncher extends AppDriver {

    @Test
    public void launch() throws Exception {
        FragmentActivity splash = startApp();
        StringBuilder screen = new StringBuilder("Backend: " + backend.baseUrl() + "\nLocation dialog:\n");
        print(SelectLocationDialog.fragmentManager.findFragmentByTag("DialogSelectLocation").getView(), screen);
        screen.append("Cities loaded: ").append(SelectLocationDialog.cityNames).append('\n');
        System.out.println(screen);
        splash.finish();
    }

    /** Each shown text, a field's hint in brackets where it is still empty. */
    private static void print(View view, StringBuilder screen) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, so an empty box with hint "Area" comes
            // out as "  [Area]".
            screen.append("  ").append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
