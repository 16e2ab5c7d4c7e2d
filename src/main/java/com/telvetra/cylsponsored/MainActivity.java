/*
 * Start screen of the calculator: it opens the shared preferences into static fields that the
 * other screens use, records the chosen unit system in the static Unit_Selected, and routes either
 * to the sponsor screen or straight to Cylinder_Activity depending on whether a purchase token is
 * stored. When no token is saved, AppConfiguration.myState is true and a network is reported,
 * SponsorApiTask fetches sponsor data for the screen size, saves it to the preferences and passes
 * the image address to AppConfiguration.drawableFromUrl. sigFigs is the shared rounding helper
 * used for the calculator's output.
 */
package com.telvetra.cylsponsored;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Static so that Cylinder_Activity reads it directly; the buttons below must set it before
     * that screen opens.
     */
    public static  Integer Unit_Selected=0; //0 for metric units and 1 for imperial units

    public static final String PREFS_NAME = "HydroCalFile";
    /**
     * Static preference handle and its single editor, shared by every screen and by the background
     * task; both stay null until onCreate or openPrefs sets them.
     */
    public static SharedPreferences myPrefs;
    public static SharedPreferences.Editor prefsEditor;

    public static final int Enable_Color=Color.LTGRAY;
    public static final int Disable_Color=Color.GRAY;
    /**
     * Number of significant digits that sigFigs keeps.
     */
    public static final int SignificantDec=4;
    public static final String PrecisionDec="%.4f";

    public static String TAG="Sponsored Hydraulic Cylinder";

    Context context;
    String purchaseToken;

    String deviceWidth="";
    String deviceHeight="";
    String deviceIP="";

    // main screen buttons
    Button mBtnImperial,mBtnMetric,mBtnVisitUs,mBtnAdds,mBtnMoreApps;

    //sponsor preference keys
    public static String KEY_SPONSOR_WEBSITE="sponsor_website";
    public static String KEY_SPONSOR_AD_IMAGE="sponsor_ad_image";
    public static String KEY_SPONSOR_BG_COLOR="sponsor_bg_color";
    public static String KEY_SPONSOR_NAME="sponsor_name";

    static Resources res;

    /**
     * Loading dialog shown while SponsorApiTask runs; it cannot be cancelled, so the screen waits
     * until onPostExecute dismisses it.
     */
    ProgressDialog prodialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        context= getApplicationContext();

        //loader
        prodialog=new ProgressDialog(MainActivity.this);
        prodialog.setMessage("Loading Please Wait...");
        prodialog.setCancelable(false);

        myPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefsEditor = myPrefs.edit();

        // myState is set false by the screens that return here and true by onDestroy, so a return
        // from Cylinder_Activity skips the sponsor request below.
        Boolean state= AppConfiguration.myState;
        Log.v("App State","App State : "+state);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.v("Device Height","Device Height : "+metrics.heightPixels);
        Log.v("Device Width","Device Width : "+metrics.widthPixels);
        // Width and height in pixels, kept as strings for the query of the sponsor request.
        deviceWidth=metrics.widthPixels+"";
        deviceHeight=metrics.heightPixels+"";

        // A stored purchase token turns off both the sponsor request and the sponsor screen; an
        // empty string means there is no token.
        purchaseToken=myPrefs.getString("purchaseToken", "");
        if(purchaseToken.equals(""))
        {
            if(state) {

                //call image API
                if (!getConnectionState()) {
                    Log.v("No Internet Connection","No Internet Connection Found!!");
                } else {
                    Log.v("Call image API","call image API");
                    new SponsorApiTask().execute();
                }

            }else {
                Log.v("state is FALSE","state is FALSE");
            }
        }



        // Button click event/ imperial button
        mBtnImperial =(Button) findViewById(R.id.mBtnImperial);
        mBtnImperial.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Set before the next screen starts, because that screen reads it in its own
                // onCreate.
                Unit_Selected=1;
                Intent mInCylinder_Act = null;
                // without a purchase token show the sponsor screen first, otherwise go straight to the calculator
                if(purchaseToken.equals("")) {
                    mInCylinder_Act=new Intent(context, Adds_Activity.class);
                }else
                {
                    mInCylinder_Act=new Intent(context, Cylinder_Activity.class);
                }
                // Cleared here, but finish() then runs onDestroy, which sets it to true again.
                AppConfiguration.myState=false;
                startActivity(mInCylinder_Act);
                finish();
            }
        });

        // Button click event/ metric button
        mBtnMetric =(Button) findViewById(R.id.mBtnMetric);
        mBtnMetric.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Unit_Selected=0;
                Intent mInCylinder_Act=null;
                // without a purchase token show the sponsor screen first, otherwise go straight to the calculator
                if(purchaseToken.equals("")) {
                    mInCylinder_Act=new Intent(context, Adds_Activity.class);
                }else
                {
                    mInCylinder_Act=new Intent(context, Cylinder_Activity.class);
                }
                AppConfiguration.myState=false;
                startActivity(mInCylinder_Act);
                finish();

            }
        });

        // Button click event/ Visit_US button
        mBtnVisitUs =(Button) findViewById(R.id.mBtnVisitUs);
        mBtnVisitUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sponsorapp.example"));
                startActivity(browserIntent);
            }
        });

        // Button click event/ More Apps button
        mBtnMoreApps =(Button) findViewById(R.id.mBtnMoreApps);
        mBtnMoreApps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mInMoreApps=new Intent(context, MoreApps_Activity.class);
                startActivity(mInMoreApps);
                finish();
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        AppConfiguration.myState=true;
    }

    // opens the preferences for a screen that starts without this one, as after the process was killed
    public static void openPrefs(Context context) {
        // Opens the preferences only when none are open yet, so an editor created by onCreate is
        // kept rather than replaced.
        if(myPrefs==null) {
            myPrefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            prefsEditor = myPrefs.edit();
        }
    }

    /**
     * Rounds to SignificantDec significant digits: for 3.92625, ceil(log10) is 1, so power is 3,
     * 3926.25 rounds to 3926, and dividing back gives 3.926; for 1234.56, power is 0 and the
     * result is 1235.
     */
    public static double sigFigs(double num)
    {

        // Largest power of ten that a double holds as a finite value, 308; Math.pow(10, power)
        // beyond it would be infinite.
        double maxPowerOfTen=Math.floor(Math.log10(Double.MAX_VALUE));

        if (num == 0)
        {
            return 0.0;
        }

        double d = Math.ceil (Math.log10 (num < 0 ? -num: num));
        int power = MainActivity.SignificantDec - (int) d;

        double magnitude=1;
        double magnitude_extra=1;

        // split the scaling in two factors so that it never overflows
        if (power > maxPowerOfTen)
        {
            // Reached only for very small numbers: 1e-310 gives power 314, so the scaling uses
            // 1e308 and then 1e6.
            magnitude=Math.pow(10, maxPowerOfTen);
            magnitude_extra=Math.pow(10, power-maxPowerOfTen);
        }
        else
        {
            magnitude = Math.pow (10, power);
        }

        double shifted = num*magnitude;
        double shifted_extra = shifted*magnitude_extra;

        // Math.round rounds halves up and returns a long, which is exact here because the scaled
        // value lies between about 1000 and 10000.
        double rounded=Math.round(shifted_extra);

        return rounded/magnitude/magnitude_extra;
    }

    //check network
    private boolean getConnectionState(){
        //checks the network connection status.
        ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as a connection; no reachability check is made.
        NetworkInfo n = connectivityManager.getActiveNetworkInfo();
        Log.v("NetworkInfo","NetworkInfo = "+n);
        if(n!=null){
            return true;
        }
        return false;
    }

    /**
     * Runs the sponsor request off the main thread, while onPreExecute and onPostExecute run on
     * the main thread to show and hide the loading dialog around it. doInBackground always returns
     * the same string, so onPostExecute cannot tell whether the request worked.
     */
    private class SponsorApiTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {

            // request sponsor data for this screen size
            HttpPost hpost =new HttpPost("http://sponsorapp.example/wp-content/plugins/app-sponsors/api.php?w="+deviceWidth+"&h="+deviceHeight);
            DefaultHttpClient client = new DefaultHttpClient();

            HttpResponse resp = null;
            try {
                resp = client.execute(hpost);
            } catch (ClientProtocolException e) {
                Log.v(TAG,"Error : "+e.toString());
            } catch (IOException e) {
                Log.v(TAG,"Error : "+e.toString());
            }

            // No response means the failure was already logged; the connection manager is still
            // shut down before returning.
            if (resp == null) {
                client.getConnectionManager().shutdown();
                return "Executed";
            }

            try {
                String result= EntityUtils.toString(resp.getEntity());
                Log.v(TAG, "Result : " + result);

                JSONObject mainObject=new JSONObject(result);

                // These logs read all four keys before anything is stored, so a response that
                // lacks any key throws JSONException here and leaves the previously saved sponsor
                // values untouched.
                Log.v(TAG,"SPONSOR NAME : "+mainObject.getString("name"));
                Log.v(TAG,"SPONSOR WEBSITE : "+mainObject.getString("website"));
                Log.v(TAG,"SPONSOR AD IMAGE : "+mainObject.getString("ad_image"));
                Log.v(TAG,"SPONSOR BACKGROUND COLOR : "+mainObject.getString("background_color"));

                //setting in preferences
                prefsEditor.putString(KEY_SPONSOR_WEBSITE,mainObject.getString("website"));
                prefsEditor.putString(KEY_SPONSOR_AD_IMAGE,mainObject.getString("ad_image"));
                prefsEditor.putString(KEY_SPONSOR_BG_COLOR,mainObject.getString("background_color"));
                prefsEditor.putString(KEY_SPONSOR_NAME,mainObject.getString("name"));
                // Committed on the background thread through the same static editor that
                // Cylinder_Activity writes with.
                prefsEditor.commit();

                Log.v(TAG,"SPONSOR Pref WEBSITE : "+myPrefs.getString(KEY_SPONSOR_WEBSITE,""));

                //image storing
                AppConfiguration.drawableFromUrl(mainObject.getString("ad_image"),MainActivity.this.context);

            } catch (ParseException e) {
                Log.v(TAG,"Error : "+e.toString());
            } catch (IOException e) {
                Log.v(TAG,"Error : "+e.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached after success or after any caught parse, IO or JSON error, so the connection
            // is released either way.
            client.getConnectionManager().shutdown();
            return "Executed";
        }

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.v("SPonsor Web",myPrefs.getString(KEY_SPONSOR_WEBSITE,""));
            // Checks isShowing before dismissing the dialog that onPreExecute showed.
            if (prodialog.isShowing())
                prodialog.dismiss();
        }

    }
}
