// Stand-in for the IM SDK: one message of a conversation.
package com.alibaba.mobileim.conversation;

public interface YWMessage {
    long getMsgId();

    String getAuthorUserId();

    String getContent();

    long getTime();
}
