/*
 * Robolectric tests that run MainActivity against a local HTTP server, which the JVM reaches as
 * its HTTP proxy. They check the listed names, paging on an idle scroll, the view intents sent by
 * a tap, and how parseJson handles repeated and empty answers. Each test starts with an emptied
 * static list and a freshly launched activity whose background loads have all finished.
 */
package com.plugin.apps.telanganatemples;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {
	MainActivity activity;
	ListView list;

	@BeforeClass
	public static void startServer() throws Exception {
		// Starts the server by reflection, so this class compiles without it on the classpath. It
		// has to be running before any activity makes a request.
		Class.forName("AppsServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8923");
	}

	@Before
	public void launch() throws Exception {
		// The list is static and survives between tests, so it must be emptied before each launch.
		MyApp.alllist_app.clear();
		activity = Robolectric.setupActivity(MainActivity.class);
		waitTasks();
		list = (ListView) activity.findViewById(R.id.allapss_listview);
	}

	/**
	 * Queues an empty task behind every AsyncTask on the serial executor and waits for it, so all
	 * earlier doInBackground calls are done. Idling the main looper then runs their onPostExecute.
	 */
	void waitTasks() throws Exception {
		FutureTask<Void> task = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(task);
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String names() {
		String names = "";
		for (int i = 0; i < list.getCount(); i++)
			names += list.getItemAtPosition(i) + ";";
		return names;
	}

	String started() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getAction() + " " + intent.getData();
	}

	@Test
	public void launchShowsPagesOneAndTwo() {
		assertEquals("Temple Timings;Festival Calendar;Yadadri Guide;Bhadrachalam;Pooja Vidhanam;Darshan Tickets;", names());
	}

	@Test
	@Config(qualifiers = "land")
	public void idleScrollAppendsNextPage() throws Exception {
		for (int page = 3; page <= 5; page++) {
			list.setSelection(page);
			// Fakes the end of a scroll, which is the event the fragment pages on.
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			if (page == 5) {  // the fragment goes before its page comes
				activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).commit();
				activity.getSupportFragmentManager().executePendingTransactions();
			}
			waitTasks();
		}
		assertEquals(4, list.getFirstVisiblePosition());  // kept its place
		assertEquals(10, list.getCount());
		assertEquals("Warangal Fort", list.getItemAtPosition(6).toString());
	}

	@Test
	public void tapOnWebAppViewsItsUrl() {
		list.performItemClick(null, 0, 0);
		assertEquals(Intent.ACTION_VIEW + " http://apps.example/timings", started());
	}

	@Test
	public void tapOnStoreAppOpensMarketElseWebStore() {
		list.performItemClick(null, 1, 1);
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.festivals", started());
		String web = "https://play.google.com/store/apps/details?id=com.example.festivals";
		// With activity checking on, a started intent needs an activity that can handle it. Only
		// the web URL is registered here, so the second tap cannot use the market intent.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		list.performItemClick(null, 1, 1);
		assertEquals(Intent.ACTION_VIEW + " " + web, started());
	}

	@Test
	public void parseJsonSkipsListedAppsAndFailedAnswers() {
		// Id 1 is already listed from page 1, and "" is what WebRequest returns on a failed call;
		// neither may change the six apps.
		AllAppsFragment.parseJson("{\"posts\":[{\"id\":\"1\",\"name\":\"Again\"}]}");
		AllAppsFragment.parseJson("");
		assertEquals(6, MyApp.alllist_app.size());
	}
}
