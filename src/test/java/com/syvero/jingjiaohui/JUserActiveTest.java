package com.syvero.jingjiaohui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.jingjiaohui.bean.JGetUserActiveStateInput;
import com.syvero.jingjiaohui.bean.UserActiveGuideInput;
import com.syvero.jingjiaohui.model.JSyncUserActiveModel;
import com.syvero.jingjiaohui.views.JGuideMainActivity;
import com.syvero.jingjiaohui.views.JTicketQRActivity;
import com.syvero.jingjiaohui.views.JUserActiveGuideDialog;
import com.syvero.jingjiaohui.views.JUserCompanyTypeChooseActivity;
import com.syvero.jingjiaohui.views.JUserIdentityConfirmActivity;
import com.syvero.stub.StubServer;
import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JUserActiveTest extends HomeScreen {

    private static TNPUserNewAuditInfo auditInfo(int user) {
        JsonObject info = new JsonObject();
        info.add("data", StubServer.loadData().getAsJsonArray("users").get(user).getAsJsonObject().get("auditInfo"));
        return new Gson().fromJson(info, TNPUserNewAuditInfo.class);
    }

    /** The user's state at the fair as the sync route reads it: "status_type", or "fail code". */
    private static String sync(String toonNo) {
        StubServer.start();
        String[] answer = new String[1];
        new JSyncUserActiveModel().queryUserState(new JGetUserActiveStateInput(toonNo, BJSharedPreferencesUtil.getInstance().getPersonToken()),
                new ToonModelListener<String>() {
                    @Override
                    public void onSuccess(MetaBean metaBean, String data) {
                        answer[0] = data;
                    }

                    @Override
                    public void onFail(int errorCode) {
                        answer[0] = "fail " + errorCode;
                    }
                });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Opens the identity confirm screen as the userActive route does. */
    private Activity confirm(int user, boolean newUser) {
        TNPUserNewAuditInfo.AuditInfo info = auditInfo(user).getData();
        return start(JUserIdentityConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(), JUserIdentityConfirmActivity.class)
                .putExtra("entranceType", newUser).putExtra("ID_NAME", info.getUserName())
                .putExtra("ID_CODE", info.getCertificateNo()).putExtra("TOON_NO", info.getToonNo()));
    }

    private static void submit(Activity confirm, String toast) {
        confirm.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anActiveUsersTicketShowsHisSignInCode() {
        signIn(0);
        assertEquals("2_1", sync("800123456"));
        RealNameAuthUtil.getInstance().saveRealNameInfo(auditInfo(0));
        Activity ticket = start(JTicketQRActivity.class, null);
        waitFor(() -> ((ImageView) ticket.findViewById(R.id.ivQrCode)).getDrawable() != null);
        // another user's token is refused
        assertEquals("fail 1002", sync("800654321"));
    }

    @Test
    public void anOldUserIsActivatedOnce() {
        signIn(1);
        assertEquals("0_1", sync("800654321"));
        Activity confirm = confirm(1, false);
        assertEquals("用户激活", ((TextView) confirm.findViewById(R.id.header_title)).getText().toString());
        submit(confirm, "激活成功!");
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
        assertEquals("2_1", sync("800654321"));
        submit(confirm(1, false), "用户已激活");
    }

    @Test
    public void aNewUserRegistersWithHisCompany() {
        signIn(2);
        StubServer.start();
        Activity confirm = confirm(2, true);
        Intent chooser;
        do {
            confirm.findViewById(R.id.tv_company_type).performClick();
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!chooser.getStringExtra("data").contains("商务服务"));
        Activity types = start(JUserCompanyTypeChooseActivity.class, chooser);
        ListView list = (ListView) types.findViewById(R.id.lv_company_type_list);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitFor(types::isFinishing);
        shadowOf(confirm).receiveResult(chooser, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("商务服务", ((TextView) confirm.findViewById(R.id.tv_company_type)).getText().toString());
        ((EditText) confirm.findViewById(R.id.et_email)).setText("wangfang");
        ((EditText) confirm.findViewById(R.id.et_company_name)).setText("北京华北国际会议展览服务有限公司第二分公司会展服务部");
        assertTrue(confirm.findViewById(R.id.tv_submit).isSelected());
        submit(confirm, "您输入的邮箱格式不正确");
        ((EditText) confirm.findViewById(R.id.et_email)).setText("wangfang@example.com");
        submit(confirm, "您输入的单位名称字数过多");
        ((EditText) confirm.findViewById(R.id.et_company_name)).setText("华北会展");
        submit(confirm, "完善成功!");
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("2_0", sync("800777888"));
    }

    @Test
    public void theActivationDialogAnswersConfirmOrCancel() {
        AppCompatActivity home = launchHome();
        List<Integer> answers = new ArrayList<>();
        JUserActiveGuideDialog.OnActiveClickListener listener = new JUserActiveGuideDialog.OnActiveClickListener() {
            @Override
            public void goActive() {
                answers.add(1);
            }

            @Override
            public void cancelActive() {
                answers.add(0);
            }
        };
        for (int button : new int[]{R.id.tv_user_active_cancel, R.id.tv_user_active_confirm}) {
            JUserActiveGuideDialog dialog = JUserActiveGuideDialog.newInstance(new UserActiveGuideInput(0, listener));
            dialog.show(home.getSupportFragmentManager(), "showUserActiveDialog");
            idle();
            // the host can save the dialog's arguments
            Parcel.obtain().writeBundle(dialog.getArguments());
            dialog.getDialog().findViewById(button).performClick();
            idle();
            assertFalse(dialog.isAdded());
        }
        assertEquals(Arrays.asList(0, 1), answers);
    }

    @Test
    public void theGuideShowsOnceAndOnlyItsButtonClosesIt() {
        StubServer.start();
        Activity guide = start(JGuideMainActivity.class, new Intent().putExtra("keyAuthed", true));
        assertFalse(BJSharedPreferencesUtil.getInstance().willShowNewerGuideMain());
        assertTrue(findText(guide.getWindow().getDecorView(), guide.getString(R.string.j_guide_main_yes)) != null);
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.j_guide_know).performClick();
        assertTrue(guide.isFinishing());
    }
}
