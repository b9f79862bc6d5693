package com.installshield.wizard.platform.solaris.extra;

/**
 * Launcher extra for the solaris.platform.x86 launcher system.
 */
public class SolarisLauncherExtraX86 extends SolarisLauncherExtra {

    /**
     * get the platformId that this service is working with
     */
    protected String getPlatformIdImpl() {
        return "solaris.platform.x86";
    }

    /**
     * get the resource required for the platform launcher stub.
     */
    protected String getPlatformLauncherResource() {
        return "reslib/solarisppk/scriptlauncherstub.sh";
    }
}
