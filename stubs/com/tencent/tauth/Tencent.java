// Stand-in for the QQ SDK (not served by Maven Central): only the static call the app makes
// before a QQ share. There is no QQ SDK behind it, so the flag has nothing to gate.
package com.tencent.tauth;

public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}
