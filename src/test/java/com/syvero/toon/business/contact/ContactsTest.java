/*
 * Robolectric tests of the contacts tab and the government directory it leads to, driven through
 * HomeScreen's helpers against the stub backend. The tests open 通讯录 or route straight to a screen,
 * then follow the started activities by tapping texts and rows. GovernmentStub records calls and
 * guestbook messages. Tests read each list's size before acting and compare entries from that
 * index, so the checks do not depend on earlier records. Two tests point http.proxyPort at port 1
 * to make requests fail, and restore it in a finally block.
 */
package com.syvero.toon.business.contact;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.addressBook.view.AddressBookDetailActivity;
import com.syvero.addressBook.view.AddressBookListActivity;
import com.syvero.contact.view.ColleagueActivity;
import com.syvero.relationship.view.BJFriendInviteActivity;
import com.syvero.toon.R;
import com.syvero.stub.GovernmentStub;
import com.syvero.toon.business.frame.view.FrameActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.governmentcontact.view.GovernmentAddUnitActivity;
import com.syvero.toon.governmentcontact.view.GovernmentContactListActivity;
import com.syvero.toon.governmentcontact.view.GovernmentContactListJJHActivity;
import com.syvero.toon.governmentcontact.view.GovernmentGuestbookActivity;
import com.syvero.toon.governmentcontact.view.GovernmentSearchActivity;
import com.syvero.toon.governmentcontact.view.GovernmentUnitActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends HomeScreen {

    /**
     * Launches home and switches to the 通讯录 tab. Protected so subclasses can start from the same
     * place.
     */
    protected MainFunctionActivity contactsTab() {
        MainFunctionActivity main = launchHome();
        tapText(main, "通讯录");
        return main;
    }

    protected static void waitForText(Activity activity, String text) {
        // Polls the whole window, so text in any part of the view tree counts.
        waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null);
    }


    protected static Intent waitForStarted() {
        // Waits until some activity start is queued, then takes it off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    @Test
    public void theTabShowsItsEntriesAndTheColleaguesOpenTheirCards() {
        MainFunctionActivity main = contactsTab();
        for (String entry : new String[]{"我的同事", "手机通讯录", "邀请好友", "政务通讯录"}) {
            // The entry text is the assertion message, so a failure names the missing entry.
            assertTrue(entry, findText(main.getWindow().getDecorView(), entry) != null);
        }
        tapText(main, "邀请好友");
        // The invite screen is only checked to start; the test goes back to main for the next tap.
        startNext(BJFriendInviteActivity.class);
        tapText(main, "我的同事");
        Activity colleagues = startNext(ColleagueActivity.class);
        waitForText(colleagues, "王芳");
        tapRow(colleagues, "王芳");
        // Tapping a colleague starts the card page with that colleague's feed id instead of
        // opening it here.
        assertEquals("c_10003", nextStarted().getStringExtra("beVisitFeedId"));
    }

    @Test
    public void theGovernmentEntrySendsAnUncertifiedUserToTheAuditAndTellsAFailedCheck() {
        // User 2 is not certified, so the entry opens the audit web page instead of the directory.
        signIn(2);
        MainFunctionActivity main = contactsTab();
        tapText(main, "政务通讯录");
        Intent audit = waitForStarted();
        assertEquals(AppDisplayActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("http://h5.homepage.example/audit.html", audit.getStringExtra(AppDisplayActivity.EXTRA_URL));
        // With a rejected token the entry shows an alert, not a toast.
        BJSharedPreferencesUtil.getInstance().putPersonToken("expired");
        tapText(main, "政务通讯录");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void withoutUnitsTheUserAddsOneThenSeesHisCommonUnits() {
        // The default user has no units yet, so the entry first opens the add-unit screen.
        MainFunctionActivity main = contactsTab();
        tapText(main, "政务通讯录");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity add = startNext(GovernmentAddUnitActivity.class);
        waitForText(add, "北京市商务局");
        ((EditText) add.findViewById(R.id.search_input)).setText("海关");
        tapText(add, "搜索");
        // The search must narrow the list to exactly one row before it is tapped.
        waitFor(() -> ((ListView) add.findViewById(R.id.search_results)).getCount() == 1);
        tapRow(add, "北京海关");
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Picking a unit finishes the screen with unit_status "1".
        assertEquals("1", shadowOf(add).getResultIntent().getStringExtra("unit_status"));

        // The second tap, now with a unit, opens the common-units list instead of the add screen.
        tapText(main, "政务通讯录");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity units = startNext(GovernmentUnitActivity.class);
        waitForText(units, "北京海关");
        tapRow(units, "北京海关");
        // Tapping a common unit opens the JJH variant of the contact tree for it.
        Activity tree = startNext(GovernmentContactListJJHActivity.class);
        waitForText(tree, "展品通关科");
    }

    @Test
    public void theDirectoryShowsTheUnitTreeItsStaffAndCallsAPhone() {
        tapText(launchHome(), "政务通讯录");
        Activity tree = startNext(GovernmentContactListActivity.class);
        waitForText(tree, "北京市商务局");
        // Each tap expands one level: the bureau, then a division, then the staff entry.
        tapRow(tree, "北京市商务局");
        waitForText(tree, "服务贸易处");
        tapRow(tree, "服务贸易处");
        waitForText(tree, "北京市商务局服务贸易处");
        tapRow(tree, "北京市商务局服务贸易处");
        // A staff row opens the card page for its feed.
        Intent card = nextStarted();
        assertEquals(FrameActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("o_3001", card.getStringExtra("beVisitFeedId"));

        // Call records are counted first, so the one added by this call is found at index records.
        int records = GovernmentStub.callRecords().size();
        tapRow(tree, "总机");
        // the call waits for the permission
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(tree).getLastRequestedPermission().requestedPermissions[0]);
        // Before the grant, whatever is started is not the call.
        assertTrue(!Intent.ACTION_CALL.equals(nextStarted().getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting alone does not resume the call; the permission result is delivered by hand as
        // request code 0.
        tree.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-55579000", call.getDataString());
        // The call is also reported to the server as a record carrying the phone and unit ids.
        waitFor(() -> GovernmentStub.callRecords().size() == records + 1);
        assertEquals("t_100", GovernmentStub.callRecords().get(records).get("telId").getAsString());
        assertEquals("g_100", GovernmentStub.callRecords().get(records).get("unitId").getAsString());
    }

    @Test
    public void aFailedReloadKeepsTheUnitTreeToExpand() {
        tapText(launchHome(), "政务通讯录");
        Activity tree = startNext(GovernmentContactListActivity.class);
        waitForText(tree, "北京市商务局");
        String port = System.getProperty("http.proxyPort");
        // Requests in this block fail. The finally block restores the old port, so later tests
        // reach the stub even if the wait throws.
        System.setProperty("http.proxyPort", "1");
        try {
            // a unit added on the add-unit screen reloads the list, which fails
            shadowOf(tree).callOnActivityResult(273, Activity.RESULT_OK, new Intent().putExtra("unit_status", "1"));
            // The loading dialog is taken right after the result, before the failed reload hides
            // it.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The tree loaded before the failure is still there and still expands.
        tapRow(tree, "北京市商务局");
        waitForText(tree, "服务贸易处");
    }

    private static void openDirectory(Activity activity, String groupId) {
        // Empty title, so only the group id varies between the tests.
        route("GovernmentProvider", "/directory", "activity", activity, "groupId", groupId, "title", "");
    }

    @Test
    public void theDirectoryNeedsAGroupAndAFailedListDrawsNothing() {
        MainFunctionActivity main = launchHome();
        openDirectory(main, "");
        // An empty group id is refused with a toast, and no screen starts.
        assertEquals("参数配置错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
        openDirectory(main, "9");
        Activity tree = startNext(GovernmentContactListActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // Group "9" loads with a failed list, which leaves the list with no adapter at all.
        assertEquals(null, ((ListView) tree.findViewById(R.id.lv_government_list)).getAdapter());
    }

    @Test
    public void theSearchFindsUnitsAndStaff() {
        openDirectory(launchHome(), "1");
        Activity tree = startNext(GovernmentContactListActivity.class);
        tapText(tree, "搜索单位、人员");
        Activity search = startNext(GovernmentSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("海关");
        tapText(search, "搜索");
        waitForText(search, "北京海关展品通关窗口");
        tapRow(search, "北京海关展品通关窗口");
        // A staff result opens the card page; a unit result below opens the unit by its group id.
        assertEquals("o_3002", nextStarted().getStringExtra("beVisitFeedId"));
        tapRow(search, "北京海关");
        assertEquals("1", nextStarted().getStringExtra("keyGroupId"));
    }

    @Test
    public void aUnitsGuestBookSendsOnlyATypedMessage() {
        Activity tree = start(GovernmentContactListJJHActivity.class, new Intent()
                .putExtra("keyGroupId", "g_100").putExtra("keyTitle", "北京市商务局"));
        waitForText(tree, "外资管理处");
        tapRow(tree, "外资管理处");
        waitForText(tree, "留言板");
        tapRow(tree, "留言板");
        Activity book = startNext(GovernmentGuestbookActivity.class);
        // Messages are counted before the empty send as well. The final sent + 1 therefore also
        // proves the empty tap posted nothing.
        int sent = GovernmentStub.messages().size();
        tapText(book, "发送");
        // An empty message is stopped with a toast, and the page stays open.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.chat_input)).setText("请问外资备案需要哪些材料？");
        tapText(book, "发送");
        waitFor(book::isFinishing);
        assertEquals(sent + 1, GovernmentStub.messages().size());
        // The message is stored under the division's unit id, not under the g_100 the tree was
        // opened with.
        assertEquals("g_120", GovernmentStub.messages().get(sent).get("unitId").getAsString());
        assertEquals("请问外资备案需要哪些材料？", GovernmentStub.messages().get(sent).get("content").getAsString());
    }

    @Test
    public void thePhonesContactsAreInvitedBySms() {
        // The contacts permission is granted up front, so the list reads the phone book without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        String[][] rows = {{"陈静", "13600136000"}};
        // Fake phone-book cursor serving the rows table for the Phone content URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
            // Starts before the first row, so the first moveToNext lands on row 0.
            private int row = -1;

            @Override
            public boolean moveToNext() {
                // Moves forward and reports whether a row remains. With one row, the first call
                // gives true and the second false.
                return ++row < rows.length;
            }

            @Override
            public String getString(int column) {
                // Returns rows[row][column] directly, so column 0 gives the name and column 1 the
                // number.
                return rows[row][column];
            }

            @Override
            public void close() {
            }
        });
        tapText(contactsTab(), "手机通讯录");
        Activity list = startNext(AddressBookListActivity.class);
        waitForText(list, "陈静");
        tapText(list, "邀请");
        Intent sms = nextStarted();
        assertEquals("smsto:13600136000", sms.getDataString());
        // The SMS goes to the contact's number with a prefilled body that starts with 【京交会】.
        assertTrue(sms.getStringExtra("sms_body").startsWith("【京交会】"));
        tapRow(list, "陈静");
        Activity detail = startNext(AddressBookDetailActivity.class);
        tapText(detail, "邀请");
        // The detail screen's invite builds the same smsto address as the list row.
        assertEquals("smsto:13600136000", nextStarted().getDataString());
    }
}
