package com.renleria.ucgm.http;

import com.renleria.ucgm.AppTestBase;

import org.junit.Test;

import java.util.UUID;

public class ApiHelperTest extends AppTestBase {

    /** The device-token API registers a token on the server and unregisters it again. */
    @Test
    public void registersAndUnregistersDeviceToken() {
        String token = UUID.randomUUID().toString();
        ApiHelper.registerDevice(token);
        waitFor("registered", () -> server.deviceRegistered(token));
        ApiHelper.unRegisterDevice(token);
        waitFor("unregistered", () -> !server.deviceRegistered(token));
    }
}
