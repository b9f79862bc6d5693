// Stand-in for the installer runtime (not the real host): a dialog frame, its buttons (disabled until its handler
// enables them) under its interior (not opaque until its handler makes it so), where the panel shows.
package com.installshield.ui.controls;

import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ISFrame extends JPanel {
	private Map<String, JComponent> controls = new HashMap<String, JComponent>();

	public ISFrame( String[] arrButtonIds, JComponent panel ) {
		super( new BorderLayout() );
		SwingFrameInteriorPanel interior = new SwingFrameInteriorPanel();
		interior.setOpaque( false );
		interior.setLayout( new BorderLayout() );
		interior.add( panel, BorderLayout.NORTH );
		add( interior, BorderLayout.CENTER );
		controls.put( "interior", interior );
		JPanel buttons = new JPanel();
		for ( String sId : arrButtonIds ) {
			ISButton button = new ISButton( sId );
			button.setEnabled( false );
			buttons.add( button );
			controls.put( sId, button );
		}
		add( buttons, BorderLayout.SOUTH );
	}

	public ISButton getButton( String sId ) { return ( ISButton ) controls.get( sId ); }

	public Object getControl( String sId ) { return controls.get( sId ); }
}
