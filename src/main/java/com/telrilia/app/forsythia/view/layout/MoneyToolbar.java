package com.telrilia.app.forsythia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telrilia.app.forsythia.R;

/**
 * Toolbar layout that is shown only while the parent keeps its initial height
 * 
 */
public class MoneyToolbar extends LinearLayout {
    private View layoutView;
    /**
     * Zero means no parent height has been recorded yet.
     */
    private int initialHeight = 0;

    // ------------------------------------------------------------------
    //
    // Initialization Layout
    //
    // ------------------------------------------------------------------

    public MoneyToolbar(Context context) {
        super(context);
        inflateLayout();
    }

    public MoneyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    /**
     * Inflate the toolbar layout and add it to this view
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the layout params come from this view, then added
        // once by hand.
        layoutView = inflater.inflate(R.layout.layout_money_toolbar, this, false);
        addView(layoutView);
    }

    // ------------------------------------------------------------------
    //
    // LinearLayout (Parent' Methods)
    //
    // ------------------------------------------------------------------

    /**
     * remembers the first non-zero parent height; the toolbar is shown while
     * the parent has that height, otherwise it is hidden
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Assumes a parent View exists by the time measuring happens.
        int parentHeight = ((View) getParent()).getHeight();

        // A parent height of 0 on an early pass is not kept, so the first non-zero height becomes
        // the reference.
        if (initialHeight == 0) {
            initialHeight = parentHeight;
        }
        // Any later height change, such as a shrink of 300 px from 1200 to 900, hides the toolbar
        // until it returns to 1200.
        if (initialHeight != 0 && initialHeight == parentHeight) {
            layoutView.setVisibility(View.VISIBLE);
        } else {
            layoutView.setVisibility(View.GONE);
        }

        // Visibility is set before measuring so a hidden toolbar measures with no height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
