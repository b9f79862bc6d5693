/*
 * Handlers for the cancellation frame. The cancel button calls cancelAction on the Swing wizard
 * UI, not the doCancel that the other frames use. The initializer enables only that button and
 * makes the interior panel opaque.
 */
package com.installshield.easyxls_trial_for_java.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.swing.SwingWizardUI;

import javax.swing.JPanel;

public class FrameCancel {

	public void buttonClickedcancel( ISControlContext ctx ) {
		SwingWizardUI ui = ( SwingWizardUI ) ctx.getWizardUI();
		ui.cancelAction();
	}

	/**
	 * The cancel button is skipped if it is absent. A frame lacking an "interior" panel throws at
	 * the unchecked lookup below.
	 */
	public void initializeUICancel( ISDialogFrameContext ctx ) {
		ISFrame frame = ( ISFrame ) ctx.getISFrame();
		ISButton control = ( ISButton ) frame.getButton( "cancel" );
		if ( control != null ) control.setEnabled( true );
		SwingFrameInteriorPanel panel = ( SwingFrameInteriorPanel ) 
			frame.getControl( "interior" );
		( ( JPanel ) panel.getNativeComponent() ).setOpaque( true );
	}
}
