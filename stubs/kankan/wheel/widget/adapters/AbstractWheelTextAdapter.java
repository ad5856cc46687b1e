/*
 * Stand-in for kankan.wheel.widget.adapters.AbstractWheelTextAdapter (the android-wheel library),
 * which no package registry serves. Only the members the app calls.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * Inflates the item layout (unless a cached view is given) and puts the item's text in its text
	 * view: the view with the item text id, or the item view itself when that id is NO_RESOURCE.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = cachedView != null ? cachedView : inflater.inflate(itemResourceId, parent, false);
		TextView textView = (TextView) (itemTextResourceId == NO_RESOURCE ? view : view.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		return view;
	}
}
