/*
 * JUnit tests that drive Setup's wizard on the Swing event thread, clicking frame buttons and
 * reading the current bean's id to check the page order, the requests VendorServer receives, the
 * dialogs shown and the files written. Each test gets a temporary home set as user.home, a
 * captured System.out and a VendorServer on a free port whose URL goes into vendor.url; tearDown
 * restores the output, stops the server and disposes the window. Clicks are queued with
 * invokeLater so a modal dialog a handler opens does not block the test thread, and page() and
 * closeDialog() then wait for the event queue or for the dialog.
 */
package com.installshield.easyxls_trial_for_java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.CustomDialog;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vendor.VendorServer;

// Runs Setup's wizard on the host stand-in, against the vendor server stand-in, and clicks the frames' buttons as a
// user would.
public class SetupTest {
	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so the files an
	 * install writes do not reach the next test.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private SwingWizardUI ui;
	/**
	 * The real output stream, kept so tearDown can restore it; tests search printed for the lines
	 * the run prints.
	 */
	private PrintStream out = System.out;
	private ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private VendorServer server;

	@Before
	public void setUp() throws Exception {
		// Must be set before start(), because Setup reads user.home while building the wizard.
		System.setProperty( "user.home", home.getRoot().getPath() );
		System.setOut( new PrintStream( printed, true ) );
		// Port 0 lets the system choose a free port, read back with getPort.
		server = new VendorServer( 0 );
		// The request paths the tests expect begin with "//", matching this URL's ending.
		System.setProperty( "vendor.url", "http://localhost:" + server.getPort() + "//" );
	}

	@After
	public void tearDown() throws Exception {
		System.setOut( out );
		server.stop();
		// Disposing on the event thread closes the wizard window, so it shows into no later test.
		SwingUtilities.invokeAndWait( () -> ui.dispose() );
	}

	private void start( String... args ) throws Exception {
		SwingUtilities.invokeAndWait( () -> {
			// Building and starting run on the event thread, and invokeAndWait returns only once
			// the first page is shown.
			ui = Setup.createWizard( args );
			ui.start();
		} );
	}

	// clicks a button of the frame shown in the window, without waiting, as the click may open a modal dialog
	private void click( RootPaneContainer window, String sButton ) {
		SwingUtilities.invokeLater( () -> ( ( ISFrame ) window.getContentPane() ).getButton( sButton ).doClick() );
	}

	private void click( String sButton ) {
		click( ui, sButton );
	}

	// the page shown once the click is handled
	private String page() throws Exception {
		// The event queue runs tasks in order, so waiting on this empty task waits for every click
		// queued before it.
		SwingUtilities.invokeAndWait( () -> {} );
		return ui.getWizard().getCurrentBean().getBeanId();
	}

	private void set( String sName, String sValue ) throws Exception {
		// Check boxes are ticked only by "true" and cleared by any other value; every other
		// control is treated as a text field.
		Object control = ( ( CustomDialog ) ui.getWizard().getCurrentBean() ).getISPanel().getControl( sName );
		SwingUtilities.invokeAndWait( () -> {
			if ( control instanceof JCheckBox )
				( ( JCheckBox ) control ).setSelected( sValue.equals( "true" ) );
			else
				( ( JTextField ) control ).setText( sValue );
		} );
	}

