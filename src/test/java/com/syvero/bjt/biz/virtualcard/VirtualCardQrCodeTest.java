/*
 * Tests the e-card QR screen in Robolectric: how the routes and the home-screen shortcut open it,
 * that the drawn code is the card's current pay code or certificate sign, screen brightness,
 * refresh, pinning the shortcut, payment-result broadcasts, and closing when the main screen is
 * gone. The drawn image is read back and decoded with ZXing, and the expected code is asked of the
 * e-card SDK for the same card. Both codes change with the minute, so a drawn code passes if it
 * matches the code taken before drawing or the code taken after. openQr must run before any
 * assertion that reads codeBeforeOpening.
 */
package com.syvero.bjt.biz.virtualcard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selratro.virtualcard.User;
import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.syvero.toonlib.business.homepageround.HomeScreen;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirtualCardQrCodeTest extends HomeScreen {
    /**
     * This card number is used by every route and every SDK call; the signed-in user's loaded card
     * must equal it.
     */
    private static final String CARD = "6217001100012345";
    // the card's code for the screen being opened, taken just before openQr opens it
    private String codeBeforeOpening;

    private static String qrText(Activity qr) {
        // The screen gets 600 ms before its image is read.
        runFor(600);
        ImageView image = (ImageView) qr.findViewById(R.id.iv_qr_code);
        // Tests that refresh clear the image first, so this wait sees the new drawing and not the
        // old one.
        waitFor(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The buffer holds one ARGB int per pixel, width × height of them, read row by row with
        // the width as stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // ZXing binarizes the luminance and decodes it; any failure, such as no code found,
            // becomes an AssertionError, so the test fails instead of erroring.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The code the e-card SDK gives the signed-in user's card now, for a screen of this type: its pay code or its
     * certificate's sign. Both change with the minute.
     */
    private static String code(String cardType) {
        // The SDK user is null until the home screen sets it up, so callers wait for it first.
        User user = VirtualCardUserBean.getInstance().getUser();
        // toBlocking().single() blocks on each RxJava step for its single value; the code gets the
        // same "102" prefix the drawn code starts with.
        return "102" + ("virtualcert".equals(cardType)
                ? user.loadCert(CARD).toBlocking().single().getCertificateSign(CARD, "1").toBlocking().single().getCertificateSign()
                : user.loadCard(CARD).toBlocking().single().qrCodePayInit(CARD).toBlocking().single().getQrCodeStr());
    }

    /**
     * The screen's code is the card's code of a minute during which it was drawn: the one before drawing, or the one now.
     */
    private static void assertCodeOfItsMinute(String codeBefore, Activity qr, String cardType) {
        String shown = qrText(qr);
        // Either code passes, because the minute may turn between taking codeBefore and drawing;
        // on failure the message is the decoded text.
        assertTrue(shown, shown.equals(codeBefore) || shown.equals(code(cardType)));
    }

    /**
     * The home screen with the e-card SDK's user set up, and the card's QR screen opened over it.
     */
    private VirtualCardQrCodeActivity openQr(String cardType) {
        MainFunctionActivity home = launchHome();
        // The SDK user must exist before it can be asked for a code.
        waitFor(() -> VirtualCardUserBean.getInstance().getUser() != null);
        // The code is taken before the route, so it belongs to the earliest minute in which the
        // drawing can begin.
        codeBeforeOpening = code(cardType);
        // The route's arguments are the home activity, a title, the card, its type, and certType
        // "1".
        route("virtualCardQrCodeProvider", "/openVirtualCardQrCodeActivity", "activity", home, "title", "京交会卡二维码", "cardId", CARD,
                "cardType", cardType, "certType", "1");
        VirtualCardQrCodeActivity qr = (VirtualCardQrCodeActivity) startNext(VirtualCardQrCodeActivity.class);
        // The screen gets 600 ms to draw.
        runFor(600);
        return qr;
    }

    @Test
    public void theRoutesOpenTheCardOnceLoadedAndTheShortcutWaitsForSignIn() {
        // 李娜 has no e-card
        signIn(1);
        // For a user with no card, trying to open the code only shows the loading toast.
        route("virtualCardQrCodeProvider", "/tryOpenVirtualCardQrCodeActivity", "activity", launchHome());
        assertEquals("拼命加载中...", ShadowToast.getTextOfLatestToast());
        // All activities are cleared before the next user is signed in.
        destroyActivities();

        // the home page loads the signed-in user's card
        signIn(0);
        MainFunctionActivity home = launchHome();
        // The home page records load success and the card number in shared preferences.
        waitFor(() -> BJSharedPreferencesUtil.getInstance().isVirtualCardLoadSuccess());
        assertEquals(CARD, BJSharedPreferencesUtil.getInstance().getVirtualNumber());
        route("virtualCardQrCodeProvider", "/tryOpenVirtualCardQrCodeActivity", "activity", home);
        // Through the same try-route, the screen now shows a code with the "102" prefix.
        assertTrue(qrText(startNext(VirtualCardQrCodeActivity.class)).startsWith("102"));

        // the home-screen shortcut while nobody is signed in: sign-in first, then the main screen opens the code
        RuntimeEnvironment.getApplication().getSharedPreferences("toon_user", Context.MODE_PRIVATE).edit().clear().commit();
        // Started with the shortcut's action while the "toon_user" preferences are empty, the QR
        // screen finishes at once; the main screen opens next, and after it the QR screen again.
        Activity gate = start(VirtualCardQrCodeActivity.class, new Intent(ShortcutHelper.ACTION_ADD_SHORTCUT));
        assertTrue(gate.isFinishing());
        startNext(MainFunctionActivity.class);
        assertTrue(qrText(startNext(VirtualCardQrCodeActivity.class)).startsWith("102"));
        // The auto-open flag is cleared once the code screen has been opened.
        assertEquals(false, MainFunctionActivity.FLAG_AUTO_OPEN_QR_ACTIVITY);
    }

    @Test
    public void theCodeIsTheCardsPayCodeRedrawnOnRefreshAtFullBrightness() {
        // System brightness is set to 51 of 255, so the screen's own setting can be told apart
        // from it.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        VirtualCardQrCodeActivity qr = openQr("virtualcard");
        assertCodeOfItsMinute(codeBeforeOpening, qr, "virtualcard");
        // The code screen sets its window brightness to full, 1.0.
        assertEquals(1f, qr.getWindow().getAttributes().screenBrightness, 0.001);

        ((ImageView) qr.findViewById(R.id.iv_qr_code)).setImageDrawable(null);
        // Taken before tapping refresh; the image was cleared just before, so qrText waits for the
        // redrawn code.
        String codeBeforeRefresh = code("virtualcard");
        // Refresh is the second option in the dialog that the header's right icon opens.
        qr.findViewById(R.id.header_right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_option_2).performClick();
        assertCodeOfItsMinute(codeBeforeRefresh, qr, "virtualcard");
        qr.onBackPressed();
        // Back restores the system level: 51 / 255 = 0.2.
        assertEquals(51 / 255f, qr.getWindow().getAttributes().screenBrightness, 0.001);

        // a certificate shows its sign
        destroyActivities();
        // A certificate's screen shows its sign, with the same prefix.
        qr = openQr("virtualcert");
        assertCodeOfItsMinute(codeBeforeOpening, qr, "virtualcert");
    }

    @Test
    public void addingTheShortcutPinsItAndTellsTheOutcome() {
        VirtualCardQrCodeActivity qr = openQr("virtualcard");
        // The permission the shortcut helper uses is granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ShortcutHelper.permission);
        tapText(qr, "添加到桌面");
        ShortcutManager manager = qr.getSystemService(ShortcutManager.class);
        // The pinned shortcut's id is the helper's name, and its intent carries the same action
        // the first test starts the screen with.
        assertEquals(ShortcutHelper.shortcutName, manager.getPinnedShortcuts().get(0).getId());
        assertEquals(ShortcutHelper.ACTION_ADD_SHORTCUT, manager.getPinnedShortcuts().get(0).getIntent().getAction());
        assertEquals("创建北京通二维码成功", ShadowToast.getTextOfLatestToast());

        // With pinning unsupported, the same tap reports failure.
        shadowOf(manager).setIsRequestPinShortcutSupported(false);
        tapText(qr, "添加到桌面");
        assertEquals("创建北京通二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPaymentIsShownAndAPaidOneClosesTheScreen() {
        VirtualCardQrCodeActivity qr = openQr("virtualcard");
        Application app = RuntimeEnvironment.getApplication();
        // The payment result arrives as a broadcast with result code 3001 and a message.
        Intent result = new Intent("syvero.intent.action.qrCodeAction").putExtra("resultCode", "3001").putExtra("resultMsg", "余额不足");
        app.sendBroadcast(result);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A non-zero result shows the message as the title of an AuthErrorDialog and leaves the
        // screen open.
        assertTrue(dialog instanceof AuthErrorDialog && dialog.isShowing());
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.auth_error_title)).getText().toString());
        assertTrue(!qr.isFinishing());

        // The same intent with resultCode replaced by "0", and resultMsg still set, closes the
        // screen.
        app.sendBroadcast(result.putExtra("resultCode", "0"));
        idle();
        assertTrue(qr.isFinishing());
    }

    @Test
    public void closingWhileTheMainScreenIsGoneOpensItAtHome() {
        openQr("virtualcard");
        // the main screen goes first, then the code's screen closes
        destroyActivities();
        // Once every activity is gone, closing the code screen starts the main screen at the home
        // tab; the default of -1 makes a missing extra fail the check.
        Intent main = nextStarted();
        assertEquals(MainFunctionActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainFunctionActivity.TAB_HOME, main.getIntExtra(MainFunctionActivity.INDEX_PAGE, -1));
    }
}
