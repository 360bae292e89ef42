// Stand-in for ChipsLayoutManager's IChildGravityResolver: the horizontal gravity of the row that starts at a position.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
