package com.lorlelor.gettme.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), throwable);
		// The splash starts again a second after the process has ended
		pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, ActivitySplash.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
		// The exception is logged, not passed to any other handler. Any uncaught exception ends
		// the process with status 2.
		System.exit(2);
	}
}
