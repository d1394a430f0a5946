/*
 * Keeps up to 500 viewed news URLs in one lazily created instance, oldest first and most recent
 * last. The list is written to device preferences as a JSON array after every add. The constructor
 * loads it once, and later changes happen in memory before being saved.
 */
package com.selnotix.cwealth.data;

import android.content.SharedPreferences;

import com.selnotix.cwealth.util.Logger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecentNewsHistory
{
	private static final String TAG = RecentNewsHistory.class.getSimpleName();

    private Gson gson;
    private static int maxSize = 500;  //store 500 records

    private List<String> viewedList;

    private static RecentNewsHistory instance = null;

    private RecentNewsHistory()
    {
        gson = new Gson();
        viewedList = load();
    }

    public synchronized static RecentNewsHistory getInstance()
    {
    	if ( instance == null )
    		instance = new RecentNewsHistory();

        return instance;
    }

    /**
     * A URL already present moves to the end without growing the list, so [a,b,c] with add(b)
     * becomes [a,c,b]. A new URL at 500 entries first evicts index 0, the oldest.
     */
    public void add( String url )
    {
        int pos = indexOf( url );
        if( pos != -1  )
            viewedList.remove( pos );
        else if ( viewedList.size() >= maxSize )
            viewedList.remove( 0 );

        viewedList.add( url );

        save();
    }
    
    private void save()
    {
    	SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        editor.putString( "recently_viewed_news_list", gson.toJson(viewedList) );
    	editor.commit();
    }

	/**
	 * With no stored value, getString returns null and Gson parses that to null, so the list
	 * starts empty. Besides returning the list, this also overwrites viewedList.
	 */
	public List<String> load()
    {
    	String re = SharedPreferencesHolder.getDevicePrefs().getString("recently_viewed_news_list", null);
        if ( gson.fromJson(re, new RecentNewsListTypeToken(this).getType()) != null)   {
        	viewedList = gson.fromJson(re, new RecentNewsListTypeTokenAlt(this).getType());
        } else {
            viewedList = new ArrayList<String>();
        }

        for (int i = 0; i < viewedList.size(); i++)
        	Logger2.info(TAG, "mViewedList[" + i + "] = " + viewedList.get(i));
        
        return viewedList;
    }

    /**
     * A linear scan; url must be non-null, because equals is called on it.
     */
    public int indexOf( String url )
    {
        for( int i = 0; i < viewedList.size(); ++i )
            if( url.equals( viewedList.get( i ) ) )
                return i;
        return -1;
    }
}
