/*
 * Parses and formats text fields. It extracts numeric text, converts strings to numbers with zero
 * as the fallback, pads, masks card numbers, limits decimals typed into an EditText and
 * range-checks a waybill weight. The parsing methods print the exception and return zero instead
 * of throwing.
 */
package com.welvivik.transportation.utils;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZHStringHelper {

    public static boolean isNullOrEmpty(@Nullable CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String getNumbers(String value) {
        if(isNullOrEmpty(value)){
            return "";
        }
        // The class keeps digits, '.' and '/' and removes everything else: "¥12.5 kg" gives
        // "12.5".
        String regEx = "[^0-9//.]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(value);
        return m.replaceAll("").trim();
    }

    public static int getInteger(String value) {
        if(isNullOrEmpty(value)){
            return 0;
        }
        int res = 0;
        // With a dot the value is parsed as a double and cut toward zero, so "3.9" gives 3 and
        // "-3.9" gives -3. Text that parseInt rejects, such as "12a" or a value beyond int range,
        // leaves 0.
        if (value.contains(".")) {
            try {
                double dV = Double.parseDouble(value);
                res = (int) dV;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            try {
                res = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static double getDouble(String value) {
        if(isNullOrEmpty(value)){
            return 0;
        }
        double res = 0.0D;
        try {
            res = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Pads on the right with '0' up to strLength: ("12", 4) gives "1200". A string already that
     * long is returned unchanged; str must not be null.
     */
    public static String addZeroForString(String str, int strLength) {
        int strLen = str.length();
        if (strLen < strLength) {
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append(str).append("0");
                str = sb.toString();
                strLen = str.length();
            }
        }
        return str;
    }

    public static String doubleTrans(double d){
        // A zero difference from Math.round means d is whole: 5.0 gives "5" and 5.5 stays "5.5".
        if(Math.round(d)-d==0){
            return String.valueOf((long)d);
        }
        return String.valueOf(d);
    }

    /**
     * Empty, non-numeric and non-positive input all count as zero: "", "abc" and "-1" give true,
     * "0.01" gives false. value must not be null.
     */
    public static boolean zeroCheck(String value){
        if(value.equals("")){
            return true;
        }
        double value_double;
        try{
            value_double= Double.parseDouble(value);
        }catch (NumberFormatException e){
            return true;
        }

        return value_double <= 0;
    }

    public static String formatBankCardCode(String bankCardCode){
        StringBuilder stringBuilder = new StringBuilder();
        if(ZHStringHelper.isNullOrEmpty(bankCardCode)){
            return bankCardCode;
        }
        int i = 0;

        // Walks the text in groups of 4. The first group is kept, middle groups become ****, the
        // last group of up to 4 chars is kept, and each group ends with a space:
        // "1234567812345678" gives "1234 **** **** 5678 ".
        int startIndex = i;
        int endIndex = i+4;
        while (startIndex<bankCardCode.length()){
            if(endIndex<bankCardCode.length()) {
                if (startIndex > 0) {
                    stringBuilder.append("****");
                    stringBuilder.append(" ");
                } else {
                    stringBuilder.append(bankCardCode.substring(startIndex, endIndex));
                    stringBuilder.append(" ");
                }
            }else{
                stringBuilder.append(bankCardCode.substring(startIndex));
                stringBuilder.append(" ");
            }
            startIndex = startIndex+4;
            endIndex = startIndex + 4;
        }
        return stringBuilder.toString();
    }


    public static void checkDotForEditText(CharSequence s, EditText editText,int dot) {
        /**
         * 限制输入小数点后的位数
         */
        if(dot<= 0){
            return;
        }
        // With dot 2, "3.145" has 3 digits after the point, so it is cut to "3.14" and the cursor
        // moves to the end.
        if (s.toString().contains(".")) {
            //小数点后的位数超过限制时截断
            if (s.length() - 1 - s.toString().indexOf(".") > dot) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + dot+1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //如果第一个字符是.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);

        }
        //如果第一个字符是0，后面又有第二个字符，但不是.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(1,
                        editText.length()));
                editText.setSelection(1);
                return;
            }
        }
    }

    public static boolean checkWaybillWeightMax(double value, String unit){
        // For "千克" or "kg" in any case, 100 to 60000 inclusive is allowed. Any other or empty unit
        // allows 0.1 to 60, so 50 passes without kg and fails with it.
        if(!TextUtils.isEmpty(unit)) {
            if(unit.equals("千克")||unit.equalsIgnoreCase("kg")) {
                return value >= 100 && value <= 60000;
            }
        }
            if(value < 0.1 || value > 60){
                return false;
            }
        return true;
    }


}
