// Stand-in for the outside privacy-dialog module's ConstantAddress (agreement pages, on the server app.server.url names).
package com.teltavia.privacypolicydialog;

public class ConstantAddress {

    public static final Companion Companion = new Companion();

    /** Java form of the Kotlin companion object that callers reach as ConstantAddress.Companion. */
    public static final class Companion {

        private Companion() {
        }

        private static String base() {
            return System.getProperty("app.server.url", "http://127.0.0.1:8089/");
        }

        public String getUSER_PROTOCOL_URL() {
            return base() + "agreement/userProtocol.html";
        }

        public String getPRIVACY_URL() {
            return base() + "agreement/privacy.html";
        }
    }
}
