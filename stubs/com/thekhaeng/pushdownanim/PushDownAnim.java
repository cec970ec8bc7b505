// Stand-in for the PushDownAnim library, which Maven Central does not serve: shrinks views while
// they are pressed and restores them on release or cancel. The touch listener returns false, so
// the views' own click listeners still fire.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * setPushDownAnimTo gives all the views one shared touch listener tied to one settings object, so
 * setters called later on the returned object still apply to the next press. Each press or release
 * cancels the running animation and scales both axes from wherever the view stands at that moment.
 */
public class PushDownAnim {

    private static final int MODE_SCALE = 0;
    public static final int MODE_STATIC_DP = 1;
    public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private int mode = MODE_SCALE;
    private float value = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim() {
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        final PushDownAnim anim = new PushDownAnim();
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    anim.scaleTo(v, anim.pushedScale(v), anim.durationPush, anim.interpolatorPush);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    anim.scaleTo(v, 1f, anim.durationRelease, anim.interpolatorRelease);
                }
                return false;
            }
        };
        for (View view : views) {
            view.setOnTouchListener(listener);
        }
        return anim;
    }

    public PushDownAnim setScale(int mode, float value) {
        this.mode = mode;
        this.value = value;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        this.interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        this.interpolatorRelease = interpolator;
        return this;
    }

    // In static dp mode the view loses that many dp of its width; in scale mode value is the scale.
    private float pushedScale(View v) {
        if (mode == MODE_STATIC_DP) {
            int width = v.getWidth();
            if (width <= 0) {
                return 1f;
            }
            float shrink = value * v.getResources().getDisplayMetrics().density;
            return Math.max(0f, (width - shrink) / width);
        }
        return value;
    }

    private void scaleTo(View v, float scale, long duration, TimeInterpolator interpolator) {
        v.animate().cancel();
        v.animate().scaleX(scale).scaleY(scale).setDuration(duration).setInterpolator(interpolator).start();
    }
}
