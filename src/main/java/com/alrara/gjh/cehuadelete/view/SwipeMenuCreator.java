package com.alrara.gjh.cehuadelete.view;

/**
 * Fills the menu of one list row with its items.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
