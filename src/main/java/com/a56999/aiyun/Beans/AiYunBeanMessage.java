package com.a56999.aiyun.Beans;

/**
 * One entry of the user's message list.
 */
public class AiYunBeanMessage {

    private String title;
    private String content;
    private String add_time;//秒级时间戳

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
