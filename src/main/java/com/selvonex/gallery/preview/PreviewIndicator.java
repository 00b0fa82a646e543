/*
 * init rebuilds the row as count circular dots, each a View with its own GradientDrawable
 * background. setPage recolours every dot so that only the given index has the selected colour. A
 * tap on a dot selects it here first, then reports its index to the listener if one is set.
 */
package com.selvonex.gallery.preview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/*
    A row of dots, one a picture; the dot of the page shown is in the selected colour
 */
public class PreviewIndicator extends LinearLayout {

    private int notSelectColor;
    private int selectColor;
    private PreviewIndicatorListener listener;

    public PreviewIndicator(Context context) { super(context); }

    public void init(int count, int notSelectColor, int selectColor, int bgColor) {
        this.notSelectColor = notSelectColor;
        this.selectColor = selectColor;
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(bgColor);

        // 8 dp in pixels for each dot's side; a margin of half that on both sides puts one full
        // size between dots, e.g. density 2 gives 16 px dots 16 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // A final copy, so each click listener keeps its own index.
            final int page = i;
            View dot = new View(getContext());
            // A separate drawable per dot, so setColor changes only that dot.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPage(page);
                    if (listener != null) listener.onPageSet(page);
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setPage(0);
    }

    /**
     * A page outside 0 to count-1 leaves every dot unselected.
     */
    public void setPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == page ? selectColor : notSelectColor);
        }
    }

    public void setOnPageIndicatorListener(PreviewIndicatorListener listener) {
        this.listener = listener;
    }
}
