package com.drasazo.mynamepics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Launcher. When online it loads the server document (current version, the promoted app and its
 * slide images) into the statics that MainActivity reads, then opens MainActivity; offline it
 * opens MainActivity at once.
 */
public class SplashActivityNew extends Activity {
	private static final String CATALOG_URL = "https://www.catalog.example/list/catalog.json";

	public static String Check_version;
	public static String app_new = "false";
	public static String new_app_link;
	public static String new_app_name;
	public static String app_user;
	public static String new_app_text;
	public static Bitmap bmp;
	public static String img1, img2, img3, img4, img5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		if (new Constantvalue(this).isConnectingToInternet()) {
			new ServerDataLoader().execute(PreferenceManager
					.getDefaultSharedPreferences(this)
					.getString("catalog_url", CATALOG_URL));
		} else {
			openMain();
		}
	}

	private void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/** Reads the whole body at url with the app's HTTP client; any status but 200 fails. */
	static byte[] download(String url) throws IOException {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode()
						+ " for " + url);
			}
			return EntityUtils.toByteArray(response.getEntity());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/** Loads the server document off the UI thread; MainActivity opens whether it worked or not. */
	class ServerDataLoader extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... urls) {
			try {
				JSONObject data = new JSONObject(new String(download(urls[0]), "UTF-8"));
				Check_version = data.getString("version");
				new_app_link = data.getString("app_link");
				new_app_name = data.getString("app_name");
				app_user = data.getString("app_user");
				new_app_text = data.getString("app_text");
				img1 = data.getString("img1");
				img2 = data.getString("img2");
				img3 = data.getString("img3");
				img4 = data.getString("img4");
				img5 = data.getString("img5");
				byte[] icon = download(data.getString("app_icon"));
				bmp = BitmapFactory.decodeByteArray(icon, 0, icon.length);
				app_new = data.getString("app_new");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			openMain();
		}
	}
}
