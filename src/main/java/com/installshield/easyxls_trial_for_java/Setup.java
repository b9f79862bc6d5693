/*
 * Builds the Swing wizard UI, seeds its variable database with defaults and adds the pages as
 * beans in the order the user walks them, and main starts it. The CertifyUser and Destination
 * pages share one FrameMain instance, and both finish pages share one FrameFinish instance.
 */
package com.installshield.easyxls_trial_for_java;

import com.installshield.easyxls_trial_for_java.event.dialog.swing.FrameBegin;
import com.installshield.easyxls_trial_for_java.event.dialog.swing.FrameCancel;
import com.installshield.easyxls_trial_for_java.event.dialog.swing.FrameFinish;
import com.installshield.easyxls_trial_for_java.event.dialog.swing.FrameMain;
import com.installshield.easyxls_trial_for_java.event.dialog.swing.FramePreInstall;
import com.installshield.wizard.ISDatabase;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.CustomDialog;

import java.io.File;
import java.time.LocalDate;

// Lays out the installer's wizard, or with the argument "uninstall" the uninstaller's, on the host and starts it.
public class Setup {

	public static SwingWizardUI createWizard( String[] args ) {
		FrameMain main = new FrameMain();
		FrameFinish finish = new FrameFinish();
		// The cancel confirmation goes to the UI's constructor and is never added with addBean, so
		// it is not one of the pages.
		SwingWizardUI ui = new SwingWizardUI( new CustomDialog( "Cancel", "Cancel", new FrameCancel(), "cancel", "Quit the wizard?" ) );
		ISDatabase db = ui.getWizard().getServices().getISDatabase();
		// Text variables, whether a panel binds them or not, start as empty strings; SetupTest's
		// runs send installevent= with this empty value.
		for ( String sName : new String[] { "Variable_TextField78", "Variable_TextField80", "Variable_TextField82",
				"Variable_TextField85", "Variable_TextField87", "Variable_InstallEvent", "Variable_LicenseAgreement" } )
			db.setVariableValue( sName, "" );
		// Check and radio variables hold "true" or "false" as text, so every box starts unticked.
		for ( String sName : new String[] { "Variable_RadioButton70", "Variable_CheckBox92", "Variable_CheckBox101",
				"Variable_CheckBox102" } )
			db.setVariableValue( sName, "false" );
		// The date is passed as an Object; SetupTest expects LocalDate's yyyy-MM-dd text in the
		// settings file.
		db.setVariableValue( "Variable_Date", LocalDate.now() );
		// user.home is read when the wizard is built, which lets SetupTest point the destination
		// into a temporary folder.
		db.setVariableValue( "IS_DESTINATION", new File( System.getProperty( "user.home" ), "ATJ0803Files" ).getPath() );

		// Only an exact first argument "uninstall" gives the one-page uninstall wizard; no
		// argument or any other builds the install pages, and later arguments are ignored.
		if ( args.length > 0 && args[0].equals( "uninstall" ) ) {
			ui.getWizard().addBean( new CustomDialog( "PostUnInstallSummary", "Finish", finish, "finish",
				"The product is uninstalled." ) );
			return ui;
		}
		ui.getWizard().addBean( new CustomDialog( "Welcome", "Begin", new FrameBegin(), "next cancel", "Welcome to the setup." ) );
		// The trailing strings name the page's controls by the variables seeded above; ISPassword
		// is the only one not seeded here.
		ui.getWizard().addBean( new CustomDialog( "CertifyUser", "Main", main, "back next cancel",
			"Variable_RadioButton70", "Variable_TextField78", "Variable_TextField80", "Variable_TextField82",
			"Variable_TextField85", "Variable_TextField87", "ISPassword", "Variable_CheckBox92" ) );
		ui.getWizard().addBean( new CustomDialog( "Destination", "Main", main, "back next cancel", "IS_DESTINATION" ) );
		ui.getWizard().addBean( new CustomDialog( "PreInstallSummary", "PreInstall", new FramePreInstall(),
			"back install cancel", "Ready to install." ) );
		// A plain WizardBean rather than a CustomDialog is the install step between the two
		// summaries.
		ui.getWizard().addBean( new WizardBean( "Install" ) );
		ui.getWizard().addBean( new CustomDialog( "PostInstallSummary", "Finish", finish, "finish",
			"Variable_CheckBox101", "Variable_CheckBox102" ) );
		return ui;
	}

	public static void main( String[] args ) {
		createWizard( args ).start();
	}
}
