/*
 * Handles the pre-install frame. On Install, it writes a five-line file named after sProductH,
 * inside a same-named folder in the user's home directory. The lines are the encoded install
 * destination, the encoded license key, a literal 0, the install event id that FrameMain stored,
 * and the stored date. The wizard advances only if the write succeeds. encodeValue transforms the
 * first two lines by applying shiftChars and then a repeating weight.
 */
package com.installshield.easyxls_trial_for_java.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.swing.SwingWizardUI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FramePreInstall {
	private String sProductH = "ATJ0803";

	public void buttonClickedback( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI )ctx.getWizardUI();
		ui.doPrevious();
	}

	/**
	 * Any failure while writing the file is shown in a message box and keeps the user on this
	 * panel.
	 */
	public void buttonClickedinstall( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI )ctx.getWizardUI();

		try {
			String sUserHome = System.getProperty("user.home");
			String sSlash = System.getProperty("file.separator");
			File folder = new File(sUserHome + sSlash+sProductH);
			// The result of mkdir is not checked; if the folder cannot be created, the FileWriter
			// below throws and the catch shows the error.
			if (!folder.exists())
				folder.mkdir();
			// FileWriter is opened without the append flag, so any earlier file is replaced.
			BufferedWriter out = new BufferedWriter(new FileWriter(sUserHome + sSlash+
				sProductH+sSlash+sProductH+".ini"));

			// write path to local dir
			String strValue=ctx.getServices().getISDatabase().getVariableValue("IS_DESTINATION");
			strValue= encodeValue(strValue);
			out.write(strValue); //write destination to local file
			out.newLine();

			//now write a serial number to local file
			String strLicKey=ctx.getServices().getISDatabase().getVariableValue("Variable_TextField82").trim();
			String strTmp = encodeValue(strLicKey);
			out.write(strTmp);
			out.newLine();
			out.write("0");
			out.newLine();
			// A null install event or date makes Writer.write throw a NullPointerException, which
			// the catch reports.
			String strInstallEvent=ctx.getServices().getISDatabase().getVariableValue("Variable_InstallEvent");
			out.write(strInstallEvent);
			out.newLine();
			String strDate = ctx.getServices().getISDatabase().getVariableValue("Variable_Date");
			out.write(strDate);

			out.flush();
			out.close();

		}catch(Exception e)
		{
			JOptionPane.showMessageDialog(null, e.toString());
			// Returning here skips doNext, so the wizard does not advance past this panel.
			return;
		}

		ui.doNext();
	}

	public void buttonClickedcancel( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI ) ctx.getWizardUI();
		ui.doCancel();
	}

	/**
	 * Enables the install, back and cancel buttons when present.
	 */
	public void initializeUIPreInstall( ISDialogFrameContext ctx ) {
		ISFrame frame = ( ISFrame ) ctx.getISFrame();
		ISButton control = ( ISButton ) frame.getButton( "install" );
		if ( control != null ) control.setEnabled( true );
		control = ( ISButton ) frame.getButton( "back" );
		if ( control != null ) control.setEnabled( true );
		control = ( ISButton ) frame.getButton( "cancel" );
		if ( control != null ) control.setEnabled( true );
		SwingFrameInteriorPanel panel = ( SwingFrameInteriorPanel ) frame.getControl( "interior" );
		( ( JPanel ) panel.getNativeComponent() ).setOpaque( true );
	}
	private String shiftChars(String sOriginal)
	{
		// shift each char by +1
		String sRetVal="";
		for(int i=0 ; i<sOriginal.length(); i++)
		{
			short chValue = (short)sOriginal.toCharArray()[i];
			chValue++;
			sRetVal += (char)chValue;
		}
		return sRetVal;
	}

	/**
	 * After the +1 shift, position i also gains {4,2,3,2,1}[i mod 5], so characters move by 5, 3,
	 * 4, 3, 2 repeating. For example, "C:" becomes "H=".
	 */
	private String encodeValue(String sOriginal)
	{	// shifts each char by +1, then adds a repeating weight

		sOriginal = shiftChars(sOriginal);

		String sEncoded="";
		int arrWeights[] = new int[]{4,2,3,2,1};
		int nWeightsLen = arrWeights.length;
		for(int i=0; i<sOriginal.length(); i++)
		{
			char value = sOriginal.charAt(i);
			sEncoded += (char)(value + arrWeights[i % nWeightsLen]);
		}
		return sEncoded;
	}
}
