/*
 * Robolectric tests of the four calls in CallSoap, checked by the text each one returns: a new
 * user id, a stored record printed as a map, "No user found", an update count, or an exception's
 * text when nothing is listening. A test that needs a server starts one through insert, and the
 * @After method stops it.
 */
package com.welnodor.gdcnews;

import com.sun.net.httpserver.HttpServer;
import com.welnodor.gdcnews.activity.MyFirebaseMessagingService;
import com.welnodor.gdcnews.app.CallSoap;
import com.welnodor.gdcnews.app.SessionManagerV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fcmsrv.FCMSRV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CallSoap against the FCMSRV stand-in, reached at the address in CallSoap through stubs/hosts. */
@RunWith(RobolectricTestRunner.class)
public class SoapTest {
    private final CallSoap soap = new CallSoap();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String insert(String imei) throws Exception {
        server = FCMSRV.start();
        // Only this helper starts the server, so a test that never calls it runs with nothing
        // listening.
        return soap.InsertUser("asha", "pw", imei, "98250", "fcm-1", "0", "7", "1");
    }

    @Test
    public void insertedUserIsFoundByImeiAndAppId() throws Exception {
        assertEquals("1", insert("IMEI-1"));
        // The password holds XML special characters, and the record below must show them unchanged
        // after the round trip.
        assertEquals("2", soap.InsertUser("ravi", "pw<&>", "IMEI-2", "98251", "fcm-2", "0", "7", "1"));
        assertEquals("{UserId=2, Uname=ravi, Password=pw<&>, IMEINo=IMEI-2, MobileNo=98251, FCMId=fcm-2, isWebUser=0, AppId=7, Status=1}",
                soap.GetIMEINoInfo("IMEI-2", "0", "7"));
        assertEquals("No user found", soap.GetIMEINoInfo("IMEI-9", "0", "7"));
        // The lookup matches the app id as well as the IMEI: IMEI-1 under app 8 is not found.
        assertEquals("No user found", soap.GetIMEINoInfo("IMEI-1", "0", "8"));
    }

    @Test
    public void updatesChangeWhatIsAnsweredForThatImeiAndUser() throws Exception {
        String userId = insert("IMEI-1");
        assertEquals("1", soap.UpdateMobileNo("IMEI-1", "99999", "7", userId));
        assertEquals("1", soap.UpdateFCMId("IMEI-1", "fcm-new", "7", userId));
        // A user id that does not own the IMEI updates nothing, so "0" comes back and the stored
        // FCM id stays "fcm-new".
        assertEquals("0", soap.UpdateFCMId("IMEI-1", "fcm-other", "7", "5"));
        assertTrue(soap.GetIMEINoInfo("IMEI-1", "0", "7").contains("MobileNo=99999, FCMId=fcm-new,"));
    }

    @Test
    public void newTokenIsSentForTheStoredUser() throws Exception {
        String userId = insert("IMEI-1");
        new SessionManagerV2(RuntimeEnvironment.getApplication())
                .createLoginSession(userId, "asha", "pw", "fcm-1", "IMEI-1", "7", "");
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-42");
        assertTrue(soap.GetIMEINoInfo("IMEI-1", "0", "7").contains("FCMId=token-42,"));
    }

    @Test
    public void withNoServerEachCallReturnsTheErrorText() {
        // Each call returns the caught exception's text instead of throwing, so every result
        // starts with the exception's class name.
        assertTrue(soap.InsertUser("asha", "pw", "IMEI-1", "1", "fcm", "0", "7", "1").startsWith("java.net.ConnectException"));
        assertTrue(soap.GetIMEINoInfo("IMEI-1", "0", "7").startsWith("java.net.ConnectException"));
        assertTrue(soap.UpdateMobileNo("IMEI-1", "1", "7", "1").startsWith("java.net.ConnectException"));
        assertTrue(soap.UpdateFCMId("IMEI-1", "fcm", "7", "1").startsWith("java.net.ConnectException"));
    }
}
