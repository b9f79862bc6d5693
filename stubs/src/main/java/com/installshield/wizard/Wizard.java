// Stand-in for the installer runtime (not the real host): the wizard's beans, the one shown, and its services.
package com.installshield.wizard;

import java.util.ArrayList;
import java.util.List;

public class Wizard {
	private List<WizardBean> beans = new ArrayList<WizardBean>();
	private WizardBean currentBean;
	private WizardServices services = new WizardServices();

	public void addBean( WizardBean bean ) { beans.add( bean ); }

	public WizardBean getCurrentBean() { return currentBean; }

	public void setCurrentBean( WizardBean bean ) { currentBean = bean; }

	public WizardIterator getIterator() { return new WizardIterator( beans ); }

	public WizardServices getServices() { return services; }
}
