// Stand-in for the installer runtime (not the real host): a panel's controls, each labelled with the variable it is
// bound to: a check box for a CheckBox or RadioButton variable, a text field for another; "ISPassword" is a password
// field bound to none, and a text without "_" is only a label.
package com.installshield.ui.controls;

import com.installshield.wizard.ISDatabase;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ISPanel extends JPanel {
	private Map<String, JComponent> controls = new LinkedHashMap<String, JComponent>();

	public ISPanel( String[] arrNames ) {
		super( new GridLayout( 0, 2 ) );
		for ( String sName : arrNames ) {
			add( new JLabel( sName ) );
			JComponent control = null;
			if ( sName.equals( "ISPassword" ) )
				control = new ISPasswordControl();
			else if ( sName.contains( "CheckBox" ) || sName.contains( "RadioButton" ) )
				control = new JCheckBox();
			else if ( sName.contains( "_" ) )
				control = new JTextField( 20 );
			if ( control != null ) {
				add( control );
				controls.put( sName, control );
			}
		}
	}

	public Object getControl( String sName ) { return controls.get( sName ); }

	// shows the variables in their controls
	public void load( ISDatabase db ) {
		for ( Map.Entry<String, JComponent> entry : controls.entrySet() ) {
			if ( entry.getValue() instanceof JCheckBox )
				( ( JCheckBox ) entry.getValue() ).setSelected( "true".equals( db.getVariableValue( entry.getKey() ) ) );
			else if ( !( entry.getValue() instanceof ISPasswordControl ) )
				( ( JTextField ) entry.getValue() ).setText( db.getVariableValue( entry.getKey() ) );
		}
	}

	// stores the controls into their variables
	public void store( ISDatabase db ) {
		for ( Map.Entry<String, JComponent> entry : controls.entrySet() ) {
			if ( entry.getValue() instanceof JCheckBox )
				db.setVariableValue( entry.getKey(), "" + ( ( JCheckBox ) entry.getValue() ).isSelected() );
			else if ( !( entry.getValue() instanceof ISPasswordControl ) )
				db.setVariableValue( entry.getKey(), ( ( JTextField ) entry.getValue() ).getText() );
		}
	}
}
