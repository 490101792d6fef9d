/*
 * Tints a menu item's icon by wrapping it for compatible tinting, tinting a mutated copy and
 * setting the wrapper back on the item; a null item or an item without an icon is left untouched.
 */
package com.mivorio.dev649829.app669539;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuItem(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                Drawable wrapDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
                android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapDrawable.mutate(), color);
                menuItem.setIcon(wrapDrawable);
            }
        }
    }
}
