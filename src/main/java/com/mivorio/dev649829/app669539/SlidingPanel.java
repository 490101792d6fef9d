/*
 * A LinearLayout panel that shows itself by sliding up into place and hides by sliding down while
 * fading out. setPanelVisible records the new state at once, then either animates or switches
 * visibility directly. The shared listener sets GONE only when a slide-out ends.
 */
package com.mivorio.dev649829.app669539;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    /**
     * Milliseconds for the slide; 300 unless the slideDuration attribute overrides it.
     */
    private int animationDuration = 300;

    private boolean expanded = false;

    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load the duration attribute from the xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Reads the duration in milliseconds, falling back to the field default.
        animationDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, animationDuration);
        a.recycle();

        // Added alongside the slide only when hiding.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setPanelVisible(boolean panelVisible, boolean animated) {
        // Requests that match the current state are ignored, including repeats made while an
        // animation is still running, because expanded changes before any animation starts.
        if (panelVisible != expanded) {
            Rect r = new Rect();
            boolean isOnScreen = getLocalVisibleRect(r);

            // Prepare the View for the animation
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation animation = null;

            expanded = panelVisible;
            // Start to expand the View
            if (expanded) {
                // The layout params pin the panel, at full width, to the bottom of a
                // RelativeLayout parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                setVisibility(View.VISIBLE);
                if (animated) {
                    // Starts one panel height below its place and moves up to it; e.g. a 200 px
                    // panel starts 200 px down. A panel not yet laid out has height 0 and so does
                    // not move.
                    animation = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
                }
            } else {
                // A panel with no visible part on screen is hidden at once, since there is nothing
                // to animate.
                if (animated && isOnScreen) {
                    animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
                    animation.setAnimationListener(animationListener);
                    animationSet.addAnimation(fadeAnimation);
                } else {
                    setVisibility(View.GONE);
                }
            }
            if (animated && animation != null) {
                animationSet.addAnimation(animation);
                // A duration set on the set is pushed to its children, so the fade also runs for
                // animationDuration.
                animationSet.setDuration(animationDuration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animationSet);
            }
        }
    }

    /**
     * Attached only to the slide-out animation, so only a hide ends with GONE.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };

    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel source) {
            super(source);
            // The value is read after the superclass state, the same order in which writeToParcel
            // writes it.
            savedValue = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
    }
}
