/*
 * Checks FrameMain's e-mail format check and response-code check on fixed inputs, with no wizard
 * running.
 */
package com.installshield.easyxls_trial_for_java.event.dialog.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrameMainTest {
	private FrameMain main = new FrameMain();

	@Test
	public void checkEmailFormat() {
		assertTrue( main.CheckEmailFormat( "john.doe@mail.com" ) );
		// Each address lacks an @, a local part, a domain, a dot after the @, or has a space.
		for ( String sEmail : new String[] { "john.mail.com", "@mail.com", "john@", "john@mailcom", "john.doe@mailcom",
				"jo hn@mail.com" } )
			assertFalse( sEmail, main.CheckEmailFormat( sEmail ) );
	}

	@Test
	public void isValidResponseCode() {
		// FrameMain's version 8.3, java 1, serdevtrial 2, readwriteprof 2 give the weights 7,1,1,4,2
		assertTrue( main.IsValidResponseCode( "12345", "83487" ) );
		assertTrue( main.IsValidResponseCode( "6", "3" ) );
		assertFalse( main.IsValidResponseCode( "12345", "83488" ) );
		// Empty inputs are refused rather than matching trivially.
		assertFalse( main.IsValidResponseCode( "", "" ) );
	}
}
