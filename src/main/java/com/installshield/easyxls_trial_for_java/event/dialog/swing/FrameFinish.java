/*
 * Handles the finish button on the post-install and post-uninstall summary panels. For the install
 * summary, it reports the install event to the vendor URL with status 1. It then appends the
 * license key and license text to ReadMe.txt in the install directory, shows the same text in a
 * modal dialog, and opens the support and FAQ pages chosen by two check boxes. For the uninstall
 * summary, it reports status 2. Failures in these steps are caught, so the wizard still moves on;
 * if the current bean is the last in the iterator, the wizard is finished after doNext.
 */
package com.installshield.easyxls_trial_for_java.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.util.BrowserLauncher;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FrameFinish {
	/**
	 * A modal dialog with no owner frame, held per instance. Its Close button hides and disposes
	 * it, and setVisible(true) blocks the handler until then.
	 */
	JDialog frameReadMe = new JDialog((JFrame) null, true);

	public void buttonClickedfinish( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI )ctx.getWizardUI();
		String sCurrPanel = ctx.getWizard().getCurrentBean().getBeanId();
		ISButton control = ( ISButton ) ctx.getISControl();
		// The finish button is disabled before any network or file work starts and is not
		// re-enabled in this method.
		if ( control != null ) control.setEnabled( false );
		try {
			// Install event id that FrameMain.buttonClickednext stored from the validation reply;
			// both summary branches append it to the report URL.
			String strInstallEvent=ctx.getServices().getISDatabase().getVariableValue("Variable_InstallEvent");
			// Post Install Summary
			if(sCurrPanel.equalsIgnoreCase("PostInstallSummary"))
			{
				// log post-installation
				try {
					// failures here are ignored
					String sURL= System.getProperty("vendor.url", "https://www.vendor.example//");
					// Example: with vendor.url unset and event 42, the request is the default base
					// followed by
					// "OnlineValidation/ConfirmInstallation.aspx?installevent=42&status=1".
					sURL = sURL + "OnlineValidation/ConfirmInstallation.aspx?installevent=" + strInstallEvent +"&status=1";
					URL urlLog=new URL(sURL);
					// The body is never read; fetching the content sends the request, and the
					// stream is closed at once.
					InputStream input = (InputStream)urlLog.getContent();
					input.close();
				} catch(Exception ex) {}

				try {
					// the ReadMe file is written before the ReadMe dialog is shown
					String sDest= ctx.getServices().getISDatabase().getVariableValue("IS_DESTINATION");
					// Opened in append mode, so an existing ReadMe.txt keeps its contents and the
					// license block is added at the end.
					FileOutputStream fos = new FileOutputStream(sDest+System.getProperty("file.separator")+"ReadMe.txt", true);
					OutputStreamWriter osw = new OutputStreamWriter(fos);
					BufferedWriter out = new BufferedWriter(osw);
					out.write("License key:");
					out.newLine();
					// The trim needs a non-null value; a null sends control to the catch below,
					// which shows the exception in a message box.
					out.write(ctx.getServices().getISDatabase().getVariableValue("Variable_TextField82").trim());
					out.newLine();
					out.write("License:");
					out.newLine();
					String sLic = ctx.getServices().getISDatabase().getVariableValue("Variable_LicenseAgreement");
					// When no license text was stored (null or empty), a built-in notice is used,
					// with the license key embedded as the product ID.
					if (sLic==null || sLic.length()==0) {
						sLic = "EasyXLS - Copyright (c) 2001 - 2012 Example Vendor Corp. All rights Reserved. "+
										"This product is licensed to Trial User for use under the terms of the EasyXLS End User License Agreement (EULA). "+
										"Product ID: " + ctx.getServices().getISDatabase().getVariableValue("Variable_TextField82").trim() + ". "+
										"Warning: This computer program is protected by copyright law and international treaties. Unauthorized reproduction or distribution of this program, or any portion of it, may result in severe civil and criminal penalties, and will be prosecuted to the maximum extent possible under the law.";
					}
					out.write(sLic);
					out.close();
					osw.close();
					fos.close();

					// Text about trial version, license key and the license
					String sLicAboutDlg = "EasyXLS for JAVA - Trial Version\n\n"+
					"This is a trial version of EasyXLS. You can use it for 30 days. After that you cannot install it again.\n\n"+
					"License key:\n" +
					ctx.getServices().getISDatabase().getVariableValue("Variable_TextField82").trim() + "\n" +
					"License:\n" + sLic;

					// The dialog content is built on every click: a 500x400 window with a wrapping
					// text area in a scroll pane and a Close button in a bottom strip.
					frameReadMe.setTitle("ReadMe");
					frameReadMe.setSize(new Dimension(500, 400));
					JPanel jPanel1 = (JPanel) frameReadMe.getContentPane();
					jPanel1.setLayout(new BorderLayout());
					JScrollPane jScrollPane1 = new JScrollPane();
					jPanel1.add(jScrollPane1, BorderLayout.CENTER);
					JTextArea jTextArea1 = new JTextArea();
					jTextArea1.setWrapStyleWord(true);
					jTextArea1.setLineWrap(true);
					jTextArea1.setText(sLicAboutDlg);
					jScrollPane1.getViewport().add(jTextArea1, null);

					JPanel jPanel2 = new JPanel();
					// A width of -1 is left to BorderLayout, which stretches the SOUTH component
					// across the dialog; only the 35-pixel height has an effect.
					jPanel2.setPreferredSize(new Dimension(-1, 35));
					jPanel2.setLayout(new FlowLayout());
					JButton jButton1 = new JButton();
					jButton1.setPreferredSize(new Dimension(80, 25));
					jButton1.setText("Close");
					jButton1.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							frameReadMe.setVisible(false);
							frameReadMe.dispose();
						}
					});
					jPanel2.add(jButton1);
					jPanel1.add(jPanel2, BorderLayout.SOUTH);

					// The size is clamped to the screen and the dialog is centred. On a 1024x768
					// screen, the 500x400 dialog lands at (262, 184).
					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension dFrame = frameReadMe.getSize();
					if ( dFrame.height > d.height )
						dFrame.height = d.height;
					if ( dFrame.width > d.width )
						dFrame.width = d.width;
					frameReadMe.setLocation( ( d.width - dFrame.width )/2,
																		 ( d.height - dFrame.height )/2 );
					frameReadMe.setVisible(true);

				}catch(Exception ex)
				{
					// Any failure in writing or showing the ReadMe is reported in a message box;
					// the support pages and the wizard advance still run.
					JOptionPane.showMessageDialog(null, ex.toString());
				}
			} else // Post uninstall summary
				if(sCurrPanel.equalsIgnoreCase("PostUnInstallSummary"))
				{
					// The uninstall report sends the same event id with status 2. A failure here
					// falls to the outer catch, which ends only the reporting.
					String sURL= System.getProperty("vendor.url", "https://www.vendor.example//");
					sURL = sURL + "OnlineValidation/ConfirmInstallation.aspx?installevent=" + strInstallEvent +"&status=2";
					URL urlLog=new URL(sURL);
					InputStream in = (InputStream)urlLog.getContent();
					in.close();
				}
		} catch ( Exception e ) {
		}

		// show new browser with support and faq links
		if (sCurrPanel.equalsIgnoreCase("PostInstallSummary")) {
			try {
				String sSupportPlans = ctx.getServices().getISDatabase().getVariableValue("Variable_CheckBox101");
				String sFaq = ctx.getServices().getISDatabase().getVariableValue("Variable_CheckBox102");
				// The check-box variables hold "true" or "false". A null value throws, is caught
				// below, and skips both pages.
				if (sSupportPlans.equals("true"))
					BrowserLauncher.openURL("http://www.vendor.example/support-plans");
				if (sFaq.equals("true"))
					BrowserLauncher.openURL("http://www.vendor.example/faq");
			} catch(Exception ex ) {
			}
		}

		boolean bCheckNext = false;
		try {
			// This check must run before doNext, because afterward the current bean has moved on.
			// If the next bean is the iterator's end, ui.finish(false) closes the wizard after the
			// move.
			if(ctx.getWizard().getIterator().getNext(ctx.getWizard().getCurrentBean()) == ctx.getWizard().getIterator().end())
				bCheckNext  = true;
		} catch( Exception e ){}
		ui.doNext();
		if(bCheckNext==true)
				ui.finish(false);
	}

	/**
	 * Enables the finish button when it is present; the interior lookup has no null check.
	 */
	public void initializeUIFinish( ISDialogFrameContext ctx ) {
		ISFrame frame = ( ISFrame ) ctx.getISFrame();
		ISButton control = ( ISButton ) frame.getButton( "finish" );
		if ( control != null ) control.setEnabled( true );
		SwingFrameInteriorPanel panel = ( SwingFrameInteriorPanel )
			frame.getControl( "interior" );
		( ( JPanel ) panel.getNativeComponent() ).setOpaque( true );
	}
}
