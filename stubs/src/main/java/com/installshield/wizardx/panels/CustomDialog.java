// Stand-in for the installer runtime (not the real host): a panel bean that shows its controls inside a dialog
// frame, whose buttons call the frame's handler.
package com.installshield.wizardx.panels;

import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.WizardBean;

public class CustomDialog extends WizardBean {
	private String sFrameId;
	private Object handler;
	private String[] arrButtonIds;
	private ISPanel panel;

	public CustomDialog( String sBeanId, String sFrameId, Object handler, String sButtonIds, String... arrControls ) {
		super( sBeanId );
		this.sFrameId = sFrameId;
		this.handler = handler;
		arrButtonIds = sButtonIds.split( " " );
		panel = new ISPanel( arrControls );
	}

	public String getFrameId() { return sFrameId; }

	public Object getHandler() { return handler; }

	public String[] getButtonIds() { return arrButtonIds; }

	public ISPanel getISPanel() { return panel; }
}
