/*
 * Shows a list of apps held in the shared MyApp.alllist_app, opens a tapped entry in a browser or
 * the app store, and fetches further pages when scrolling stops. onCreateView binds the list to
 * the shared collection if it already has items. onScrollStateChanged calls getAllAppsData, which
 * fetches one page on a background thread. parseJson then appends new entries to the shared list,
 * and onPostExecute refreshes the adapter. bCanProcess keeps page loads from overlapping, and
 * iCounter holds the last requested page number.
 */
package com.plugin.apps.telanganatemples;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.plugin.apps.telanganatemples.adapter.AllAppsAdapter;
import com.plugin.apps.telanganatemples.classes.AllList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAppsFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Held in a static field, so every instance of this fragment uses the most recently created
	 * list view.
	 */
	private static ListView allapss_listview;
	AllAppsAdapter adapter;
	String AllAppsURL_NEXT;
	
	int lastvisible_position,Ifirst_visible_position;	
	boolean bCanProcess = false;  // set while a page load runs
	int iCounter = 2;  // page number, incremented before each page load
	int iCount;  // number of items in the list

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.allapps_list,container, false);
		allapss_listview=(ListView)rootView.findViewById(R.id.allapss_listview);	
		// getAllAppsData appends the page number to this base, so page 3 ends in pageno=3.
		AllAppsURL_NEXT="http://apps.example/getWebapps.php?projectid=923&pageno=";	
		// When the shared list is empty, no adapter is set here; onPostExecute creates one after
		// the first page arrives.
		if(MyApp.alllist_app.size()>0)
		{
			adapter=new AllAppsAdapter(getActivity(),MyApp.alllist_app);
			allapss_listview.setAdapter(adapter);
		}
		allapss_listview.setOnItemClickListener(this);
		allapss_listview.setOnScrollListener(this);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);	    
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	
	@Override
	public void onStop()
    {
		super.onStop();
    }
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		super.onCreateOptionsMenu(menu, inflater);
		MenuInflater minflater = getActivity().getMenuInflater();
        minflater.inflate(R.menu.menu_main, menu);   		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AllList app =(AllList) allapss_listview.getItemAtPosition(position); 
		String url=app.getWebURL();
		// Values starting with "http" open as web links, values starting with "com" are treated as
		// package ids for the store, and any other value does nothing.
		if(url.startsWith("http"))
		{
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));	 
			}
			catch(ActivityNotFoundException anfe)
			{				
			}
		}
		else if (url.startsWith("com"))
			{					
				try {
		  			// Tries the market scheme first; only when no activity handles it does the
		  			// catch fall back to the web store link.
		  			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+url)));
		  		}
		  		catch(ActivityNotFoundException anfe)
		  		{
		  			// no market app installed, fall back to the web store
		  			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+url)));				  			
		  		} 
			}		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		iCount = allapss_listview.getCount();
		// Loading is checked only when scrolling comes to rest, not on every scroll callback.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  // checking if scrolling is idle
			lastvisible_position=allapss_listview.getLastVisiblePosition();
			Ifirst_visible_position=allapss_listview.getFirstVisiblePosition();
			
			  if (bCanProcess == false) { // checking that no page load is running
		       // Loads once the last visible row reaches a third of the item count; with 30 items
		       // this happens at position 10. Since iCounter starts at 2 and is incremented first,
		       // the first load requests page 3.
		       if (allapss_listview.getLastVisiblePosition() >= iCount/3) {
		    	   iCounter++;
	               getAllAppsData(iCounter);
	           }
		  }
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	private void getAllAppsData(final int count) {
        new AsyncTask<Void, Void, Integer>() {
        	String jsonStr1;   
        	int resultConn = 1;
        	@Override
        	protected void onPreExecute() {
        		super.onPreExecute();
        		// Set on the UI thread before the background work starts, so idle-scroll events
        		// skip loading until onPostExecute clears the flag.
        		bCanProcess = true;

        	}
        	@Override
        	protected Integer doInBackground(Void... params) {
        		WebRequest webreq = new WebRequest();
        		jsonStr1 = webreq.makeWebServiceCall(AllAppsURL_NEXT + count,
        				1);
    			
    			// Runs off the UI thread and appends to MyApp.alllist_app before onPostExecute
    			// tells the adapter to redraw.
    			parseJson(jsonStr1);

        		Log.e("insoode method", jsonStr1);
				// Always returns 1, and onPostExecute does not use the value.
				return resultConn;
        	}

        	@Override
        	protected void onPostExecute(Integer results) {
        		super.onPostExecute(results);          		
        		// Reuses the adapter already attached, so the list keeps its scroll position; a
        		// new one is made only if the view was created with no items.
        		adapter = (AllAppsAdapter) allapss_listview.getAdapter();  // keep the list's adapter and its place
        		if (adapter == null) {
        			adapter = new AllAppsAdapter(allapss_listview.getContext(),
						MyApp.alllist_app);
					allapss_listview.setAdapter(adapter);
        		}
				adapter.notifyDataSetChanged();
				bCanProcess = false;
        	}
        }.execute(new Void[] { null, null, null });
    }

	/**
	 * Does nothing for null input. It expects an object with a "posts" array whose entries carry
	 * id, name, url and imageurl. A JSONException stops the loop, and entries added before it stay
	 * in the list.
	 */
	static void parseJson(String jsonStr1) {

        if (jsonStr1 != null) {
                try {
                        JSONObject jsonObj = new JSONObject(jsonStr1);

                        
                        // Getting JSON Array node for posts
                        JSONArray posts = jsonObj.getJSONArray("posts");
                        // looping through All Nodes
                        for (int i = 0; i < posts.length(); i++) {
                                JSONObject jsonChildNode = posts.getJSONObject(i);
                                String id = jsonChildNode.optString("id").toString();
                                Log.d("LoadJSONDatatoDB", id);
                                Log.i("LoadJSONDatatoDB", "Inside Data Load");
                                String name = jsonChildNode.optString("name").toString();
                                String url = jsonChildNode.optString("url").toString();
                                String imageurl = jsonChildNode.optString("imageurl").toString();
                                Log.i("LoadJSONDatatoDB", "Start Loading Data ");
                                AllList app=new AllList();
                                // A non-numeric id throws NumberFormatException, which is not
                                // caught here, so it leaves this method.
                                app.setId(Integer.parseInt(id));
                    			app.setName(name);
                    			app.setWebURL(url);
                    			app.setImgPath(imageurl);                    		
                    			
                    			 // Duplicates are skipped as indexOf judges them, which depends on
                    			 // how AllList defines equals.
                    			 if(MyApp.alllist_app.indexOf(app)==-1)
                 	            {
                    				MyApp.alllist_app.add(app);
                 	            }                    			
                                Log.i("LoadJSONDatatoDB", "Load Data ");
                        }
            } 
                catch (JSONException e) {
                    e.printStackTrace();
                }
           }    
	 }
}
