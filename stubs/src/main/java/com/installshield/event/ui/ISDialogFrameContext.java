// Stand-in for the installer runtime (not the real host): what a dialog frame's handler is handed when the frame shows.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardServices;
import com.installshield.wizard.swing.SwingWizardUI;

public class ISDialogFrameContext {
	private SwingWizardUI ui;
	private ISFrame frame;

	public ISDialogFrameContext( SwingWizardUI ui, ISFrame frame ) {
		this.ui = ui;
		this.frame = frame;
	}

	public ISFrame getISFrame() { return frame; }

	public SwingWizardUI getWizardUI() { return ui; }

	public Wizard getWizard() { return ui.getWizard(); }

	public WizardServices getServices() { return ui.getWizard().getServices(); }
}
