/*
 * Checks the x86 Solaris launcher extra's platform id and launcher resource path; the test shares
 * the package so it can call the protected methods.
 */
package com.installshield.wizard.platform.solaris.extra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SolarisLauncherExtraX86Test {

	@Test
	public void platformIdAndLauncherResource() {
		SolarisLauncherExtra extra = new SolarisLauncherExtraX86();
		assertEquals( "solaris.platform.x86", extra.getPlatformIdImpl() );
		assertEquals( "reslib/solarisppk/scriptlauncherstub.sh", extra.getPlatformLauncherResource() );
	}
}
