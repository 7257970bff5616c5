package com.sydetix.mymusic;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.sydetix.mymusic.multidownload.MultiOfflineDownload;
import com.sydetix.mymusic.util.OfflineDownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves one track for offline play. Started by Config1.GetOfflineDownloadStatus and by
 * MultiOfflineDownload after evt 58 answered code 0, with the extras SongData (track JSON),
 * adapter (the calling screen, for sendBrodcast), Url, WithAd and subCriptionFlag.
 *
 * The row goes into Offline_new with downloadStatus "2" while the file downloads to
 * filesDir/<rcode>.mp3 (the cover to filesDir/<rcode>.jpg); it becomes "1" when done or "3"
 * (retry) when the download fails. A cancel (Config1.isDownloadCancelled, or the rcode taken out
 * of Config1.offlineProcessRcodeArray) stops it and drops the row and the file. Progress is shown
 * by NotificationHelper. When it ends, the next queued track of MultiOfflineDownload starts.
 */
public class OfflineDownlaodService extends Service {

	public Handler mHandler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			final JSONObject songData = new JSONObject(intent.getStringExtra("SongData"));
			final String adapter = intent.getStringExtra("adapter");
			final String url = intent.getStringExtra("Url");
			final String withAd = intent.getStringExtra("WithAd");
			final String rcode = songData.getString("rcode");

			// insertDataOffline copies these keys from the track, which the server's track does
			// not carry.
			songData.put(Config1.TAG_SubCription, intent.getStringExtra("subCriptionFlag"));
			songData.put(Config1.TAG_dounloadUrl, url);
			songData.put(Config1.TAG_secretKey, "-");
			songData.put(Config1.TAG_secretKeyIV, "-");

			// A cancel that came while evt 58 was asked: nothing is saved.
			if (Config1.isDownloadCancelled) {
				Config1.isDownloadCancelled = false;
				Config1.isOngoingDownload = false;
				Config1.offlne_rcode = "";
				Config1.sendBrodcast("notify_all", this);
				MultiOfflineDownload.downloadNext(getApplicationContext());
				return START_NOT_STICKY;
			}
			Config1.isOngoingDownload = true;
			Config1.offlne_rcode = rcode;
			if (!Config1.offlineProcessRcodeArray.contains(rcode)) {
				Config1.offlineProcessRcodeArray.add(rcode);
			}
			Config1.insertDataOffline(this, songData, "Offline_new", "1", withAd, "2");
			// A row left by an earlier try keeps its columns; only withAd may have changed.
			DatabaseHelper db = new DatabaseHelper(this);
			db.openDataBaseForWrite();
			db.updatetable("Offline_new", "withAd", withAd, rcode);
			db.close();
			Config1.sendBrodcast(adapter, this);
			Config1.sendBrodcast("notify_all", this);

			// NotificationHelper is an Activity, so it is built here on the main thread.
			final NotificationHelper notificationHelper = new NotificationHelper(this, songData.optString("title"));
			notificationHelper.createNotificationNew(rcode.hashCode());

			new Thread() {
				@Override
				public void run() {
					final String result = download(url, rcode, notificationHelper);
					if (result == null) {
						downloadImage(songData.optString("image"), rcode);
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							finishDownload(rcode, adapter, result, notificationHelper);
						}
					});
				}
			}.start();
		} catch (JSONException e) {
			e.printStackTrace();
			Config1.isOngoingDownload = false;
			MultiOfflineDownload.downloadNext(getApplicationContext());
		}
		return START_NOT_STICKY;
	}

	public static boolean isCancelled(String rcode) {
		return Config1.isDownloadCancelled || !Config1.offlineProcessRcodeArray.contains(rcode);
	}

	/**
	 * Downloads url to filesDir/<rcode>.mp3. Returns null when done, "cancel" when cancelled,
	 * else the error text.
	 */
	public String download(String url, String rcode, NotificationHelper notificationHelper) {
		File file = new File(getFilesDir(), rcode + ".mp3");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "HTTP " + connection.getResponseCode();
			}
			long length = connection.getContentLength();
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long total = 0;
				int lastPercent = -1;
				int count;
				while ((count = input.read(buffer)) != -1) {
					if (isCancelled(rcode)) {
						file.delete();
						return "cancel";
					}
					output.write(buffer, 0, count);
					total += count;
					if (length > 0) {
						int percent = (int) (total * 100 / length);
						if (percent != lastPercent) {
							lastPercent = percent;
							notificationHelper.progressUpdate(percent);
						}
					}
				}
			} finally {
				output.close();
				input.close();
			}
			return null;
		} catch (Exception e) {
			file.delete();
			return e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Saves the cover to filesDir/<rcode>.jpg, which SongService shows when offline. A missing
	 * cover does not fail the download.
	 */
	public void downloadImage(String imageUrl, String rcode) {
		if (imageUrl == null || imageUrl.length() == 0) {
			return;
		}
		try {
			InputStream input = new URL(imageUrl).openStream();
			OutputStream output = new FileOutputStream(new File(getFilesDir(), rcode + ".jpg"));
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread: stores the outcome, refreshes the lists and starts the next queued
	 * download.
	 */
	public void finishDownload(String rcode, String adapter, String result, NotificationHelper notificationHelper) {
		if (result == null && !isCancelled(rcode)) {
			OfflineDownloadStatus.updateTableStatus(this, "1", rcode);
			if (!Config1.offlineRcodeArray.contains(rcode)) {
				Config1.offlineRcodeArray.add(rcode);
			}
			notificationHelper.completed();
		} else if (result == null || result.equals("cancel")) {
			notificationHelper.clearNotification();
			new File(getFilesDir(), rcode + ".mp3").delete();
			new File(getFilesDir(), rcode + ".jpg").delete();
			Config1.deleteRcodeFromTable(this, "Offline_new", rcode);
		} else {
			notificationHelper.clearNotification();
			OfflineDownloadStatus.updateTableStatus(this, "3", rcode);
			Toast.makeText(this, getString(R.string.mm_download_failed, result), Toast.LENGTH_LONG).show();
		}
		Config1.offlineProcessRcodeArray.remove(rcode);
		Config1.isDownloadCancelled = false;
		Config1.isOngoingDownload = false;
		Config1.offlne_rcode = "";
		Config1.sendBrodcast(adapter, this);
		Config1.sendBrodcast("notify_all", this);
		MultiOfflineDownload.downloadNext(getApplicationContext());
		stopSelf();
	}
}
