/* Stand-in for the Getui push SDK, not served on Maven Central: a push notification. */
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String messageId;
    private final String taskId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String messageId, String taskId, String title, String content) {
        this.messageId = messageId;
        this.taskId = taskId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() { return messageId; }
    public String getTaskId() { return taskId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
}
