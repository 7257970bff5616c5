/*
 * Shows the text from the "Notification" intent extra in a popup screen with a cancel button,
 * which closes it through the normal back handling. On recreation the text is read from the saved
 * bundle instead of the intent, and the start, pause and stop hooks forward to Config1.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SystemNotificationPopUp extends Activity implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants constants = new Constants(this);
		constants.setOrientation();
		setContentView(R.layout.system_notification_popup);
		Config1.setStatusBarColor(this);
		TextView textViewMessage = findViewById(R.id.textView2);
		Button buttonCancel = findViewById(R.id.button_cancel);
		buttonCancel.setOnClickListener(this);
		if (savedInstanceState != null) {
			textViewMessage.setText(savedInstanceState
					.getString("Notification"));
		} else {
			textViewMessage.setText(getIntent()
					.getStringExtra("Notification"));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Config1 config1 = new Config1();
		config1.onStartCustome(this);
	}
	
	@Override
	public void onPause() {
		Config1 config1 = new Config1();
		config1.onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_cancel:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the original intent extra rather than the view's current text, so a recreated
		// screen shows the same message.
		outState.putString("Notification",
				getIntent().getStringExtra("Notification"));
	}

	@Override
	public void onStop() {
        Config1 config1 = new Config1();
        config1.onStopCustome(this);    	
		super.onStop();
	}
}
