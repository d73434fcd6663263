// Stand-in for the outside privacy-dialog module's RootUtil (looks for an su binary in the usual Android places).
package com.teltavia.privacypolicydialog.util;

import java.io.File;

public class RootUtil {

    public static final Companion Companion = new Companion();

    /** Java form of the Kotlin companion object that callers reach as RootUtil.Companion. */
    public static final class Companion {

        private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

        private Companion() {
        }

        public boolean checkRootPathSU() {
            for (String dir : SU_DIRS) {
                if (new File(dir + "su").exists()) {
                    return true;
                }
            }
            return false;
        }
    }
}
