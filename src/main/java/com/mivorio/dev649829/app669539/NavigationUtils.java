/*
 * Maps the current activity to its position in a string-array resource of class names, and routes
 * the shared menu items to IntentLauncher.
 */
package com.mivorio.dev649829.app669539;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Common code for navigation between activities.
 */

final class NavigationUtils
{

    /**
     * Locate active Activity index.
     * @param context Usually an activity
     * @return A zero-based index, or -1 if not found.
     */
    static int findActivityIndex(Context context)
    {

        String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
        // Array entries are relative to the package, so each gets the package name and a dot in
        // front before comparison; the index of the first equal entry is returned.
        final String prefix = context.getPackageName() + '.';

        String currentClass = context.getClass().getName();
        int i = 0;
        for (String activityClass : activityClasses)
        {
            if (currentClass.equals(prefix + activityClass))
            {
                return i;
            }
            ++i;
        }
        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.about:
                return IntentLauncher.showAbout(activity);
            case android.R.id.home:
                return IntentLauncher.navigateUp(activity);
            // Unhandled items return false so the caller can pass them on.
            default:
                return false;
        }
    }

}
