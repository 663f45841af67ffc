/*
 * Robolectric tests of the electronic-ticket path on the home tab, run against the app through the
 * HomeScreen base class. Each test signs in a user (0 active, 1 to be activated, 2 new) and taps
 * 电子门票. Depending on the user, the tap shows the ticket's QR screen, the activation dialog or an
 * error toast. The activation dialog leads to JUserIdentityConfirmActivity, whose submit toast
 * each test waits for. The field lastTap is shared by every tapTicket call in one test, so taps
 * within a test are spaced at least 2.1 s apart. The last test checks that the newcomer guide
 * opens over the home tab and can only be closed by its own button.
 */
package com.syvero.jingjiaohui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.jingjiaohui.views.JGuideMainActivity;
import com.syvero.jingjiaohui.views.JTicketQRActivity;
import com.syvero.jingjiaohui.views.JUserCompanyTypeChooseActivity;
import com.syvero.jingjiaohui.views.JUserIdentityConfirmActivity;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonlib.business.homepageround.HomeScreen;
import com.syvero.toonlib.business.homepageround.widget.JHomeLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JUserActiveTest extends HomeScreen {
    /**
     * Time in ms of the last ticket tap. It starts at 0, so the first tap of a test never sleeps.
     */
    private long lastTap;

    /** The started app, once it knows the user's real-name info. */
    private MainFunctionActivity home(int user) {
        // Signs in before launching, so the home screen is built for that user.
        signIn(user);
        MainFunctionActivity home = launchHome();
        // Waits until the real-name info is cached, since the ticket tap decides what to show from
        // it.
        waitFor(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null);
        return home;
    }

    /** Taps the home tab's 电子门票, which takes one tap in two seconds, and waits for its answer. */
    private void tapTicket(MainFunctionActivity home) throws InterruptedException {
        // Sleeps out whatever remains of 2100 ms since the last tap. For example, a last tap at
        // t=1000 and now t=1500 sleeps 1600 ms. A gap already over 2100 gives a negative value,
        // which Math.max clamps to 0.
        Thread.sleep(Math.max(0, lastTap + 2100 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        tapText(home, "电子门票");
        // Iterates over a copy of the shown dialogs, because dialogs can open or close while the
        // loop waits. It waits only on the loading dialog, so the tap's server answer has arrived
        // before the caller asserts.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof JHomeLoadingDialog) {
                waitFor(() -> !dialog.isShowing());
            }
        }
    }

    private static DialogFragment activationDialog(MainFunctionActivity home) {
        // The dialog fragment is added asynchronously after the tap, so this polls the fragment
        // manager by tag before the cast.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("showUserActiveDialog") != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("showUserActiveDialog");
    }

    private void showsTheTicket() {
        Activity ticket = startNext(JTicketQRActivity.class);
        // The QR image is filled in after the activity starts, so a non-null drawable means the
        // code was produced.
        waitFor(() -> ((ImageView) ticket.findViewById(R.id.ivQrCode)).getDrawable() != null);
    }

    private static void submit(Activity confirm, String toast) {
        confirm.findViewById(R.id.tv_submit).performClick();
        // Waits for this exact toast text, so an earlier toast with other text does not satisfy
        // it.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anActiveUsersTicketShowsHisSignInCode() throws InterruptedException {
        MainFunctionActivity home = home(0);
        tapTicket(home);
        showsTheTicket();
        // an expired login is refused
        BJSharedPreferencesUtil.getInstance().putPersonToken("expired");
        tapTicket(home);
        // tapTicket has already waited for the loading dialog to close, so the error toast is in
        // place when this is read.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOldUserIsActivatedOnceAndThenGetsHisTicket() throws InterruptedException {
        MainFunctionActivity home = home(1);
        tapTicket(home);
        DialogFragment dialog = activationDialog(home);
        // the host can save the dialog's arguments
        Parcel.obtain().writeBundle(dialog.getArguments());
        dialog.getDialog().findViewById(R.id.tv_user_active_cancel).performClick();
        // Runs pending main-looper work so a start that cancel might trigger would be queued
        // before the check.
        idle();
        // Cancel must start no activity; the peek leaves the queue unchanged.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
        tapTicket(home);
        activationDialog(home).getDialog().findViewById(R.id.tv_user_active_confirm).performClick();
        Activity confirm = startNext(JUserIdentityConfirmActivity.class);
        assertEquals("用户激活", ((TextView) confirm.findViewById(R.id.header_title)).getText().toString());
        submit(confirm, "激活成功!");
        // A successful activation sets RESULT_OK and closes the confirm screen.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
        // After activation the same tap goes straight to the ticket, with no dialog.
        tapTicket(home);
        showsTheTicket();
        // Routes to the activation screen again for the now-active user, with user type 1 and
        // request code 1102. Submitting there must report that the user is already active.
        route("jjhProvider", "/userActive", "activity", home, "info", RealNameAuthUtil.getInstance().readRealNameInfo(),
                "userType", 1, "requestCode", 1102);
        submit(startNext(JUserIdentityConfirmActivity.class), "用户已激活");
    }

    @Test
    public void aNewUserRegistersWithHisCompany() throws InterruptedException {
        MainFunctionActivity home = home(2);
        tapTicket(home);
        activationDialog(home).getDialog().findViewById(R.id.tv_user_active_confirm).performClick();
        Activity confirm = startNext(JUserIdentityConfirmActivity.class);
        // the company types come from the server: tap until the chooser gets them
        Intent[] chooser = new Intent[1];
        // Each poll taps the company-type field again and takes the newly started intent. Polling
        // stops once its data extra lists 商务服务.
        waitFor(() -> {
            confirm.findViewById(R.id.tv_company_type).performClick();
            chooser[0] = nextStarted();
            return chooser[0].getStringExtra("data").contains("商务服务");
        });
        Activity types = start(JUserCompanyTypeChooseActivity.class, chooser[0]);
        ListView list = (ListView) types.findViewById(R.id.lv_company_type_list);
        // Clicks row 2 of the type list, passing 2 as both position and id.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitFor(types::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so the chooser's
        // result intent is delivered to the confirm screen by hand.
        shadowOf(confirm).receiveResult(chooser[0], Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("商务服务", ((TextView) confirm.findViewById(R.id.tv_company_type)).getText().toString());
        ((EditText) confirm.findViewById(R.id.et_email)).setText("wangfang");
        ((EditText) confirm.findViewById(R.id.et_company_name)).setText("北京华北国际会议展览服务有限公司第二分公司会展服务部");
        // With all fields filled, the submit button is marked selected, even though the email is
        // still malformed.
        assertTrue(confirm.findViewById(R.id.tv_submit).isSelected());
        // The checks run in order: email format, then company-name length, then success. Each
        // resubmit fixes only the field the previous toast named.
        submit(confirm, "您输入的邮箱格式不正确");
        ((EditText) confirm.findViewById(R.id.et_email)).setText("wangfang@example.com");
        submit(confirm, "您输入的单位名称字数过多");
        ((EditText) confirm.findViewById(R.id.et_company_name)).setText("华北会展");
        submit(confirm, "完善成功!");
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        tapTicket(home);
        showsTheTicket();
    }

    @Test
    public void theGuideShowsOnceOverTheHomeTab() {
        // Starts the home activity with no intent extras. The guide is expected to be started from
        // it.
        start(MainFunctionActivity.class, null);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity guide = startNext(JGuideMainActivity.class);
        // The guide flag is already cleared while the guide is showing, so it appears only once.
        assertFalse(BJSharedPreferencesUtil.getInstance().willShowNewerGuideMain());
        assertTrue(findText(guide.getWindow().getDecorView(), guide.getString(R.string.j_guide_main_yes)) != null);
        // Back does not close the guide; only the 知道 button does.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.j_guide_know).performClick();
        assertTrue(guide.isFinishing());
    }
}
