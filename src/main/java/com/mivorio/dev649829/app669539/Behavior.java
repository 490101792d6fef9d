package com.mivorio.dev649829.app669539;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A switchable screen behaviour with a number of items, which binds to a view and fills a toggle
 * bar.
 */
public abstract class Behavior
{
    protected abstract boolean isEnabled();

    protected abstract int getCount();

    protected abstract boolean bind(Activity activity, View view);

    public abstract boolean populate(Activity activity, ViewGroup toggleBar, int selected);
}
