/*
 * Grid adapter contract: reorder permission per position, item moves, column count.
 */
package com.alrara.scene.move.widget.util;

public interface DynamicGridAdapterInterface {

    boolean canReorder(int position);

    void reorderItems(int originalPosition, int newPosition);

    int getColumnCount();

}
