/*
 * A frame layout that always reports itself as square, using the width it is offered for both
 * sides.
 */
package com.dm.apps.voicesearch.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {

    //region Constructor
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //endregion

    //region Events
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are still measured with the original height spec, not with the square size set
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a 300 px width spec yields 300 x 300, whatever height the parent offered.
        setMeasuredDimension(width, width);
    }
    //endregion
}
