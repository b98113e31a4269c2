/*
 * Slides a row's view vertically into place over 800 ms, starting 400 px below when goesDown is
 * true and 400 px above otherwise.
 */
package com.mileren.ozillovers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

public class RecANIM {

    public static void anim(RecyclerView.ViewHolder viewHolder, boolean goesDown) {

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.itemView, "TranslationY", goesDown ? 400 : -400, 0);
        animator.setDuration(800);

        animatorSet.playTogether(animator);
        animatorSet.start();

    }
}
