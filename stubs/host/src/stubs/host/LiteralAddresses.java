// Stand-in for a device's address parsing, as a Robolectric shadow for the host (AppHost) and the tests.
// Robolectric answers InetAddresses.isNumericAddress by resolving the name, so "localhost" counts as an IP and
// the OSS SDK then sends a null Host header; a device only parses literals.
package stubs.host;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InetAddresses.class)
public class LiteralAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
