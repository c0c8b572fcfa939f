// Stand-in for the IM SDK: a text message kept in memory.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;

public class Message implements YWMessage {
    private static long sLastId;
    private static long sLastTime;

    private final long msgId;
    private final String authorUserId;
    private final String content;
    private final long time;

    public Message(String authorUserId, String content) {
        synchronized (Message.class) {
            // Times strictly increase, so messages sent in the same millisecond keep their order.
            sLastTime = Math.max(System.currentTimeMillis(), sLastTime + 1);
            this.time = sLastTime;
            this.msgId = ++sLastId;
        }
        this.authorUserId = authorUserId;
        this.content = content;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public String getAuthorUserId() {
        return authorUserId;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }
}
