/*
 * Shows an exit screen with an ad, a grid of other apps loaded from a remote JSON catalog, and
 * buttons to quit the app or go back to the main screen. onCreate wires the views and starts an
 * AppListLoader only when a network is present. The loader downloads the catalog on a background
 * thread, sorts the entries by at_arrange_id with ArrangeIdComparator, filters them into appList,
 * and then attaches the AppAdapter on the UI thread. A grid tap opens the store link kept for the
 * tapped entry, and Back asks for confirmation before closing the task.
 */
package com.drasazo.mynamepics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity
{
    /**
     * Default catalog address, used when the default shared preferences hold no "catalog_url"
     * value.
     */
    private String jsonUrl = "https://www.catalog.example/list/catalog.json";
    GridView gridView;
    ArrayList<AppInfo> appList;
    AppAdapter adapter;
    TextView exitButton, cancelButton;

    //to check whether user or not connected to internet
    private boolean isNetworkAvailable() {
        ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=cm.getActiveNetworkInfo();
        return ni!=null;
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the user has to choose Yes or No; touching outside it
        // or pressing Back again will not dismiss it.
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setTitle("Exit!");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage("Do you want to exit..?")
                .setCancelable(false)
                .setPositiveButton("Yes",new YesClickListener())
                .setNegativeButton("No", new NoClickListener());
        AlertDialog dialog= alert.create();
        dialog.show();
    }

    private class YesClickListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int whichButton)
        {
            finish();
            // finishAffinity needs API 16 or later, so older devices only finish this activity.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                finishAffinity();
            }
        }
    }
    private class NoClickListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog,int whichButton)
        {
            dialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);

        //Google ads
        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        gridView = (GridView)findViewById(R.id.listapp);
        appList = new ArrayList<>();
        exitButton = (TextView)findViewById(R.id.exit);
        cancelButton = (TextView)findViewById(R.id.cancel);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Sends the ACTION_CLOSE broadcast before finishing, so any receiver registered
                // for that action can close its own screen too.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();

                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN)
                {
                    finishAffinity();
                }
                overridePendingTransition(R.anim.out, R.anim.in);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes
                // every activity stacked above it, instead of adding a new copy.
                Intent intent = new Intent(getApplicationContext(),
                        MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.out, R.anim.in);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               try
                {
                    // The store link is held in the icon field, see fetchApps. The position
                    // indexes appList directly, which works because the adapter shows that same
                    // list in the same order.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getIcon()));
                    startActivity(intent);
                }
               catch (Exception e)
               {
               }
            }
        });

        // Without a network no loader runs and the grid never gets an adapter, so it stays empty
        // and no error toast appears.
        if (isNetworkAvailable())
        {
            AppListLoader appListLoader = new AppListLoader();
            appListLoader.execute(PreferenceManager.getDefaultSharedPreferences(this).getString("catalog_url", jsonUrl));
        }
    }

    /**
     * appList is filled only in doInBackground and read only after onPostExecute. This order keeps
     * the UI thread from seeing the list while it is still being built.
     */
    class AppListLoader extends AsyncTask<String, Void,Boolean>
    {
        @Override
        protected Boolean doInBackground(String... strings)
        {
            return fetchApps(strings);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            // The adapter is attached even after a failure, so the grid shows whatever was added
            // before the error, possibly nothing.
            adapter = new AppAdapter(getApplicationContext(),
                    R.layout.start_griditem, appList);
            gridView.setAdapter(adapter);
            if(aBoolean == false)
            {
                Toast.makeText(getApplicationContext(),"Unable to fetch data from server", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Returns true only when the status is 200 and every entry parses. Any other status falls
         * through to false, and every exception is logged and also yields false. The connection
         * manager is shut down in finally on each path.
         */
        protected Boolean fetchApps(String... params)
        {

            HttpClient client = new DefaultHttpClient();
            try
            {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse httpResponse = client.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    String jsonString = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray attend = jsonObject.getJSONArray("attend");
                    // The entries are copied into a List because JSONArray cannot be sorted in
                    // place.
                    List<JSONObject> jsonValues = new ArrayList<JSONObject>();
                    for (int i = 0; i < attend.length(); i++)
                    {
                        jsonValues.add(attend.getJSONObject(i));
                    }
                    // Sorts in ascending at_arrange_id order. For example, entries with ids 3, 1,
                    // 2 are visited as 1, 2, 3.
                    Collections.sort(jsonValues, new ArrangeIdComparator(ExitActivity.this));
                    for (int i = 0; i < attend.length(); i++)
                    {
                        JSONObject jso = jsonValues.get(i);
                        AppInfo app = new AppInfo();
                        // Catalog keys are stored in differently named AppInfo fields: the store
                        // link goes to icon, the arrange id to link, the account number to text
                        // and the attachment to version.
                        app.setName(jso.getString("at_app_name"));
                        app.setIcon(jso.getString("at_store_link"));
                        app.setLink(jso.getString("at_arrange_id"));
                        app.setText(jso.getString("at_account_no"));
                        app.setVersion(jso.getString("at_attachment"));
                        // Keeps an entry only when its at_account_no is exactly "1" and its name
                        // is not "Rangoli & Mehndi Designs". For example, an entry with account
                        // "0" is dropped.
                        if (!app.getName().equals("Rangoli & Mehndi Designs") && app.getText().equals("1"))
                        {
                            appList.add(app);
                        }
                    }
                    return true;
                }
            } catch (ParseException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                client.getConnectionManager().shutdown();
            }

            return false;
        }
    }

    /**
     * Orders catalog entries by the integer value of at_arrange_id. Two entries count as equal
     * when either lacks the key or holds a value that cannot be read as an int. For example, ids 7
     * and 2 give 1, so 2 sorts first.
     */
    public class ArrangeIdComparator implements Comparator<JSONObject>
    {
        final ExitActivity activity;
        
        public ArrangeIdComparator(ExitActivity activity)
        {
            this.activity = activity;
        }

        @SuppressWarnings("NullableProblems")
        public int compareArrangeIds(JSONObject a, JSONObject b)
        {
            int sortResult;
            try
            {
                // getInt also accepts numeric strings, so "5" and 5 compare the same.
                if (a.getInt("at_arrange_id") > b.getInt("at_arrange_id"))
                {
                    sortResult = 1;
                } else if (a.getInt("at_arrange_id") < b.getInt("at_arrange_id"))
                {
                    sortResult = -1;
                } else
                    sortResult = 0;
            } catch (JSONException e)
            {
                // A failed read returns 0, which leaves the pair in its existing relative order
                // because Collections.sort is stable.
                sortResult = 0;
                e.printStackTrace();
            }
            return sortResult;
        }

        @Override
        public int compare (JSONObject a, JSONObject b){
            return compareArrangeIds(a, b);
        }
    }
}
