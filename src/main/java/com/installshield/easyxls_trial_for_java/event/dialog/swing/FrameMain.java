/*
 * Drives the license step of the wizard. When Next is pressed on the CertifyUser panel and the
 * radio-button variable reads "false", GetTrialLicenseKey first fetches a trial key from the
 * vendor service by email and password and stores the key and license text in the installer
 * database. The handler then sends that key and the user details to the validation service. It
 * stores the returned install event id, which FrameFinish and FramePreInstall later read. The five
 * version fields feed both request URLs and choose the weights in IsValidResponseCode;
 * CheckEmailFormat is a standalone syntax check.
 */
package com.installshield.easyxls_trial_for_java.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.util.BrowserLauncher;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.CustomDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FrameMain {
	/**
	 * Product version and edition codes. They are sent as query parameters and select the weight
	 * table in IsValidResponseCode, so changing one changes both the requests and the check.
	 */
	private int nMajorVersion = 8;
	private int nMinorVersion = 3;
	private int nJavaVersion = 1;
	private int nSerDevTrial = 2;
	private int nReadWriteProfExpress = 2;

	public void buttonClickedback( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI )ctx.getWizardUI();
		ui.doPrevious();
	}

	public void buttonClickednext( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI )ctx.getWizardUI();
		String sCurrPanel = ctx.getWizard().getCurrentBean().getBeanId();
		if(sCurrPanel.equalsIgnoreCase("CertifyUser"))
		{
			ISButton control = ( ISButton ) ctx.getISControl();
			// The Next button stays disabled while the two blocking network calls run. It is
			// re-enabled only on the valid-key and serial-error paths.
			if ( control != null ) control.setEnabled( false );
			try{
				String sDest=ctx.getServices().getISDatabase().getVariableValue("Variable_RadioButton70");
				// "false" selects fetching the key online. Any other value, such as the "true" set
				// after a serial error or a failed fetch, skips all network work and just
				// advances.
				if(sDest.equals("false"))
				{
					// This runs first so that Variable_TextField82 holds the fetched key before it
					// is read below; if the fetch fails, whatever value was there is used.
					GetTrialLicenseKey( ctx );
					String sLicKey = ctx.getServices().getISDatabase().getVariableValue("Variable_TextField82").trim();
					String sName = ctx.getServices().getISDatabase().getVariableValue("Variable_TextField78");
					String sCompany = ctx.getServices().getISDatabase().getVariableValue("Variable_TextField80");
					String sCertifyUser = ctx.getServices().getISDatabase().getVariableValue("Variable_TextField85");
					String sEmail = ctx.getServices().getISDatabase().getVariableValue("Variable_TextField87").trim();

					String sNewsletter = ctx.getServices().getISDatabase().getVariableValue("Variable_CheckBox92");
					String sValue1 = "1";
					// Any newsletter value other than "false" is sent as nl=1.
					if (sNewsletter.equals("false"))
						sValue1="0";
					String sOSInfo = System.getProperty("os.name") + " ver." + System.getProperty("os.version");
					String sCPU = System.getProperty("os.arch");

					// log license info
					String sURL= System.getProperty("vendor.url", "https://www.vendor.example//");
					// User-supplied values go through the one-argument URLEncoder.encode, which
					// uses the platform default charset. Numeric fields go in as plain digits,
					// giving major=8&minor=3&java=1&serdevtrial=2&readwriteprof=2.
					sURL = sURL + "OnlineValidation/Validate.aspx?license=" + URLEncoder.encode(sLicKey) +
								"&username="+URLEncoder.encode(sName)+"&company="+URLEncoder.encode(sCompany) +
								"&certify="+URLEncoder.encode(sCertifyUser)+"&email="+URLEncoder.encode(sEmail)+
								"&nl="+sValue1+"&os="+URLEncoder.encode(sOSInfo)+"&cpu="+URLEncoder.encode(sCPU)+
								"&major="+nMajorVersion+"&minor="+nMinorVersion+"&java="+nJavaVersion+"&serdevtrial="+nSerDevTrial+
								"&readwriteprof="+nReadWriteProfExpress;
					URL urlLog=new URL(sURL);
					InputStream in = (InputStream)urlLog.getContent();
					String sResponseCode = "";
					int nRead;
					// Bytes are read one at a time until a carriage return or end of stream, so
					// only the first line of the reply is kept, each byte widened to one char.
					while ((nRead = in.read())!=0x0D && nRead != -1)
						sResponseCode += (char) nRead;
					in.close();
					// The line must look like "code,event"; for example, "1,1057" gives response
					// code 1 and install event 1057. Without a comma, substring(0,-1) throws, and
					// the catch lets the wizard advance without storing an event.
					int nRespCode = Integer.parseInt(sResponseCode.substring(0,sResponseCode.indexOf(",")));
					int nInstallEvent = Integer.parseInt(sResponseCode.substring(sResponseCode.indexOf(",")+1));
					// return information: RemoteCode + "," + newInstallEvent + ...
					// 1 - valid license key
					// 0 - invalid license key
					// 2 - Serial Number error

					if(nRespCode==0)
					{
						JOptionPane.showMessageDialog(null, "Invalid license key!");
						// doPrevious followed by return skips the final doNext, sending the user
						// back one panel.
						ui.doPrevious();
						return;
					}
					else if(nRespCode==2)
					{
						JOptionPane.showMessageDialog(null, "There is a problem with your serial number.\n Please contact us by phone.");
 						// Setting the radio variable to "true" makes later Next clicks skip the
 						// online steps. The event id is still stored and the wizard advances.
 						ctx.getServices().getISDatabase().setVariableValue("Variable_RadioButton70","true");
					}

					if ( control != null ) control.setEnabled( true );
					ctx.getServices().getISDatabase().setVariableValue("Variable_InstallEvent", nInstallEvent );
				}
			}catch(Exception ex)
			{
			}
		}

		ui.doNext();
	}

	private void GetTrialLicenseKey( ISControlContext ctx ) {
		try {
			// get information about trial license key from server
			String sEmail = ctx.getServices().getISDatabase().getVariableValue("Variable_TextField87").trim();
			// The current bean must be a CustomDialog whose panel holds an ISPasswordControl named
			// "ISPassword". Otherwise the cast or lookup fails, and the catch below reports a
			// connection failure.
			CustomDialog dlg = (CustomDialog) ctx.getWizard().getCurrentBean();
			ISPasswordControl pCtrl = (ISPasswordControl) dlg.getISPanel().getControl( "ISPassword" );
			String sPassword = pCtrl.getText();
			String sURL= System.getProperty("vendor.url", "https://www.vendor.example//");
			sURL = sURL + "OnlineValidation/GetTrialLicenseKey.aspx?email=" + URLEncoder.encode(sEmail)+
									"&password=" + URLEncoder.encode(sPassword) + "&major=" + nMajorVersion + "&minor=" + nMinorVersion + "&java=" + nJavaVersion;
			URL urlLog = new URL(sURL);
			InputStream in = (InputStream)urlLog.getContent();

			String sResponse = "";
			int nRead;
			while ((nRead = in.read()) != 0x0D && nRead != -1)
				sResponse += (char) nRead;
			in.close();

			// Default code kept when the reply is empty, so an empty reply reaches the generic
			// failure message with this number.
			int nResp_Code = 1722;
			if (sResponse.length()!=0) {
				// The reply is "code~`key~`license". For example, "1~`ABC~`text" gives code 1, key
				// "ABC" and license "text". Key and license are stored before the code is checked,
				// so they are kept even when the code signals failure.
				int nIndexSep1 = sResponse.indexOf("~`");
				String sResponseCode = sResponse.substring(0,nIndexSep1);
				nResp_Code = Integer.parseInt(sResponseCode);
				sResponse = sResponse.substring(nIndexSep1+2);
				int nIndexSep2 = sResponse.indexOf("~`");
				String sLicenseKey = (sResponse.substring(0,nIndexSep2)).trim();
				String sLicense = sResponse.substring(nIndexSep2+2);
				ctx.getServices().getISDatabase().setVariableValue("Variable_TextField82", sLicenseKey );
				ctx.getServices().getISDatabase().setVariableValue("Variable_LicenseAgreement", sLicense );
			}
			// These returns end only this helper; buttonClickednext still goes on to validate with
			// whatever key is stored.
			if(nResp_Code==0) {
				JOptionPane.showMessageDialog(null, "Email and password do not match.");
				return;
			}
			else if ( nResp_Code != 1 ) {
				// Any code other than 0 or 1 shows the error and opens the support page. Unlike
				// the exception path, the radio variable is left unchanged here.
				JOptionPane.showMessageDialog(null, "Internet connection failed. Please use the browser to get a trial serial number. Error #" + nResp_Code );
				BrowserLauncher.openURL("www.vendor.example/support.aspx?q=1");
				return;
			}
		}catch(Exception ex) {
			JOptionPane.showMessageDialog(null, "Internet connection failed. Please use the browser to get a trial serial number. \nError: " + ex.toString());
			try {
				// buttonClickednext has already read this variable, so the current click still
				// validates. Later Next clicks skip the online steps.
				ctx.getServices().getISDatabase().setVariableValue("Variable_RadioButton70","true");
				BrowserLauncher.openURL("www.vendor.example/support.aspx?q=1");
				return;
			} catch ( Exception e ) { }
		}
	}

	public void buttonClickedcancel( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI ) ctx.getWizardUI();
		ui.doCancel();
	}

	/**
	 * Enables next, back and cancel where present; the interior lookup has no null check.
	 */
	public void initializeUIMain( ISDialogFrameContext ctx ) {
		ISFrame frame = ( ISFrame ) ctx.getISFrame();
		ISButton control = ( ISButton ) frame.getButton( "next" );
		if ( control != null ) control.setEnabled( true );
		control = ( ISButton ) frame.getButton( "back" );
		if ( control != null ) control.setEnabled( true );
		control = ( ISButton ) frame.getButton( "cancel" );
		if ( control != null ) control.setEnabled( true );
		SwingFrameInteriorPanel panel = ( SwingFrameInteriorPanel ) frame.getControl( "interior" );
		( ( JPanel ) panel.getNativeComponent() ).setOpaque( true );
	}

	/**
	 * Rebuilds a digit-shifted form of sBase32 and compares it with original; an empty sBase32
	 * always fails. The weights start as {9,3,7,6,2}, and each slot is replaced from a table keyed
	 * by one version field; an unmatched case keeps the default. With the current fields (8, 3, 1,
	 * 2, 2), the weights become {7,1,1,4,2}.
	 */
	boolean IsValidResponseCode(String original,String sBase32)
	{
		// return true if validation is ok, otherwise false

		short[] arrWeights = {9,3,7,6,2};
		switch(nMajorVersion)
		{
			case 1:
				arrWeights[0] = 9;
				break;
			case 2:
				arrWeights[0] = 3;
				break;
			case 3:
				arrWeights[0] = 2;
				break;
			case 4:
				arrWeights[0] = 6;
				break;
			case 5:
				arrWeights[0] = 8;
				break;
			case 6:
				arrWeights[0] = 1;
				break;
			case 8:
				arrWeights[0] = 7;
				break;
		}

		switch(nMinorVersion)
		{
			case 0:
				arrWeights[1] = 3;
				break;
			case 1:
				arrWeights[1] = 9;
				break;
			case 2:
				arrWeights[1] = 2;
				break;
			case 3:
				arrWeights[1] = 1;
				break;
			case 4:
				arrWeights[1] = 7;
				break;
			case 5:
				arrWeights[1] = 5;
				break;
			case 6:
				arrWeights[1] = 6;
				break;
			case 7:
				arrWeights[1] = 8;
				break;
			case 8:
				arrWeights[1] = 0;
				break;
			case 9:
				arrWeights[1] = 4;
				break;
		}

		if(nJavaVersion==1)
			arrWeights[2] = 1;
		else
			arrWeights[2] = 5;

		switch(nSerDevTrial)
		{
			case 0:
				arrWeights[3] = 6;
				break;
			case 1:
				arrWeights[3] = 2;
				break;
			case 2:
				arrWeights[3] = 4;
				break;
		}

		switch(nReadWriteProfExpress)
		{
			case 0:
				arrWeights[4] = 8;
				break;
			case 1:
				arrWeights[4] = 3;
				break;
			case 2:
				arrWeights[4] = 2;
				break;
			case 3:
				arrWeights[4] = 4;
				break;
		}

		int nWeightsLen = arrWeights.length;
		int nDataLen = sBase32.length();
		if(nDataLen == 0)
			return false;
		String decoded = "";
		int nCntNulls = 0;
		// Each digit is shifted down by the weight at position i mod 5 and wrapped within 0-9,
		// while other characters pass through unchanged. For example, '3' at position 0 minus 7
		// falls below '0' and wraps to '9'+1-('0'-44) = '6'.
		for(int i=0; i<nDataLen; i++)
		{
			char value = sBase32.charAt(i);
			value -= arrWeights[i%nWeightsLen];
			if(sBase32.charAt(i)>='0' && sBase32.charAt(i)<='9')
			{
				if(value < '0')
				{
					value = (char)('9'+1-('0'-value));
				}
			}
			else
			{
				value = (char)sBase32.charAt(i);
			}
			decoded += value;
		}
		return original.equals(decoded);
	}

	boolean CheckEmailFormat(String sEmail)
	{
		// check if @ exists
		int nPos1=sEmail.indexOf("@");
		int nLen=sEmail.length();
		if (nPos1==-1)
			return false;
		if ((nPos1==0) || (nPos1==nLen-1))
			return false;

		// check if dot exists
		int nPos2=sEmail.lastIndexOf(".");
        if (nPos2==-1)
			return false;
		if ((nPos2==0) || (nPos2==nLen-1))
			return false;
		if (nPos2<nPos1)
			return false;
		if (nPos2-nPos1<1)
			return false;

		// A space or any of these punctuation marks rejects the address; letters, digits, '@',
		// '.', '-' and '_' are allowed.
		String sInvalidChars=" <>()[]{}';:\"`~/\\!#$%&^*+|?,=";
		for (int i=0; i<sInvalidChars.length(); i++)
		{
			char ch=sInvalidChars.toCharArray()[i];
			if (sEmail.indexOf(ch)>=0)
				return false;
		}


		return true;
	}
}
