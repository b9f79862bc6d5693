// Stand-in for the installer runtime (not the real host): what a frame's handler is handed when one of its buttons is clicked.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.swing.SwingWizardUI;

public class ISControlContext extends ISDialogFrameContext {
	private Object control;

	public ISControlContext( SwingWizardUI ui, ISFrame frame, Object control ) {
		super( ui, frame );
		this.control = control;
	}

	public Object getISControl() { return control; }
}
