// Stand-in for the installer runtime (not the real host): the services a handler reaches, here the variables.
package com.installshield.wizard;

public class WizardServices {
	private ISDatabase database = new ISDatabase();

	public ISDatabase getISDatabase() { return database; }
}
