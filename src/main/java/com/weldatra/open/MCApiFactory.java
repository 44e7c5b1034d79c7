/*
 * Hands out the one MCApi that every caller shares, created when the class loads.
 */
package com.weldatra.open;

public class MCApiFactory {
    private static final MCApi api = new MCApi();

    public static MCApi getMCApi() {
        return api;
    }
}
