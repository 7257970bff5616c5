package com.sydetix.mymusic;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.List;

/**
 * The sticky icon, started by SplashActivity when the config sets showStickyIcon (API 21 and
 * below) and stopped otherwise. Every second it looks at the app in front; while that is one
 * of Config1.stickyArray (WhatsApp, Messenger, as chosen in the settings) the app's icon floats
 * over it, and a tap on the icon opens My Music.
 */
public class CheckFrontAppService extends Service {

	public Handler mHandler = new Handler();
	public WindowManager windowManager;
	public ImageView stickyIcon;

	public Runnable checkFrontApp = new Runnable() {
		@Override
		public void run() {
			if (isStickyAppInFront()) {
				showIcon();
			} else {
				hideIcon();
			}
			mHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// A restarted service has lost the list SplashActivity built.
		Config1.getStickyArray(this);
		mHandler.post(checkFrontApp);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(checkFrontApp);
		hideIcon();
		super.onDestroy();
	}

	// Up to Android 5.0 the running processes of other apps, with their importance, are visible.
	public boolean isStickyAppInFront() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& Config1.stickyArray.contains(process.processName)) {
				return true;
			}
		}
		return false;
	}

	public void showIcon() {
		if (stickyIcon != null) {
			return;
		}
		stickyIcon = new ImageView(this);
		stickyIcon.setImageResource(R.drawable.ic_launcher);
		stickyIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CheckFrontAppService.this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.y = 200;
		try {
			windowManager.addView(stickyIcon, params);
		} catch (Exception e) {
			// Without the overlay permission nothing is shown.
			stickyIcon = null;
		}
	}

	public void hideIcon() {
		if (stickyIcon != null) {
			try {
				windowManager.removeView(stickyIcon);
			} catch (Exception e) {
			}
			stickyIcon = null;
		}
	}
}
