/*
 * Lazily creates one CrashReportImpl on the first call and returns that same instance afterwards.
 */
package br.com.jalvanex.commons.reports;

public class CrashReportFactory {

    private static CrashReport instance;

    public static CrashReport getInstance() {
        if (instance == null) {
            instance = new CrashReportImpl();
        }
        return instance;
    }
}
