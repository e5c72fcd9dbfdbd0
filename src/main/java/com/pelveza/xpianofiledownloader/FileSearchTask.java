/*
 * Fetches the first page of files matching a keyword and feeds them into the list view. run()
 * sends the query through Main.sendRequest and parses the reply. It posts each UI change with
 * listView.post so it runs on the view's thread. It also writes totalCount, reads loadCancelled
 * and sets loadComplete on the shared list view.
 */
package com.pelveza.xpianofiledownloader;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FileSearchTask implements Runnable
{
	final XpianoFileListView listView;
	final String keyword;
	final boolean sortByDownloads;
	FileSearchTask(XpianoFileListView listView,String keyword,boolean sortByDownloads)
	{
		this.listView=listView;
		this.keyword=keyword;
		this.sortByDownloads=sortByDownloads;
	}

	@Override
	public void run()
	{
		int i;
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("act", "searchfilelist"));
		nameValuePairs.add(new BasicNameValuePair("keyword", keyword));
		nameValuePairs.add(new BasicNameValuePair("start", "0"));
		nameValuePairs.add(new BasicNameValuePair("num", String.valueOf(XpianoFileListView.pageSize)));
		nameValuePairs.add(new BasicNameValuePair("orderby", sortByDownloads ? "downloadnum" : "registerdatetime"));
			String response=Main.sendRequest(nameValuePairs);
			// A null or empty reply counts as a connection failure, and returning here leaves
			// loadComplete unset.
			if(response==null||response.length()==0)
			{
				listView.post(new ConnectionErrorRunnable(this));
				return;
			}
			// first line holds the total count, each further line one tab-separated file entry
			String[] lines = response.split("\n");
			int count = lines.length;
			try
			{
				listView.totalCount = Integer.parseInt(lines[0]);
			}
			catch(Exception e)
			{
				Log.e("Error",e.toString());
				listView.totalCount=0;
			}
			// A count of zero, including one from an unparseable first line, posts the no-file
			// message, but the remaining lines are still processed.
			if(listView.totalCount==0)
			{
				listView.post(new NoFileRunnable(this));
			}
			for(i=1;i<count;i++)
			{
				if(listView.loadCancelled)
					break;
				String[] fileData=lines[i].split("\t");
				// Eight fields use the full item runnable and seven use the short one. Lines with
				// any other field count, such as a blank line, are skipped.
				if(fileData.length==8)
					listView.post(new AddFileItemRunnable(this,fileData));
				else if(fileData.length==7)
					listView.post(new AddShortFileItemRunnable(this,fileData));
			}
			listView.loadComplete = true;
	}
}
