/*
 * Orders File objects by name regardless of letter case by comparing upper-cased names, so "b.txt"
 * sorts before "C.txt".
 */
package com.pelveza.xpianofiledownloader;

import java.io.File;
import java.util.Comparator;

@SuppressWarnings("unchecked")
class FileNameComparator implements Comparator {
	
	final FileBrowserDialog fileSelectDialog;
	
	FileNameComparator(FileBrowserDialog d) {
		fileSelectDialog = d;
	}

	public int compareNames(File first, File second) {
		return first.getName().toUpperCase().compareTo(second.getName().toUpperCase());
	}
	
	@Override
	public int compare(Object first, Object second) {
		// Raw Comparator, so both elements must be File objects or the cast throws
		// ClassCastException.
		return compareNames((File) first, (File) second);
	}
}
