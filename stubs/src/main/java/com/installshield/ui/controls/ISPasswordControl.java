// Stand-in for the installer runtime (not the real host): a password field of a panel.
package com.installshield.ui.controls;

import javax.swing.JPasswordField;

public class ISPasswordControl extends JPasswordField {
	public ISPasswordControl() {
		super( 20 );
	}
}
