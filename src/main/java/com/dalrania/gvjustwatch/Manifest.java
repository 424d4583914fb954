/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.dalrania.gvjustwatch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalrania.gvjustwatch.permission.C2D_MESSAGE";
    }
}
