/*
 * Keeps the app list in a static field, so the list outlives any activity or fragment.
 */
package com.plugin.apps.telanganatemples;

import android.app.Application;

import com.plugin.apps.telanganatemples.classes.AllList;

import java.util.ArrayList;

public class MyApp extends Application {
	public static ArrayList<AllList> alllist_app = new ArrayList<AllList>();  // the apps of the pages loaded so far
}
