/*
 * Shows each AllList as one row of the built-in simple_list_item_1 layout. ArrayAdapter takes each
 * row's text from the item's toString.
 */
package com.plugin.apps.telanganatemples.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.plugin.apps.telanganatemples.classes.AllList;

import java.util.ArrayList;

public class AllAppsAdapter extends ArrayAdapter<AllList> {
	public AllAppsAdapter(Context context, ArrayList<AllList> alllist) {
		super(context, android.R.layout.simple_list_item_1, alllist);
	}
}
