package com.a56999.aiyun.newApp.helper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Constants {
    /**
     * Province short names that start a Chinese number plate, in picker order.
     */
    public static final List<String> mProNames = Collections.unmodifiableList(Arrays.asList(
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"));
}
