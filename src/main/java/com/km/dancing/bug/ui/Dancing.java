/*
 * Shows a web page in a WebView with JavaScript on, adding the current time to the request so each
 * load asks for a different URL.
 */
package com.km.dancing.bug.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.km.dancing.bug.R;

public class Dancing extends Activity {

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dancing);
		WebView webview=findViewById(R.id.webviewdancing);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://www.apps.example/moblink/android/dancing.html?id=dancingbug&time="+
				System.currentTimeMillis());
	}
}
