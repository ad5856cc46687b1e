package com.alrara;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
