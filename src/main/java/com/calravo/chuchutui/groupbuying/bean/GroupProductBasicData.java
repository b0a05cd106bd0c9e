package com.calravo.chuchutui.groupbuying.bean;

import java.util.List;

/**
 * A product's property lines for the team dialog, in rows of coloured texts.
 */
public class GroupProductBasicData {

    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public static class ListBean {
        private String text;
        private String color;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }
    }
}
