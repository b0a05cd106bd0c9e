package com.calravo.chuchutui.main.skin;

/**
 * Asks the screens of the named modules to refresh.
 */
public class FreshEvent {

    private final String[] moduleName;

    public FreshEvent(String... moduleName) {
        this.moduleName = moduleName;
    }

    public String[] getModuleName() {
        return moduleName;
    }
}
