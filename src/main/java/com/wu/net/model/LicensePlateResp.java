/*
 * Exposes one recognized plate through words_result, a nested Plate with number and color strings;
 * no field has a setter.
 */
package com.wu.net.model;

/**
 * 车牌识别结果
 */
public class LicensePlateResp {

    private Plate words_result;

    public Plate getWords_result() {
        return words_result;
    }

    public static class Plate {

        private String number;
        private String color;

        public String getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }
    }
}
