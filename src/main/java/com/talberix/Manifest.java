/*
 * Holds the app's custom permission name as a string constant for use in code.
 */
package com.talberix;

public final class Manifest {
    public static final class permission {
        public static final String talberix = "getui.permission.GetuiService.com.talberix";
    }
}
