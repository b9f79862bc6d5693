// Stand-in for the installer runtime (not the real host): the interior of a dialog frame, where the panel shows.
package com.installshield.ui.controls.swing;

import javax.swing.JPanel;

public class SwingFrameInteriorPanel extends JPanel {
	public Object getNativeComponent() { return this; }
}
