package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * One advert from the init answer's advertInfo list: its picture and the link it opens. The
 * list is handed on whole to AdActivity in the "ads" extra, so the bean is Serializable.
 */
public class AiYunBeanAdInfo implements Serializable {

    private String pic;
    private String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
