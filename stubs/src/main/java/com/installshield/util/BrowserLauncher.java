// Stand-in for the installer runtime (not the real host): hands a URL to the browser, here by printing it.
package com.installshield.util;

public class BrowserLauncher {
	public static void openURL( String sURL ) {
		System.out.println( "open " + sURL );
	}
}
