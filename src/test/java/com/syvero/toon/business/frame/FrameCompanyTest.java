package com.syvero.toon.business.frame;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.FrameActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FrameCompanyTest extends HomeScreen {

    /**
     * Opens the card page from the started app, as the directory and the contacts do.
     */
    private Activity openFrame(String visitFeedId, String beVisitFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", launchHome());
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", "");
        AndroidRouter.open("toon", "frameProvider", "/openFrame", params).call();
        Activity frame = startNext(FrameActivity.class);
        ListView list = (ListView) frame.findViewById(R.id.id_content_view);
        waitFor(() -> text(frame, R.id.tv_head_title).length() > 0 && list.getAdapter().getCount() > 1);
        return frame;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theRouteShowsTheCardWithItsAppsAndTrends() {
        Activity frame = openFrame("", "o_2001");
        assertEquals("北京数字文化传媒有限公司", text(frame, R.id.tv_head_title));
        assertEquals("010-82001001", text(frame, R.id.tv_card_staff_phone));
        assertEquals("contact@digiculture.example", text(frame, R.id.tv_card_staff_email));
        assertEquals("专注数字出版与文化创意服务，展位：1号馆A012。", text(frame, R.id.tv_card_person_subtitle));
        ImageView avatar = (ImageView) frame.findViewById(R.id.lv_card_person_avatar);
        waitFor(() -> avatar.getDrawable() != null);
        assertEquals(2, ((AdapterView<?>) frame.findViewById(R.id.gv_plugins_and_apps)).getCount());
        ListView list = (ListView) frame.findViewById(R.id.id_content_view);
        assertEquals(1 + 10, list.getAdapter().getCount());
        // the user's card c_10001 has exchanged with it: a contact, no exchange button
        assertEquals(true, shown(frame, R.id.iv_card_person_qr));
        assertEquals(false, shown(frame, R.id.view_exchange));
    }
}
