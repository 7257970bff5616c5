package com.sydetix.mymusic;

import android.content.Context;
import android.util.Log;

/**
 * Sticker keyboard data (Config1.showStickyIcon). The server API has no request for it, so
 * GetDataFromServer fetches nothing.
 */
public class KeyboardData {

	public KeyboardData(Context context) {
	}

	public void GetDataFromServer() {
		Log.d("KeyboardData", "no keyboard data request in the server API; nothing fetched");
	}
}
