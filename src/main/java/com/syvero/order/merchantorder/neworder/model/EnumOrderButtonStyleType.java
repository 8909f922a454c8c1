/*
 * Maps numeric style codes to the two button looks, bordered Default with code 0 and borderless
 * NoStroke with code 1, each with a label.
 */
package com.syvero.order.merchantorder.neworder.model;

/**
 * 按钮样式
 */
public enum EnumOrderButtonStyleType {
        Default(0, "有边框按钮（默认"),
        NoStroke(1, "无边框按钮");
        private int value;
        private String name;

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        EnumOrderButtonStyleType(int value, String name) {
            this.value = value;
            this.name = name;
        }
        /**
         * Scans values() in declaration order and returns the first type whose code matches; an
         * unknown code such as 7 falls back to Default, so the result is never null.
         */
        public static EnumOrderButtonStyleType getByValue(int value) {
            EnumOrderButtonStyleType[] buttonStyleTypes =  values();
            for (EnumOrderButtonStyleType type :buttonStyleTypes) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return Default;
        }
}
