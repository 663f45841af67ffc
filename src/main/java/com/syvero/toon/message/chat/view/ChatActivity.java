/*
 * Shows a chat screen whose header title is the name of the card named in the "talker" extra and
 * whose list collects the texts sent. The header starts with an empty title, and
 * initDataForActivity asks FeedProvider for that one card and sets the title from the first
 * result, or shows the error text on failure. Sending adds the text to the local list adapter and
 * clears the input.
 */
package com.syvero.toon.message.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.feed.provider.FeedProvider;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.Collections;
import java.util.List;

/**
 * A chat with the card "talker": its name above the messages sent in this chat.
 */
public class ChatActivity extends BaseTitleActivity {
    /**
     * Kept so the feed lookup's callback can set the title after the header has been built.
     */
    private Header header;
    private ArrayAdapter<String> messages;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        header = headerWithBack(container, "").build();
        return header;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat, null);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.chat_list)).setAdapter(messages);
        EditText input = (EditText) view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(v -> {
            // Only empty input is skipped; text made only of spaces is not empty and is added.
            if (!TextUtils.isEmpty(input.getText())) {
                messages.add(input.getText().toString());
                input.setText("");
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        new FeedProvider().obtainFeedList(Collections.singletonList(getIntent().getStringExtra("talker")), new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                // An empty answer leaves the title blank.
                if (!feeds.isEmpty()) {
                    header.setTitle(feeds.get(0).getTitle());
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                ToastUtil.showTextViewPrompt(errorStr);
            }
        }, true);
    }
}
