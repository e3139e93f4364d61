package com.lorlelor.gettme.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorlelor.gettme.ActivitySplash;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;
	private final Class<?> activityClass;
	PendingIntent pendingIntent;

	public CrashHandler(Context context, Class<?> cls) {
		this.context = context;
		this.activityClass = cls;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex1) {
		// The pending intent is only created, never scheduled; the process just exits
		pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, ActivitySplash.class), PendingIntent.FLAG_ONE_SHOT);
		// The exception is not passed to any other handler. Any uncaught exception ends the
		// process with status 2.
		System.exit(2);
	}
}
