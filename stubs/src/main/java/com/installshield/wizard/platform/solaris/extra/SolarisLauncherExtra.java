// Stand-in for the installer runtime (not the real host): the base of a platform launcher extra.
package com.installshield.wizard.platform.solaris.extra;

public abstract class SolarisLauncherExtra {
	protected abstract String getPlatformIdImpl();

	protected abstract String getPlatformLauncherResource();
}
