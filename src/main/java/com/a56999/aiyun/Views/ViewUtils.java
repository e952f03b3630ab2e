/*
 * Static helpers that lay a full-size ConstraintLayout over a given ConstraintLayout, holding
 * either a pulsing-ball progress view or a centred text, and that show or hide views by visibility
 * or by a vertical slide. Overlays are tagged with the caller's string id, and hiddenProgress
 * finds and removes them by that same tag. The slide helpers change only translationY, not
 * visibility.
 */
package com.a56999.aiyun.Views;

import android.animation.Animator;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class ViewUtils
{

    public static void showProgress(ConstraintLayout view, String id, int backColor, int progressColor)
    {
        // Clearing any overlay with the same tag first means repeated calls with one id leave a
        // single progress overlay.
        hiddenProgress(view, id);

        ConstraintLayout mProgressLayout = new ConstraintLayout(view.getContext());
        mProgressLayout.setTag(id);
        // ConstraintSet addresses views by id, so the new layout needs a generated one.
        mProgressLayout.setId(View.generateViewId());
        ConstraintSet constraintSet = new ConstraintSet();
        // The overlay must already be a child when applyTo runs, since applyTo only affects
        // existing children.
        view.addView(mProgressLayout);
        // A colour of 0 means no background is set, so content underneath stays visible.
        if (backColor != 0)
            mProgressLayout.setBackgroundColor(backColor);
        // Cloning copies the current constraints of the existing children, so applyTo keeps their
        // layout intact.
        constraintSet.clone(view);
        constraintSet.constrainWidth(mProgressLayout.getId(), ConstraintLayout.LayoutParams.MATCH_PARENT);
        constraintSet.constrainHeight(mProgressLayout.getId(), ConstraintLayout.LayoutParams.MATCH_PARENT);
        // Pinning all four edges to the parent, together with match-parent size, makes the overlay
        // cover the parent completely.
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.applyTo(view);

        BallPulseView ballPulseView = new BallPulseView(view.getContext());
        ballPulseView.setId(View.generateViewId());
        // A colour of 0 leaves the ball view's default animating colour.
        if (progressColor != 0)
            ballPulseView.setAnimatingColor(progressColor);
        ConstraintSet constraintProgressSet = new ConstraintSet();
        mProgressLayout.addView(ballPulseView);
        constraintProgressSet.clone(mProgressLayout);
        constraintProgressSet.constrainWidth(ballPulseView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // MATCH_CONSTRAINT with top and bottom pinned stretches the balls to the overlay height,
        // while the wrapped width is centred horizontally.
        constraintProgressSet.constrainHeight(ballPulseView.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintProgressSet.connect(ballPulseView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintProgressSet.connect(ballPulseView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintProgressSet.connect(ballPulseView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintProgressSet.connect(ballPulseView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintProgressSet.applyTo(mProgressLayout);
        // The animation starts only after the view has been placed in the overlay.
        ballPulseView.startAnim();
    }

    public static void hiddenProgress(ConstraintLayout view, String id)
    {
        // The tag is matched with equals, so any equal string finds the overlay; when none is
        // found nothing happens.
        View subview = view.findViewWithTag(id);
        if (subview != null)
            view.removeView(subview);
    }

    /**
     * Unlike showProgress, this does not clear an earlier overlay first, so repeated calls stack
     * layers with the same tag, and each hiddenProgress call removes one of them.
     */
    public static void showTextView(ConstraintLayout view, String id, int backColor, String text)
    {
        ConstraintLayout mProgressLayout = new ConstraintLayout(view.getContext());
        mProgressLayout.setTag(id);
        mProgressLayout.setId(View.generateViewId());
        ConstraintSet constraintSet = new ConstraintSet();
        view.addView(mProgressLayout);
        if (backColor != 0)
            mProgressLayout.setBackgroundColor(backColor);
        constraintSet.clone(view);
        constraintSet.constrainWidth(mProgressLayout.getId(), ConstraintLayout.LayoutParams.MATCH_PARENT);
        constraintSet.constrainHeight(mProgressLayout.getId(), ConstraintLayout.LayoutParams.MATCH_PARENT);
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(mProgressLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.applyTo(view);

        TextView textView = new TextView(view.getContext());
        textView.setId(View.generateViewId());
        textView.setText(text);
        ConstraintSet constraintProgressSet = new ConstraintSet();
        mProgressLayout.addView(textView);
        constraintProgressSet.clone(mProgressLayout);
        constraintProgressSet.constrainWidth(textView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The text gets a fixed height of 80 px and is centred both ways by the four edge
        // connections.
        constraintProgressSet.constrainHeight(textView.getId(), 80);
        constraintProgressSet.connect(textView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintProgressSet.connect(textView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintProgressSet.connect(textView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintProgressSet.connect(textView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintProgressSet.applyTo(mProgressLayout);
    }

    /**
     * GONE hides the view and also frees its layout space.
     */
    public static void hideView(View view, boolean isUp)
    {

        if (isUp)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.GONE);
    }

    public static void hideViewWithCallBack(View view, boolean isUp, Animator.AnimatorListener callBack)
    {
        // Positive translationY slides the view down by its own height, and negative slides it up.
        // The height is read at call time, so a view that has not been laid out yet (height 0)
        // does not move.
        if (isUp)
            view.animate()
                    .translationY(view.getHeight())
                    .setInterpolator(new AccelerateInterpolator(2))
                    .setListener(callBack)
                    .start();
        else
            view.animate()
                    .translationY(-view.getHeight())
                    .setInterpolator(new AccelerateInterpolator(1))
                    .setListener(callBack)
                    .start();
    }

    public static void showView(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    public static void showViewWithCallBack(View view, Animator.AnimatorListener callBack)
    {
        // A translation of 0 returns the view to its laid-out position, reversing either slide
        // from hideViewWithCallBack.
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(callBack)
                .start();
    }
}
