// Stand-in for rx2anim's RxAnimations (not served): view property animations as Completables that finish when the animation ends.
package oxim.digital.rx2anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import io.reactivex.Completable;

public final class RxAnimations {

    private RxAnimations() {
    }

    /** Runs the animations at the same time and completes when all have ended. */
    public static Completable animateTogether(Completable... animations) {
        return Completable.mergeArray(animations);
    }

    /** Animates the alpha from 0 to 1; the visibility is left to the caller. */
    public static Completable fadeIn(View view, int duration) {
        return Completable.defer(() -> {
            view.setAlpha(0f);
            return run(view, view.animate().alpha(1f).setDuration(duration));
        });
    }

    /** Animates the alpha to 0; the visibility is left to the caller. */
    public static Completable fadeOut(View view, int duration) {
        return Completable.defer(() -> run(view, view.animate().alpha(0f).setDuration(duration)));
    }

    /** Moves the view by the given offsets and turns it by rotationBy degrees. */
    public static Completable animateBy(View view, int duration, int translationXBy, int translationYBy,
            int translationZBy, int rotationBy) {
        return Completable.defer(() -> run(view, view.animate()
                .translationXBy(translationXBy)
                .translationYBy(translationYBy)
                .translationZBy(translationZBy)
                .rotationBy(rotationBy)
                .setDuration(duration)));
    }

    private static Completable run(View view, ViewPropertyAnimator animator) {
        return Completable.create(emitter -> {
            final boolean[] ended = {false};
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ended[0] = true;
                    animator.setListener(null);
                    emitter.onComplete();
                }
            });
            emitter.setCancellable(() -> {
                // Disposed before the end: stop the animation without completing.
                if (!ended[0]) {
                    animator.setListener(null);
                    view.animate().cancel();
                }
            });
            animator.start();
        });
    }
}
