/*
 * Adds spacing around RecyclerView items by filling outRect in getItemOffsets. layoutType 0
 * applies linear rules chosen by the LinearLayoutManager orientation; layoutType 1 applies a grid
 * rule. includeEdge decides whether the first item also gets leading space along the scroll axis.
 * The last item additionally gets trailing space, so the list ends with a gap.
 */
package com.torroren.ygzj.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private boolean includeEdge = true;
    /**
     * 0 selects the linear rules and 1 the grid rules; any other value leaves outRect as
     * RecyclerView passed it in.
     */
    private int layoutType = 0;

    /**
     *
     * @param horizontalSpacing The spacing of horizontal
     * @param verticalSpacing The spacing of vertical
     * @param includeEdge Show edge
     */
    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge){
        this.horizontalSpacing=horizontalSpacing;
        this.verticalSpacing=verticalSpacing;
        this.includeEdge=includeEdge;
    }

    /**
     * Show edge
     * @param horizontalSpacing The spacing of horizontal
     * @param verticalSpacing The spacing of vertical
     */
    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing){
        this(horizontalSpacing,verticalSpacing,true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // GridLayoutManager extends LinearLayoutManager, so this cast accepts either one; any
        // other manager type throws ClassCastException.
        if(layoutType==0){
            if(((LinearLayoutManager)(parent.getLayoutManager())).getOrientation()== LinearLayoutManager.VERTICAL){
                // Only the last adapter position gets bottom spacing. For example, with 5 items,
                // position 4 gets verticalSpacing both above and below.
                if ( parent.getChildAdapterPosition(view) == (( LinearLayoutManager ) parent.getLayoutManager()).getItemCount() - 1) {
                    outRect.bottom = verticalSpacing;
                }
                // With includeEdge false, position 0 gets top 0 so the list starts flush, and
                // every later item gets verticalSpacing above it, one gap between neighbours.
                if (!includeEdge) {
                    if ( parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = verticalSpacing;
                    }
                }else{
                    outRect.top = verticalSpacing;
                }
                // The cross axis gets the same spacing on both sides for every item.
                outRect.left = outRect.right = horizontalSpacing;
            }else{
                // The horizontal case mirrors the vertical one: the last item gets right spacing
                // and includeEdge controls the first item's left spacing.
                if ( parent.getChildAdapterPosition(view) == (( LinearLayoutManager ) parent.getLayoutManager()).getItemCount() - 1) {
                    outRect.right = horizontalSpacing;
                }
                if (!includeEdge) {
                    if ( parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = 0;
                    } else {
                        outRect.left = horizontalSpacing;
                    }
                }else{
                    outRect.left = horizontalSpacing;
                }
                outRect.top = outRect.bottom = verticalSpacing;
            }
        }else if(layoutType == 1){
            if ( parent.getChildAdapterPosition(view) == (( GridLayoutManager ) parent.getLayoutManager()).getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
                outRect.right = horizontalSpacing;
            }
            if (!includeEdge) {
                if ( parent.getChildAdapterPosition(view)==0) {
                    outRect.left = 0;
                } else {
                    outRect.left = horizontalSpacing;
                }
            }else{
                outRect.left = horizontalSpacing;
            }
            // right and bottom are set here for every item, so in grid mode each item ends with
            // the same right and bottom spacing as the last item.
            outRect.right = horizontalSpacing;
            outRect.top = outRect.bottom = verticalSpacing;
        }
    }
}
