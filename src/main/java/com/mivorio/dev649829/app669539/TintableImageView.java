/*
 * Reads a colour state list once in the constructors and applies the colour for the current
 * drawable state as a colour filter. It applies it again whenever the drawable state changes and
 * the list is stateful.
 */
package com.mivorio.dev649829.app669539;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that colors its drawable with SRC_IN from a color state list taken from its tintColor
 * attribute.
 */
public class TintableImageView extends ImageView
{
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initTint(context, attrs, defStyleAttr);
    }

    private void applyTint()
    {
        if (tintList != null)
        {
            // A state with no entry in the list maps to 0.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    private void initTint(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // A missing colour resource is swallowed, so the view simply stays without a filter.
        try
        {
            // Without a context, no attributes are read and the view stays untinted.
            if (context != null)
            {

                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
                int res = a.getResourceId(R.styleable.TintableImageView_tintColor, 0);

                // A resource reference goes through AppCompatResources.getColorStateList; otherwise the
                // attribute is read as a color list directly.
                if (res != 0)
                {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, res);
                }
                else
                {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tintColor);
                }
                // The typed array is recycled before the tint is applied; only tintList is kept.
                a.recycle();
                applyTint();
            }
        }
        catch (Resources.NotFoundException e)
        {

        }
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        // A list that is not stateful gives one colour for every state, so there is nothing to
        // update.
        if (tintList != null && tintList.isStateful())
        {
            applyTint();
        }
    }
}
