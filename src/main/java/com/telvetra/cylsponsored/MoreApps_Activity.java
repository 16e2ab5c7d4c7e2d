/*
 * Shows a fixed web page in an embedded WebView with JavaScript on, keeps followed links inside
 * that view, and sends the user to MainActivity from either the on-screen back button or the
 * system Back key, while the layout's reset button is hidden.
 */
package com.telvetra.cylsponsored;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class MoreApps_Activity extends Activity {
	
	/**
	 * Application context, set in onCreate, used to build the Intents that open MainActivity.
	 */
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);
		
		context = this.getApplicationContext();
		
		TextView textView = (TextView) findViewById(R.id.txt_header_title);
		textView.setText("More Apps");
		
		WebView web = (WebView) findViewById(R.id.mWebView);
		web.setWebViewClient(new MyWebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl("http://more-apps.example/index.html");
		
		Button mBtnBack = (Button) findViewById(R.id.mBtnBack);
		mBtnBack.setBackgroundResource(R.drawable.back_button);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mInMainAct = new Intent(context, MainActivity.class);
				startActivity(mInMainAct);
				// Finishing removes this screen from the back stack, so Back from MainActivity
				// does not return here.
				finish();
			}
		});
		
		Button mBtnReset = (Button) findViewById(R.id.mBtnReset);
		mBtnReset.setVisibility(View.GONE);
	}
	
	// Keeps followed links inside this WebView instead of an external browser
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in this same view and returning true stops the system from handing
			// it to another app.
			view.loadUrl(url);
			return true;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The default handling finishes this activity; the Intent below still opens MainActivity
		// afterwards.
		super.onBackPressed();		

	    Intent main_intent = new Intent(context,MainActivity.class);
		startActivity(main_intent);
		finish();	    
	}}
