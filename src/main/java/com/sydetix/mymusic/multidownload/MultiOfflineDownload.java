package com.sydetix.mymusic.multidownload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.CreateRequestClass;
import com.sydetix.mymusic.OfflineDownlaodService;
import com.sydetix.mymusic.SubscriptionActivity;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.serviceDialog;
import com.sydetix.mymusic.util.OfflineDownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Offline download of several tracks, one after another: each track is queued in
 * Config1.downloadQueue with an Offline_new row in status "2", then asked for with evt 58 and
 * handed to OfflineDownlaodService, which starts the next one when it ends.
 */
public class MultiOfflineDownload {

	// The screen that queued last; the service sends its refresh broadcast there.
	public static String adapterType = "notify_all";

	public MultiOfflineDownload(FragmentActivity activity) {
	}

	/**
	 * Queues songData and starts the queue when no download runs. The last two arguments are
	 * passed as null by Config1.multiDownloadMyMusic and are not used.
	 */
	public void multipleOfflineDownload(Context mContext, int position, ListView lstLeagues, Handler handler, String rcode, JSONObject songData, String type, String unused1, String unused2) {
		try {
			JSONObject song = new JSONObject(songData.toString());
			// Keys insertDataOffline copies; the service fills in the real URL.
			song.put(Config1.TAG_SubCription, Config1.isUserSubscribe() ? "1" : "0");
			song.put(Config1.TAG_dounloadUrl, "");
			song.put(Config1.TAG_secretKey, "-");
			song.put(Config1.TAG_secretKeyIV, "-");
			Config1.insertDataOffline(mContext, song, "Offline_new", "1", "0", "2");
			if (!Config1.offlineProcessRcodeArray.contains(rcode)) {
				Config1.offlineProcessRcodeArray.add(rcode);
			}
			adapterType = type;
			Config1.downloadQueue.add(song);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		lstLeagues.invalidateViews();
		downloadNext(mContext.getApplicationContext());
	}

	/**
	 * Starts the first queued track still wanted (a cancel takes its rcode out of
	 * Config1.offlineProcessRcodeArray), unless a download runs.
	 */
	public static void downloadNext(final Context mContext) {
		if (Config1.isOngoingDownload) {
			return;
		}
		while (!Config1.downloadQueue.isEmpty()) {
			final JSONObject song = Config1.downloadQueue.remove(0);
			final String rcode = song.optString("rcode");
			if (!Config1.offlineProcessRcodeArray.contains(rcode)) {
				continue;
			}
			Config1.isOngoingDownload = true;
			Config1.offlne_rcode = rcode;
			Map<String, String> params = CreateRequestClass.CreateMapRequest("58");
			params.put("trackid", rcode);
			params.put("limit", "" + Config1.offlineRcodeArray.size());
			VolleyRequest.RequestJsonToServer(mContext, params, "MultiOfflineDownload", new VolleyCallback() {

				@Override
				public void onSuccess(JSONObject result) {
					try {
						int code = result.getInt("code");
						if (code == 0 && Config1.offlineProcessRcodeArray.contains(rcode)) {
							Intent intent = new Intent(mContext, OfflineDownlaodService.class);
							intent.putExtra("SongData", song.toString());
							intent.putExtra("adapter", adapterType);
							intent.putExtra("Url", result.getString("url"));
							intent.putExtra("WithAd", result.getString("withAd"));
							intent.putExtra("subCriptionFlag", song.getString(Config1.TAG_SubCription));
							mContext.startService(intent);
							return;
						}
						if (code == 0) {
							// Cancelled while the server was asked.
							stopAndNext(mContext);
						} else if (code >= 211 && code <= 220) {
							// Not entitled: the rest of the queue would get the same answer.
							dropQueue(mContext, rcode);
							Intent intent;
							if (code == 212) {
								intent = new Intent(mContext, serviceDialog.class);
								intent.putExtra("Msg", result.getString("message"));
							} else {
								intent = new Intent(mContext, SubscriptionActivity.class);
								intent.putExtra("download_option", "premium");
								intent.putExtra("UserId", Config1.userId);
							}
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
							Config1.isOngoingDownload = false;
							Config1.offlne_rcode = "";
							Config1.sendBrodcast("notify_all", mContext);
						} else {
							Intent intent = new Intent(mContext, serviceDialog.class);
							intent.putExtra("Msg", result.getString("message"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
							failAndNext(mContext, rcode);
						}
					} catch (JSONException e) {
						failAndNext(mContext, rcode);
					}
				}

				@Override
				public void onFailure(VolleyError error) {
					failAndNext(mContext, rcode);
				}
			});
			return;
		}
	}

	// The track is left in status "3" (retry) and the queue goes on.
	public static void failAndNext(Context mContext, String rcode) {
		OfflineDownloadStatus.updateTableStatus(mContext, "3", rcode);
		Config1.offlineProcessRcodeArray.remove(rcode);
		stopAndNext(mContext);
	}

	public static void stopAndNext(Context mContext) {
		Config1.isOngoingDownload = false;
		Config1.offlne_rcode = "";
		Config1.sendBrodcast("notify_all", mContext);
		downloadNext(mContext);
	}

	// Drops the given track and every queued one, with their Offline_new rows.
	public static void dropQueue(Context mContext, String rcode) {
		Config1.offlineProcessRcodeArray.remove(rcode);
		Config1.deleteRcodeFromTable(mContext, "Offline_new", rcode);
		for (JSONObject queued : Config1.downloadQueue) {
			String queuedRcode = queued.optString("rcode");
			Config1.offlineProcessRcodeArray.remove(queuedRcode);
			Config1.deleteRcodeFromTable(mContext, "Offline_new", queuedRcode);
		}
		Config1.downloadQueue.clear();
	}
}
