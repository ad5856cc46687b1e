/*
 * Builds the tab's view in code rather than from a layout: a single TextView, centred, showing
 * rooms_template_livingroom.
 */
package com.alrara.slidingmenu.room.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrara.R;

/**
 * Room page tab that shows the room kind.
 */
public class LivingRoomFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflater and container go unused; the fragment manager attaches the returned view
		// itself.
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setText(R.string.rooms_template_livingroom);
		return textView;
	}
}