	private JDialog dialog() throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, because the click that opens the
		// dialog is queued and has not run yet.
		for ( int i = 0; i < 200; i++ ) {
			for ( Window window : Window.getWindows() )
				if ( window instanceof JDialog && window.isShowing() )
					return ( JDialog ) window;
			Thread.sleep( 50 );
		}
		throw new AssertionError( "no dialog shows" );
	}

	// reads the message or text of the modal dialog and closes it
	private String closeDialog() throws Exception {
		JDialog dialog = dialog();
		// A message box holds a JOptionPane first, a text view a JScrollPane around a JTextArea;
		// any other content fails the cast.
		Component content = dialog.getContentPane().getComponent( 0 );
		String sText = content instanceof JOptionPane ? "" + ( ( JOptionPane ) content ).getMessage()
			: ( ( JTextArea ) ( ( JScrollPane ) content ).getViewport().getView() ).getText();
		SwingUtilities.invokeAndWait( () -> dialog.dispose() );
		return sText;
	}

	// from the Welcome page through Install, the online check skipped
	private void install() throws Exception {
		start();
		click( "next" );
		assertEquals( "CertifyUser", page() );
		set( "Variable_RadioButton70", "true" );
		set( "Variable_TextField82", "AB " );
		click( "next" );
		assertEquals( "Destination", page() );
		click( "next" );
		assertEquals( "PreInstallSummary", page() );
		click( "install" );
		assertEquals( "PostInstallSummary", page() );
	}

	@Test
	public void welcomeGoesOnAndBack() throws Exception {
		start();
		assertEquals( "Welcome", page() );
		assertTrue( ( ( ISFrame ) ui.getContentPane() ).getButton( "next" ).isEnabled() );
		assertTrue( ( ( ISFrame ) ui.getContentPane() ).getButton( "cancel" ).isEnabled() );
		click( "next" );
		assertEquals( "CertifyUser", page() );
		click( "back" );
		assertEquals( "Welcome", page() );
	}

	@Test
	public void certifyUserRefusedByServer() throws Exception {
		start();
		click( "next" );
		click( "next" );
		// A refused check shows two message boxes in turn, each closed before the next is read,
		// and the wizard falls back to Welcome.
		assertEquals( "Email and password do not match.", closeDialog() );
		assertEquals( "Invalid license key!", closeDialog() );
		assertEquals( "Welcome", page() );
		// Exactly two requests: the trial-key request, answered with code 0 and an empty key, then
		// Validate, answered "0,1".
		assertEquals( 2, server.received.size() );
		assertTrue( server.received.get( 0 ).startsWith( "//OnlineValidation/GetTrialLicenseKey.aspx?" ) );
		assertTrue( server.received.get( 1 ).startsWith( "//OnlineValidation/Validate.aspx?" ) );
	}

	@Test
	public void certifyUserTickedSendsNothing() throws Exception {
		start();
		click( "next" );
		assertEquals( "CertifyUser", page() );
		set( "Variable_RadioButton70", "true" );
		click( "next" );
		assertEquals( "Destination", page() );
		assertTrue( server.received.isEmpty() );
	}

	@Test
	public void certifyUserOfflineGoesOn() throws Exception {
		// Closing the socket frees a port nothing listens on, so the connection is refused.
		ServerSocket closed = new ServerSocket( 0 );
		closed.close();
		System.setProperty( "vendor.url", "http://localhost:" + closed.getLocalPort() + "//" );
		start();
		click( "next" );
		click( "next" );
		assertTrue( closeDialog().startsWith( "Internet connection failed" ) );
		assertEquals( "Destination", page() );
		// After the failed connection the wizard goes on with RadioButton70 set to "true".
		assertEquals( "true", ui.getWizard().getServices().getISDatabase().getVariableValue( "Variable_RadioButton70" ) );
	}

	@Test
	public void cancelConfirmedEndsWizard() throws Exception {
		start();
		click( "cancel" );
		// The cancel button of the modal confirmation dialog's own frame, not the wizard's, is
		// what ends the wizard.
		click( dialog(), "cancel" );
		page();
		assertFalse( ui.isDisplayable() );
	}

	@Test
	public void installWritesEncodedSettings() throws Exception {
		install();
		String sDest = ui.getWizard().getServices().getISDatabase().getVariableValue( "IS_DESTINATION" );
		// The settings file goes to ATJ0803 under home, not under the ATJ0803Files destination.
		String[] arrLines = Files.readString( new File( home.getRoot(), "ATJ0803/ATJ0803.ini" ).toPath() ).split( "\r?\n" );
		// each char shifted by one, then by the weights 4,2,3,2,1
		assertEquals( sDest.length(), arrLines[0].length() );
		// The first character gains 1 plus weight 4, so 5.
		assertEquals( sDest.charAt( 0 ) + 5, arrLines[0].charAt( 0 ) );
		// With the key "AB", A plus 1 plus 4 gives F and B plus 1 plus 2 gives E, so the second
		// line is "FE".
		assertArrayEquals( new String[] { "FE", "0", "", LocalDate.now().toString() },
			new String[] { arrLines[1], arrLines[2], arrLines[3], arrLines[4] } );
	}

	@Test
	public void finishWritesReadMeOpensLinksAndEnds() throws Exception {
		install();
		set( "Variable_CheckBox101", "true" );
		click( "finish" );
		String sReadMe = closeDialog();
		page();
		assertFalse( ui.isDisplayable() );
		String sDest = ui.getWizard().getServices().getISDatabase().getVariableValue( "IS_DESTINATION" );
		String sFile = Files.readString( new File( sDest, "ReadMe.txt" ).toPath() );
		// The key is trimmed, the licence left empty by VendorServer's answer, and the user named
		// Trial User.
		assertTrue( sFile.startsWith( "License key:\nAB\nLicense:\n" ) && sFile.contains( "Trial User" ) );
		assertTrue( sReadMe.endsWith( sFile ) );
		// Only CheckBox101 is ticked, and only the support-plans link is opened, with no faq link.
		assertTrue( printed.toString().contains( "open http://www.vendor.example/support-plans" ) );
		assertFalse( printed.toString().contains( "/faq" ) );
		// The first request is this confirmation, as the install made none before; status is 1
		// here and 2 after an uninstall.
		assertEquals( "//OnlineValidation/ConfirmInstallation.aspx?installevent=&status=1", server.received.get( 0 ) );
	}

	@Test
	public void uninstallFinishEnds() throws Exception {
		start( "uninstall" );
		assertEquals( "PostUnInstallSummary", page() );
		click( "finish" );
		page();
		assertFalse( ui.isDisplayable() );
		assertEquals( "//OnlineValidation/ConfirmInstallation.aspx?installevent=&status=2", server.received.get( 0 ) );
	}
}
