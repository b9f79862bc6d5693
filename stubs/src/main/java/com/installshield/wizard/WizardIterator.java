// Stand-in for the installer runtime (not the real host): walks the wizard's beans in order.
package com.installshield.wizard;

import java.util.List;

public class WizardIterator {
	private List<WizardBean> beans;

	public WizardIterator( List<WizardBean> beans ) {
		this.beans = beans;
	}

	public WizardBean getNext( WizardBean bean ) { return get( beans.indexOf( bean ) + 1 ); }

	public WizardBean getPrevious( WizardBean bean ) { return get( beans.indexOf( bean ) - 1 ); }

	public WizardBean end() { return null; }

	private WizardBean get( int nIndex ) {
		return nIndex >= 0 && nIndex < beans.size() ? beans.get( nIndex ) : end();
	}
}
