/*
 * Holds a permission name string as a constant under Manifest.permission.
 */
package com.alvano.alvano;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.alvano.alvano.permission.C2D_MESSAGE";
    }
}
