// Stand-in for the installer runtime (not the real host): the wizard's variables, kept as text.
package com.installshield.wizard;

import java.util.HashMap;
import java.util.Map;

public class ISDatabase {
	private Map<String, String> variables = new HashMap<String, String>();

	public String getVariableValue( String sName ) { return variables.get( sName ); }

	public void setVariableValue( String sName, Object value ) { variables.put( sName, String.valueOf( value ) ); }
}
