// Stand-in for the IM SDK's chat screen: a plain list of one conversation's messages and a box to send a text.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class ChattingActivity extends Activity implements IYWConversationUnreadChangeListener {
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_TARGET_ID = "extra_target_id";
    public static final String EXTRA_APP_KEY = "extra_app_key";

    private YWIMKit mKit;
    private YWConversation mConversation;
    private ArrayAdapter<String> mAdapter;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKit = YWAPI.getIMKitInstance(getIntent().getStringExtra(EXTRA_USER_ID),
                getIntent().getStringExtra(EXTRA_APP_KEY));
        String target = getIntent().getStringExtra(EXTRA_TARGET_ID);
        mConversation = mKit.getConversationCreate(target);
        setTitle(target);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        mInput = new EditText(this);
        mInput.setId(android.R.id.edit);
        bar.addView(mInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mKit.addTotalUnreadChangeListener(this);
        mConversation.markRead();
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mKit.removeTotalUnreadChangeListener(this);
    }

    /** A message arriving while the screen is open is read at once. */
    @Override
    public void onUnreadChange() {
        mConversation.markRead();
        refresh();
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        mConversation.sendText(text, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                mInput.setText("");
                refresh();
            }

            @Override
            public void onError(int code, String info) {
                Toast.makeText(ChattingActivity.this, info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private void refresh() {
        mAdapter.clear();
        for (YWMessage message : mConversation.getMessages(Integer.MAX_VALUE)) {
            mAdapter.add(message.getAuthorUserId() + ": " + message.getContent());
        }
    }
}
