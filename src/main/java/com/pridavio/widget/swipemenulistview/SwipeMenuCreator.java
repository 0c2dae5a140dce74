package com.pridavio.widget.swipemenulistview;

/**
 * Fills the menu of a row; called once per row view with the row's view type in the menu.
 */
public interface SwipeMenuCreator {

	/**
	 * Runs only when a new row view is made, not for a recycled one.
	 */
	void create(SwipeMenu menu);

}
