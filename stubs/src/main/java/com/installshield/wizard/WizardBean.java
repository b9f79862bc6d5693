// Stand-in for the installer runtime (not the real host): a step of the wizard; a plain one is the install step.
package com.installshield.wizard;

public class WizardBean {
	private String sBeanId;

	public WizardBean( String sBeanId ) {
		this.sBeanId = sBeanId;
	}

	public String getBeanId() { return sBeanId; }
}
