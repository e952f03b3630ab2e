package com.a56999.aiyun.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * One vehicle category from Options/getCarsType with the types under it, for the two-level type
 * picker.
 */
public class AiYunBeanCarType implements Serializable {
    private String option_name;
    private List<OptionChildBean> option_child;

    public String getOption_name() {
        return option_name;
    }

    public List<OptionChildBean> getOption_child() {
        return option_child;
    }

    public static class OptionChildBean implements Serializable {
        private String option_name;

        public String getOption_name() {
            return option_name;
        }
    }
}
