/*
 * Reuses the chat layout, with its message list hidden, as a one-box form. The send button trims
 * the text and, if any is left, posts it with the user's id and the unit id from the intent. On
 * success it toasts and closes; on failure it toasts the error and stays.
 */
package com.syvero.toon.governmentcontact.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentGuestBookBean;
import com.syvero.toon.governmentcontact.model.GovernmentModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Leaves a message for the unit EXTRA_UNIT_ID; an empty message is not sent.
 */
public class GovernmentGuestbookActivity extends BaseTitleActivity {
    public static final String EXTRA_UNIT_ID = "unitId";
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.contact_guest_book)).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat, null);
        view.findViewById(R.id.chat_list).setVisibility(View.GONE);
        EditText input = (EditText) view.findViewById(R.id.chat_input);
        input.setHint(R.string.contact_guest_book_describe);
        // The text is read when the button is tapped, not when the view is built.
        view.findViewById(R.id.chat_send).setOnClickListener(v -> send(input.getText().toString().trim()));
        return view;
    }

    private void send(String message) {
        // Blank input such as three spaces trims to empty and only shows a prompt.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showTextViewPrompt(R.string.contact_guest_book_empty);
            return;
        }
        GovernmentGuestBookBean bean = new GovernmentGuestBookBean();
        bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        bean.setUnitId(getIntent().getStringExtra(EXTRA_UNIT_ID));
        bean.setContent(message);
        // Only the latest request is kept; its answer is handled on the main thread, where toasts
        // and finish run.
        mSubscription = new GovernmentModel().leaveMessage(bean).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            ToastUtil.showTextViewPrompt(R.string.contact_guest_book_sent);
            finish();
        }, ToastUtil::showError);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a pending answer, so it cannot toast or finish a destroyed screen.
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
