/*
 * Stand-in for the maker's usage database helper, which is not part of this project: it only
 * holds the database path that the game sets.
 */
package com.ts.utility;

public class usageDB {
	public static String dbPath;
}
