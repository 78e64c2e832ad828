/*
 * On a fresh start, fetches catalogue pages 1 and 2 on a background thread and passes each answer
 * to AllAppsFragment.parseJson. Only after both are parsed does it add an AllAppsFragment as the
 * whole content view.
 */
package com.plugin.apps.telanganatemples;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			return;  // the fragment is restored with the list
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				WebRequest webreq = new WebRequest();
				for (int page = 1; page <= 2; page++)  // the fragment loads from page 3 on
					AllAppsFragment.parseJson(webreq.makeWebServiceCall("http://apps.example/getWebapps.php?projectid=923&pageno=" + page, 1));
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// This runs on the main thread after doInBackground, so the new fragment already
				// sees the apps of both pages.
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AllAppsFragment()).commit();
			}
		}.execute();
	}
}
