package com.alrara.ui.presenter;

import android.os.Bundle;

/**
 * Base of the presenters; BaseActivity creates them with the activity as view model and forwards
 * its life cycle to them.
 */
public abstract class BasePresenter<V> {
	protected V mViewModel;

	public BasePresenter(V viewModel) {
		mViewModel = viewModel;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestory() {
	}
}
