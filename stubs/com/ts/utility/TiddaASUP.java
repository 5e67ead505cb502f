/*
 * Stand-in for the maker's download report, which is sent to the maker's server: this project
 * has no such server, so nothing is sent.
 */
package com.ts.utility;

public class TiddaASUP {
	public static void updateDownload(String appName) {
		// No report is sent.
	}
}
