// Stand-in for the installer runtime (not the real host): the wizard's window. It shows each panel bean inside its
// dialog frame and calls the frame's handler: initializeUI<FrameId> when the frame shows, buttonClicked<ButtonId>
// when a button is clicked, after the panel's controls are stored into their variables. The install step only
// creates the destination folder.
package com.installshield.wizard.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizardx.panels.CustomDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SwingWizardUI extends JFrame {
	private Wizard wizard = new Wizard();
	private CustomDialog cancelDialog;

	public SwingWizardUI( CustomDialog cancelDialog ) {
		this.cancelDialog = cancelDialog;
		setDefaultCloseOperation( DISPOSE_ON_CLOSE );
		setSize( 600, 400 );
	}

	public Wizard getWizard() { return wizard; }

	public void start() {
		showBean( wizard.getIterator().getNext( null ) );
		setVisible( true );
	}

	public void doNext() { showBean( wizard.getIterator().getNext( wizard.getCurrentBean() ) ); }

	public void doPrevious() { showBean( wizard.getIterator().getPrevious( wizard.getCurrentBean() ) ); }

	public void doCancel() {
		JDialog dialog = new JDialog( this, cancelDialog.getBeanId(), true );
		dialog.setContentPane( frame( cancelDialog ) );
		dialog.pack();
		dialog.setLocationRelativeTo( this );
		dialog.setVisible( true );
	}

	public void cancelAction() { dispose(); }

	public void finish( boolean bReboot ) { dispose(); }

	private void showBean( WizardBean bean ) {
		if ( bean == null )
			return;
		wizard.setCurrentBean( bean );
		if ( !( bean instanceof CustomDialog ) ) {
			new File( wizard.getServices().getISDatabase().getVariableValue( "IS_DESTINATION" ) ).mkdirs();
			doNext();
			return;
		}
		setTitle( bean.getBeanId() );
		setContentPane( frame( ( CustomDialog ) bean ) );
		validate();
		repaint();
	}

	private ISFrame frame( final CustomDialog bean ) {
		final ISFrame frame = new ISFrame( bean.getButtonIds(), bean.getISPanel() );
		bean.getISPanel().load( wizard.getServices().getISDatabase() );
		for ( final String sId : bean.getButtonIds() ) {
			frame.getButton( sId ).addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					bean.getISPanel().store( wizard.getServices().getISDatabase() );
					call( bean.getHandler(), "buttonClicked" + sId,
						new ISControlContext( SwingWizardUI.this, frame, frame.getButton( sId ) ) );
				}
			} );
		}
		call( bean.getHandler(), "initializeUI" + bean.getFrameId(), new ISDialogFrameContext( this, frame ) );
		return frame;
	}

	private static void call( Object handler, String sMethod, ISDialogFrameContext ctx ) {
		try {
			handler.getClass().getMethod( sMethod, ctx.getClass() ).invoke( handler, ctx );
		} catch ( Exception e ) {
			throw new RuntimeException( e );
		}
	}
}
