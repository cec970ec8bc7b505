// Stand-in for the RippleView library, which Maven Central does not serve: a view that draws
// circles growing from its centre while running, and tells a listener its size (the smaller of
// width and height) when it gets one.
package rippleview.huang.com;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * toggle() starts or stops a repeating 2-second animator whose progress drives onDraw; a non-null
 * animator is what marks the ripple as running, and detaching the view stops it. The size listener
 * hears only size changes that come after it is set, with both sides positive.
 */
public class RippleView extends View {

    public interface OnGetViewSizeListener {

        void onGetSize(int viewSize);
    }

    private static final int CIRCLES = 3;
    private static final int COLOR = Color.GRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGetViewSizeListener listener;
    private ValueAnimator animator;
    private float progress;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnGetViewSizeListener getOnGetViewSizeListener() {
        return listener;
    }

    public void setOnGetViewSizeListener(OnGetViewSizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w, h);
        if (listener != null && size > 0) {
            listener.onGetSize(size);
        }
    }

    public boolean isRippleRunning() {
        return animator != null;
    }

    public void toggle() {
        if (isRippleRunning()) {
            rippleReset();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void rippleReset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        rippleReset();
        super.onDetachedFromWindow();
    }

    // Each circle is a step behind the last; it grows to the view's edge and fades as it does.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRippleRunning()) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < CIRCLES; i++) {
            float fraction = (progress + (float) i / CIRCLES) % 1f;
            paint.setColor(COLOR);
            paint.setAlpha(Math.round(160 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }
}
