package com.pelvoto.bubbleball;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
