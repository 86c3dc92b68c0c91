/*
 * Shares a picture to the Facebook wall using the legacy Facebook SDK. The launching intent
 * supplies the image URI, an optional caption and the app id. A share tap restores a saved access
 * token from this activity's preferences and asks for the publish permission only when the session
 * is invalid. postToWall then re-encodes the image as JPEG and posts it asynchronously. Upload
 * results reach SampleUploadListener after the activity has already finished.
 */
package com.drasazo.mynamepics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.BaseKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class FBShareActivity extends Activity 
{

	private ImageView image;
	private Button shareButton;
	private final String TAG = "FBShareActivity";
	private EditText captionText;
	private String imageUriString;
	private String imageCaption;
	private Uri imageUri;
	private Facebook facebook;
	/**
	 * Static, so it keeps the last app id across instances; onCreate overwrites it from the intent
	 * each time.
	 */
	private static String APP_ID;

	private final  String PUBLISH_PERMISSION = "publish_stream";
	private final String FB_ACCESS_TOKEN ="fb_access_token";
	private final String FB_ACCESS_TOKEN_EXPIRY ="fb_access_expires";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb_share);

		shareButton = (Button)findViewById(R.id.share_btn);
		image = (ImageView)findViewById(R.id.share_image);
		captionText = (EditText)findViewById(R.id.share_textBox);

		// Expected extras are ImagePath, a URI string, Caption, which is optional, and FBAppId.
		imageUriString = getIntent().getStringExtra("ImagePath");
		imageCaption = getIntent().getStringExtra("Caption");

		imageUri = Uri.parse(imageUriString);
		APP_ID = getIntent().getStringExtra("FBAppId");

		// Without an app id no listener is set, so the share button does nothing after the toast.
		if(APP_ID!=null){
			facebook = new Facebook(APP_ID);
			image.setImageURI(imageUri);

			shareButton.setOnClickListener(new ShareClickListener());

		}else
		{
			Toast.makeText(this, "Please set FB App id for Sharing on Facebook!", Toast.LENGTH_LONG).show();
		}


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login result to the SDK so it can complete the authorize flow started from
		// ShareClickListener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	class ShareClickListener implements View.OnClickListener
	{
		private SharedPreferences mPrefs;

		@Override
		public void onClick(View v) 
		{

			// Activity-private preferences, so the token is kept between launches of this screen.
			mPrefs = getPreferences(MODE_PRIVATE);

			String access_token = mPrefs.getString(FB_ACCESS_TOKEN, null);
			long expires = mPrefs.getLong(FB_ACCESS_TOKEN_EXPIRY, 0);

			if (access_token != null)
				facebook.setAccessToken(access_token);

			// An expiry of 0 means nothing was saved, and the SDK value is left unchanged.
			if (expires != 0)
				facebook.setAccessExpires(expires);

			if (facebook.isSessionValid() == false) 
			{
				facebook.authorize(FBShareActivity.this, new String[]{PUBLISH_PERMISSION}, new AuthDialogListener());
			}
			else
				postToWall(imageUri);
		}

		/**
		 * On success the token and expiry are saved before posting, so the next tap can skip the
		 * login dialog. Cancel and errors post nothing.
		 */
		class AuthDialogListener implements Facebook.DialogListener
		{

			@Override
			public void onCancel() 
			{
			}

			@Override
			public void onComplete(Bundle b) 
			{

				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString(FB_ACCESS_TOKEN, facebook.getAccessToken());
				editor.putLong(FB_ACCESS_TOKEN_EXPIRY, facebook.getAccessExpires());
				editor.commit();

				postToWall(imageUri);
			}
			@Override
			public void onError(DialogError de) 
			{
				de.printStackTrace();
			}

			@Override
			public void onFacebookError(FacebookError fe) 
			{
				fe.printStackTrace();
			}

		}
	}

	public void postToWall(Uri uri) 
	{
		// Joins the typed text and the intent caption with a newline. For example, "Hi" and
		// "Birthday" give "Hi\nBirthday"; with no intent caption the typed text is used alone.
		String caption ="";
		caption += captionText.getText().toString();
		if( imageCaption!= null)
		{
			caption = caption+"\n"+imageCaption;
		}
		byte[] data = null;
		try {

			InputStream in = this.getContentResolver().openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			options.inSampleSize = 1;
			Bitmap thumb = BitmapFactory.decodeStream(in, null, options);
			in.close();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Re-encodes the image as JPEG at quality 100, whatever the original format was.
			thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			data = baos.toByteArray();


		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			Toast.makeText(this, "Unable to upload image", Toast.LENGTH_LONG).show();
			return;
		}
		catch (Exception e ) 
		{
			Toast.makeText(this, "Unable to upload image", Toast.LENGTH_LONG).show();
			return;
		}

		Bundle params = new Bundle();
		params.putString("access_token", facebook.getAccessToken());
		// The "method" entry selects the photo upload call, and the image bytes go in "picture".
		params.putString("method", "photos.upload");
		params.putString("caption", caption);
		params.putByteArray("picture", data); 

		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		Toast.makeText(this, "Uploading image." , Toast.LENGTH_LONG).show();
		mAsyncRunner.request(null, params, "POST", new SampleUploadListener(), null);

		// The activity finishes right after the request is queued, so results are shown with the
		// application context or only logged.
		finish();

	}




	/**
	 * Failures are only written to the log, and the user gets a toast only on success.
	 */
	public class SampleUploadListener extends BaseKeyListener implements AsyncFacebookRunner.RequestListener 
	{

		@Override 
		public void onMalformedURLException(MalformedURLException e, Object state)
		{
			Log.d(TAG, "Response: MalformedURLException" + e.getMessage());

		}
		@Override
		public void onIOException(IOException e, Object state)
		{
			Log.d(TAG, "Response: IOException" + e.getMessage());
		}
		@Override 
		public void onFileNotFoundException(FileNotFoundException e, Object state) 
		{
			Log.d(TAG, "Response: FileNotFoundException" + e.getMessage());
		}
		@Override 
		public void onFacebookError(FacebookError e, Object state) 
		{
			Log.d(TAG, "Response: FacebookError" + e.getMessage());
		}
		@Override
		public int getInputType() {
			return 0;
		}


		class PostSuccessToast implements Runnable{

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "Successfully Posted on Facebook." , Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onComplete(String response, Object state) 
		{
			try 
			{
				// Listener callbacks run off the UI thread, so the toast is posted to it.
				runOnUiThread(new PostSuccessToast());
			}
			catch(FacebookError e)
			{
				Log.w(TAG, "Facebook Error: " + e.getMessage());
			}
		}



	}
}
