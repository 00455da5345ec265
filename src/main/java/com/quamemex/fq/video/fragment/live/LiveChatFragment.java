/*
 * Keeps chat messages in a list that outlives the view and draws each one as a TextView line in a
 * scrolling column. Incoming messages arrive through sendChatMessage and deletions through
 * delChatMessage, by message id. Both update the list and, when the view exists, its lines. Typed
 * text is not drawn here; it is posted to the event bus under code 4. The mute state is stored
 * too, so a rebuilt view shows it.
 */
package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.bean.LiveChatBean;
import com.quamemex.fq.utils.EvenBusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The live chat tab: the messages and an input that sends a text message (cmd "0", msgType 1).
 */
public class LiveChatFragment extends Fragment {
    /**
     * Messages received so far, in arrival order; this list survives view destruction and is the
     * source for redrawing.
     */
    private final List<LiveChatBean> messages = new ArrayList<>();
    private LinearLayout list;
    private EditText input;
    /**
     * Stored so the rule still applies when setChatKeyBoard is called before the input exists.
     */
    private boolean muted;

    public static LiveChatFragment newInstance() {
        return new LiveChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // A height of 0 with weight 1 lets the scroll area take all the space above the input bar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        // Replays the stored messages, because a rebuilt view starts with an empty column.
        for (LiveChatBean m : messages) show(m);
        setChatKeyBoard(muted);
        return root;
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Blank or whitespace-only input sends nothing and stays in the field.
        if (TextUtils.isEmpty(text)) return;
        LiveChatBean bean = new LiveChatBean();
        bean.setCmd("0");
        bean.setMsgType(1);
        bean.setContent(text);
        // The sent message is not added to messages here; only sendChatMessage adds to the list.
        EvenBusUtils.sendLiveMessage(bean);
        input.setText("");
    }

    /** Muted: the input is off. */
    public void setChatKeyBoard(boolean muted) {
        this.muted = muted;
        if (input != null) {
            input.setEnabled(!muted);
            input.setHint(muted ? "禁言中" : "说点什么…");
        }
    }

    public void sendChatMessage(LiveChatBean bean) {
        messages.add(bean);
        if (list != null) show(bean);
    }

    private void show(LiveChatBean bean) {
        TextView line = new TextView(getContext());
        // A null sender shows the content alone; otherwise the sender and a full-width colon come
        // before it.
        line.setText((bean.getSender() == null ? "" : bean.getSender() + "：") + bean.getContent());
        // The message id serves as the tag, so delChatMessage can find the line with
        // findViewWithTag.
        line.setTag(bean.getMsgId());
        list.addView(line);
    }

    public void delChatMessage(String msgId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            // Walks backwards so that a removal doesn't shift entries not yet checked; every
            // message with that id is removed, and a null id matches null ids.
            if (TextUtils.equals(messages.get(i).getMsgId(), msgId)) messages.remove(i);
        }
        if (list != null) {
            // findViewWithTag gives only the first matching line, so a single line is removed from
            // the view per call.
            View line = list.findViewWithTag(msgId);
            if (line != null) list.removeView(line);
        }
    }

    public List<LiveChatBean> getMessages() {
        // Returns the list itself, not a copy, so changes a caller makes show up in later redraws.
        return messages;
    }
}
