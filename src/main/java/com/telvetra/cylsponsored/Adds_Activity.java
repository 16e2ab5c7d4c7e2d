/*
 * Shows the sponsor screen that sits between the main screen and the calculator. It reads the
 * sponsor's name, website and bar colour from MainActivity's shared preferences and lays the
 * stored ad image behind the whole layout. The visit button opens the website in a browser.
 * Continue starts Cylinder_Activity and finishes this screen, so going back from the calculator
 * never lands here. Back clears AppConfiguration.myState, so the main screen it reopens is not
 * treated as a fresh start.
 */
package com.telvetra.cylsponsored;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Adds_Activity extends Activity {

    /**
     * Application context, set in onCreate; both click handlers and onBackPressed build their
     * intents with it.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addsactivity);

        context= getApplicationContext();

        // Android may recreate this screen after killing the process, before MainActivity opens the preferences
        MainActivity.openPrefs(this);

        // sponsor stored by MainActivity's download
        final String website=MainActivity.myPrefs.getString(MainActivity.KEY_SPONSOR_WEBSITE,"");
        String name=MainActivity.myPrefs.getString(MainActivity.KEY_SPONSOR_NAME,"");
        String bgColor=MainActivity.myPrefs.getString(MainActivity.KEY_SPONSOR_BG_COLOR,"");

        // ad image across the screen
        RelativeLayout mainAddsRelative=(RelativeLayout) findViewById(R.id.mainAddsRelative);
        // storedAdImage gives null when no image is stored, which leaves the layout with no
        // background instead of failing.
        mainAddsRelative.setBackground(AppConfiguration.storedAdImage(context));

        LinearLayout bottomMenuLinear=(LinearLayout) findViewById(R.id.bottomMenuLinear);
        // An empty string means no colour is stored, so the layout's own colour stays. A string
        // that Color.parseColor can't read throws IllegalArgumentException here.
        if(!bgColor.equals("")) {
            bottomMenuLinear.setBackgroundColor(Color.parseColor(bgColor));
        }

        // Button click event/ visit sponsor button
        Button btnVisitCTD=(Button) findViewById(R.id.btnVisitCTD);
        // With no stored name the button reads just "Visit ".
        btnVisitCTD.setText("Visit "+name);
        btnVisitCTD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no stored website the click does nothing.
                if(!website.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                    startActivity(browserIntent);
                }
            }
        });

        // Button click event/ continue button
        Button btnContinue=(Button) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mInCylinder_Act=new Intent(context, Cylinder_Activity.class);
                startActivity(mInCylinder_Act);
                // Finishing here keeps this screen off the back stack, so the calculator's back
                // does not return to it.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set before MainActivity opens, so that screen sees a return rather than a fresh start.
        AppConfiguration.myState=false;
        Intent main_intent=new Intent(context, MainActivity.class);
        startActivity(main_intent);
        finish();
    }
}
