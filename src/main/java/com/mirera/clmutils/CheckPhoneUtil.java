package com.mirera.clmutils;

/**
 * Phone number clean-up for numbers taken from contacts.
 */
public class CheckPhoneUtil {

    /**
     * Keeps only the digits and drops a leading China country code, so "+86 138-0013-8000"
     * becomes "13800138000". A null number gives "".
     */
    public static String transitionNumber(String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        String number = digits.toString();
        if (number.length() == 13 && number.startsWith("86")) {
            number = number.substring(2);
        } else if (number.length() == 15 && number.startsWith("0086")) {
            number = number.substring(4);
        }
        return number;
    }
}
