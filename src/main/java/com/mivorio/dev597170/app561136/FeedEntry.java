/*
 * Mutable holder for one feed item that a parser fills field by field through setField, resolving
 * relative links against xml:base values. reset clears the per-item fields between items, while
 * feedBaseUrl, channelImage and fetchedDate carry over, so one instance can be reused across a
 * whole feed. findThumbnail falls back to the first image in the description HTML when no
 * thumbnail field was given.
 */
package com.mivorio.dev597170.app561136;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedEntry
{
    String content;
    String description;
    String encoded;
    String guid;

    /**
     * Thumbnail image link
     */
    String thumbnail;
    
    String title;
    String link;
    String mediaLink;
    String pubDate;
    String updatedDate;
    String fetchedDate;
    String channelImage;
    private String baseUrl;

    private String feedBaseUrl;

    boolean autoFetch;
	ContentResolver resolver;
	boolean hasDate;
    long sinceTime;
    boolean ready;
    boolean forceRefresh = false;
    
    FeedEntry(final ContentResolver resolver, final long sinceTime, final boolean autoFetch, final boolean forceRefresh)
    {
    	this.autoFetch = autoFetch;
    	this.resolver = resolver;
    	this.sinceTime = sinceTime;
    	this.forceRefresh = forceRefresh;
    	
		// fetchedDate must be set before reset, because reset copies it into pubDate as the
		// default date.
		this.fetchedDate = DateFormatter.getCurrentDate();
    	reset();
    	this.feedBaseUrl = "";
    	this.channelImage = "";
    }

    public void reset()
    {
        link = "";
        title = "";
        guid = "";
        // Items without a pubdate keep the fetch time, and hasDate stays false so callers can tell
        // the difference.
        pubDate = this.fetchedDate;
        updatedDate = "";
        thumbnail = "";
        description = "";
        content = "";
        mediaLink = "";
        encoded = "";
        baseUrl = "";

        ready = true;
        hasDate = false;
    }
       
    boolean findThumbnail(final String description)
    {
    	boolean hasThumb = false;
    	// The search runs only when no thumbnail is set yet, so an explicit thumb field wins; in
    	// that case the method returns false even though a thumbnail exists.
    	if (thumbnail == null || thumbnail.equals(""))
    	{
			// Parse the description to find an image
	        Document doc = Jsoup.parse(description);
	        if (doc == null)
	        {
	        	// Retry with different parser if necessary
	        	doc = Jsoup.parseBodyFragment(description);
	        }
	        
	        if (doc != null)
		    {
		        // Only the src of the first img is taken, so a description with two images yields
		        // the first image's URL.
		        Element img = doc.select("img").first();
		        if (img != null)
		            thumbnail = img.attr("src");
		    }
	        
			hasThumb = (thumbnail != null && thumbnail.equals("") == false);
    	}
    	return hasThumb;
    }
    
    public void setField(final String field, String value)
    {
    	if (field == "title")
        {
            title = value;
        }
        else if (field == "guid")
        {
            guid = value;
        }
        else if (field == "link")
        {
        	if (value.startsWith("/"))
        		value = value.substring(1);
        	if (value != null)
        	{
	        	if (this.baseUrl.equals("") == true || value.indexOf("http://") != -1 || value.indexOf("https://") != -1)
	        		this.link = value;
	        	else
	        		this.link = this.baseUrl + "/" + value;
        	}

        	// Strip out any null characters which may have appeared in the link
        	this.link = link.replaceAll("\0", "");
        	this.link = link.trim();
        }
        else if (field == "media_link")
        {
           	if (value.startsWith("/"))
        		value = value.substring(1);
           	if (value != null)
           	{
	        	if (this.baseUrl.equals("") == true || value.indexOf("http://") != -1 || value.indexOf("https://") != -1)
	        		this.mediaLink = value;
	        	else
	        		this.mediaLink = this.baseUrl + "/" + value;
           	}

        	// Strip out any null characters which may have appeared in the media link
        	this.mediaLink = mediaLink.replaceAll("\0", "");
        }
        else if (field == "description")
        {
        	// Repeated description parts are joined with one space, so "a" followed by "b" gives
        	// "a b".
        	if (description.equals("") == false)
        		description += " ";
            description += value;
        }
        else if (field == "content")
        {
        	if (content.equals("") == false)
        		content += " ";
            content += value;
        }
        else if (field == "pubdate")
        {
            hasDate = true;
           	// Either date field sets hasDate; the raw text passes through DateFormatter before it
           	// is stored.
           	pubDate = DateFormatter.formatDate(value);
        }
        else if (field == "updated")
        {
            hasDate = true;
            updatedDate = DateFormatter.formatDate(value);
        }
        else if (field == "thumb")
        {
            this.thumbnail = value;
        }
        else if (field == "encoded")
        {
            this.encoded = value;
        }
        else if (field == "xmlbase")
        {
        	if (value.startsWith("/"))
        		value = value.substring(1);
        	// Leading and trailing slashes are both removed, so the joins below insert exactly one
        	// slash.
        	if (value.endsWith("/") == true)
        		value = value.substring(0, value.length() - 1);
       		if (baseUrl.equals("") == true)
       		{
       			if (feedBaseUrl.equals("") == false && value.indexOf("http://") == -1 && value.indexOf("https://") == -1)
       				baseUrl = feedBaseUrl + "/" + value;
       			else
       				baseUrl = value;
       		}
       		else
       			baseUrl += "/" + value;
        }
        else if (field == "feed_xmlbase")
        {
        	// Check for a filename at the end of the url
        	final int sep = value.lastIndexOf("/");
        	if (sep != -1)
        	{
        		final int period = value.indexOf(".", sep);
        		if (period != -1)
        			value = value.substring(0, sep);
        	}
        	
        	if (value.endsWith("/") == true)
        		value = value.substring(0, value.length() - 1);
        	feedBaseUrl = value;
        }
        else if (field == "channel_image")
        {
        	this.channelImage = value;
        }
    }
}
