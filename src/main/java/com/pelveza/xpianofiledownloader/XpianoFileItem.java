/*
 * Holds one file entry from the server and turns its download count into a display range.
 */
package com.pelveza.xpianofiledownloader;

public class XpianoFileItem {
	int fileId;
	String title, composer, registerDate, comment;
	int categoryId, downloadCount;
	float rating;
	
	/**
	 * Lower bounds are inclusive and upper bounds exclusive: 49 gives "~ 50", 50 gives "50 ~ 100",
	 * and 10000 or more gives "10000 ~ ".
	 */
	String getDownloadRange() {
		if (downloadCount < 50)
			return "~ 50";
		else if (downloadCount < 100)
			return "50 ~ 100";
		else if (downloadCount < 300)
			return "100 ~ 300";
		else if (downloadCount < 500)
			return "300 ~ 500";
		else if (downloadCount < 1000)
			return "500 ~ 1000";
		else if (downloadCount < 5000)
			return "1000 ~ 5000";
		else if (downloadCount < 10000)
			return "5000 ~ 10000";
		else
			return "10000 ~ ";
	}
}
