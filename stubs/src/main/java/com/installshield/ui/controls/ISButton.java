// Stand-in for the installer runtime (not the real host): a button of a dialog frame, named by its id.
package com.installshield.ui.controls;

import javax.swing.JButton;

public class ISButton extends JButton {
	public ISButton( String sId ) {
		super( sId );
	}
}
