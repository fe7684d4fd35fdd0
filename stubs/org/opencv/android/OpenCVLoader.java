// Stand-in for OpenCV's Android helpers, which have no JVM build (see README).
package org.opencv.android;

public class OpenCVLoader {

    /** Loads the native OpenCV library bundled with the openpnp jar. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
