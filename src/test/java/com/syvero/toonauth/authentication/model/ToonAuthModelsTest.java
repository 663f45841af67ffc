/*
 * Calls the real-name auth models directly against the stub server, blocking on each Observable,
 * to check that requests reach the server and that its answers or error codes come back to the
 * caller. Every test runs as user 0, signed in before it.
 */
package com.syvero.toonauth.authentication.model;

import com.syvero.stub.MineStub;
import com.syvero.stub.StubServer;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ToonAuthModelsTest extends HomeScreen {
    private static final String TOON_NO = "800123456";
    private static final String MOBILE = "13800138000";

    @Before
    public void signInFirstUser() {
        StubServer.start();
        signIn(0);
    }

    /**
     * Subscribes a TestSubscriber, waits for the call to end and returns the code of its first
     * error as an RxError; a call that completes without error leaves the error list empty, and
     * get(0) then fails the test.
     */
    private static int errorCode(Observable<?> call) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        call.subscribe(subscriber);
        subscriber.awaitTerminalEvent();
        return ((RxError) subscriber.getOnErrorEvents().get(0)).errorCode;
    }

    @Test
    public void theCallsReachTheServerAndHandBackItsAnswers() {
        SmsCodeModel sms = new SmsCodeModel();
        sms.sendSmsCode(TOON_NO).toBlocking().first();
        // The code is read back from the last SMS the stub sent to that mobile, so the validation
        // must succeed.
        assertNotNull(sms.validSmsCode(MineStub.lastSms(MOBILE), TOON_NO).toBlocking().first());
        RealAuthPwdModel password = new RealAuthPwdModel();
        // The password saved here is the one validated on the next line.
        password.savePassword("135790", TOON_NO, "token").toBlocking().first();
        assertNotNull(password.validPassword("135790", TOON_NO).toBlocking().first());
        assertNotNull(new SettingRealNamePhotoModel().uploadPhoto("photo", TOON_NO).toBlocking().first());
        AutoAuditModel audit = new AutoAuditModel();
        assertNotNull(audit.checkCard(MOBILE, "110105199003071234", "1", "", "", "", "L2", "张伟", 0).toBlocking().first());
        // The SDK list from the server has two entries.
        assertEquals(2, audit.getSdkList().toBlocking().first().size());
        // the toon card's SMS goes to the holder of the card token that the holder's check registered
        audit.checkNameAndID("card-1", MOBILE, TOON_NO).toBlocking().first();
        sms.cardSendSmsCode("card-1").toBlocking().first();
        assertNotNull(sms.verifySmsCode("card-1", MineStub.lastSms(MOBILE)).toBlocking().first());
        assertNotNull(new AuthenticationModel().checkBankInfo(new CheckBankInfoInput()).toBlocking().first());
    }

    @Test
    public void aServerErrorCodeReachesTheCaller() {
        // Each wrong input brings back the server's own code; a wrong password gives 3002.
        assertEquals(3002, errorCode(new RealAuthPwdModel().validPassword("000000", TOON_NO)));
        assertEquals(3001, errorCode(new SmsCodeModel().validSmsCode("000000x", TOON_NO)));
        assertEquals(1005, errorCode(new SmsCodeModel().cardSendSmsCode("no-such-card")));
        // An id number of "1" is refused by the card check with 3003.
        assertEquals(3003, errorCode(new AutoAuditModel().checkCard(MOBILE, "1", "1", "", "", "", "L2", "张伟", 0)));
    }
}
