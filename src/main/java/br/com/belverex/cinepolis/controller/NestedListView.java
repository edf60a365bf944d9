/*
 * A ListView that, when its height is not fixed, measures its items and reports their total
 * height. This lets it sit inside a scrolling parent without scrolling itself. With EXACTLY it
 * keeps the height ListView computed. With AT_MOST the sum is capped at the offered size. With
 * UNSPECIFIED the full sum is used.
 */
package br.com.belverex.cinepolis.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView {

    /**
     * At most this many items are measured; later items add no height.
     */
    private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 999;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ListView measures first so getMeasuredWidth and getMeasuredHeight hold values used
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSpec;

        int height_passed = MeasureSpec.getSize(heightMeasureSpec);

        int listViewMode = MeasureSpec.getMode(heightMeasureSpec);

        if (listViewMode == MeasureSpec.EXACTLY) {
            heightSpec = getMeasuredHeight();
        } else {
            // Sum the item heights so the list can grow inside a scrolling parent
            if(getAdapter()!=null && !getAdapter().isEmpty() ){
                int height = 0;
                int i;

                for(i=0 ; i<getAdapter().getCount() && i<MAXIMUM_LIST_ITEMS_VIEWABLE; i++){
                    // Passing a null convertView builds a new view for every item on every measure
                    // pass, so the cost grows with the item count.
                    View listItem = getAdapter().getView(i, null,this);

                    if (listItem instanceof ViewGroup) {
                        // ViewGroup items get WRAP_CONTENT list params before measuring.
                        listItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }

                    // Each item is measured with the list's own width and height specs.
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    height += listItem.getMeasuredHeight();

                }

                // Adds one divider between measured items: 3 items of 50 with divider 2 give 154.
                heightSpec = height + (getDividerHeight() * (i - 1));
            }else{
                // No adapter or an empty adapter gives a height of 0.
                heightSpec = 0;
            }

            if (listViewMode == MeasureSpec.AT_MOST) {
                if (heightSpec > height_passed) {
                    if(heightSpec > height_passed) heightSpec = height_passed;
                }
            }
        }

        // Width stays as ListView measured it; only the height is overridden.
        setMeasuredDimension(getMeasuredWidth(), heightSpec);
    }
}
