package com.alrara.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrara.ui.presenter.BasePresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Fragment counterpart of BaseActivity: presenters are built by reflection in onCreate, then
 * onCreateView inflates getLayoutId() into mRootView and calls initView and setListener.
 */
public abstract class BaseFragment extends Fragment {

	protected View mRootView;
	protected Dialog mDialog;

	protected abstract int getLayoutId();

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void setListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreatePresenters(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(getLayoutId(), container, false);
		initView(savedInstanceState);
		setListener();
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumePresenters();
	}

	@Override
	public void onPause() {
		super.onPause();
		onPausePresenters();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialog();
		onDestoryPresenters();
	}

	protected void showDialog() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	protected void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	// Same rules as BaseActivity: declared fields whose type name ends in "Presenter", built with
	// the first public constructor and this fragment; a failure leaves the field unset.
	protected void onCreatePresenters(Bundle savedInstanceState) {
		for (Field f : getClass().getDeclaredFields()) {
			if (f.getType().getName().endsWith("Presenter")) {
				f.setAccessible(true);
				try {
					Constructor<?> ctor = f.getType().getConstructors()[0];
					@SuppressWarnings("rawtypes")
					BasePresenter p = (BasePresenter) ctor.newInstance(this);
					f.set(this, p);
					p.onCreate(savedInstanceState);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void onResumePresenters() {
		callPresenters(RESUME);
	}

	protected void onPausePresenters() {
		callPresenters(PAUSE);
	}

	protected void onDestoryPresenters() {
		callPresenters(DESTORY);
	}

	private static final int RESUME = 0, PAUSE = 1, DESTORY = 2;

	// A field that is still null is skipped; an exception is printed and the next field goes on.
	private void callPresenters(int what) {
		for (Field f : getClass().getDeclaredFields()) {
			if (f.getType().getName().endsWith("Presenter")) {
				f.setAccessible(true);
				try {
					@SuppressWarnings("rawtypes")
					BasePresenter p = (BasePresenter) f.get(this);
					if (p != null) {
						if (what == RESUME) {
							p.onResume();
						} else if (what == PAUSE) {
							p.onPause();
						} else {
							p.onDestory();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
