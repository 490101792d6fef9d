/*
 * A Behavior that stays switched off: it reports no items, and bind and populate do no work and
 * return false.
 */
package com.mivorio.dev649829.app669539;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBehaviorF extends Behavior
{
    @Override
    protected final boolean isEnabled()
    {
        return false;
    }

    @Override
    protected final int getCount()
    {
        return 0;
    }

    @Override
    protected final boolean bind(Activity activity, View view)
    {
        return false;
    }

    /**
     * toggleBar and the selected index are ignored, and the bar is left as it was.
     */
    @Override
    public final boolean populate(Activity activity, ViewGroup toggleBar, int selected)
    {
        return false;
    }
}
