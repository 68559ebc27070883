/*
 * Static helpers with no shared state: dotted version comparison, a default flag list, string
 * resource lookup, email and digit checks, list joining and word counting.
 */
package app.device.util;

import android.text.TextUtils;

import com.teltavik.manga.application.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidator  {
    static public long minuteInSeconds = 1 * 60;

    /**
     * Compares dot-separated integer parts from the left; the first differing part decides, and a
     * part that is not an integer throws NumberFormatException. "1.3" vs "1.2.9" gives true,
     * "1.2.1" vs "1.2" gives true, and "1.2.0" vs "1.2" gives false.
     */
    public static boolean isNewerVersion(String newVersion, String currentAppVersion) {
        if(TextUtils.equals(newVersion,"")||TextUtils.equals(currentAppVersion,"")){
            return false;
        }
        String[] newVersionArray = newVersion.split("\\.");
        String[] currentAppVersionArray = currentAppVersion.split("\\.");
        if (newVersionArray.length == currentAppVersionArray.length) {
            for (int i = 0; i < newVersionArray.length; i++) {
                if (Integer.parseInt(newVersionArray[i]) > Integer.parseInt(currentAppVersionArray[i])) {
                    return true;
                }else if (Integer.parseInt(newVersionArray[i]) < Integer.parseInt(currentAppVersionArray[i])) {
                    return false;
                }
            }
        }else if(newVersionArray.length > currentAppVersionArray.length){
            // New version has more parts: its extra parts are inspected only once all shared parts
            // match.
            for (int i = 0; i < currentAppVersionArray.length; i++) {
                if (Integer.parseInt(newVersionArray[i]) > Integer.parseInt(currentAppVersionArray[i])) {
                    return true;
                }else if (Integer.parseInt(newVersionArray[i]) < Integer.parseInt(currentAppVersionArray[i])) {
                    return false;
                }
                if (Integer.parseInt(newVersionArray[i]) == Integer.parseInt(currentAppVersionArray[i])) {
                    if (currentAppVersionArray.length != 1 && i == currentAppVersionArray.length - 1) {
                       // any non-zero extra part makes the new version newer
                       for(int j=i+1;j < newVersionArray.length;j++){
                           if(Integer.parseInt(newVersionArray[j]) != 0){
                               return true;
                           }else if(j== newVersionArray.length - 1){
                               return false;
                           }
                       }
                    }
                }
            }
        }else{
            // New version has fewer parts: if every shared part matches, the result is false, so
            // "1.2" is never newer than "1.2.0".
            for (int i = 0; i < newVersionArray.length; i++) {
                if (Integer.parseInt(newVersionArray[i]) > Integer.parseInt(currentAppVersionArray[i])) {
                    return true;
                }else if (Integer.parseInt(newVersionArray[i]) < Integer.parseInt(currentAppVersionArray[i])) {
                    return false;
                }
                if (Integer.parseInt(newVersionArray[i]) == Integer.parseInt(currentAppVersionArray[i])) {
                    if (newVersionArray.length != 1 && i == newVersionArray.length - 1) {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    public static List<Integer> getDefaultFlags() {
        // A fresh list is built on each call, so callers may change it.
        List<Integer> flags = new ArrayList<>();
        flags.add(0);
        flags.add(1);

        return flags;
    }

    public static String getStringRes(int res)
    {
        return MyApplication.getAppContext().getString(res);
    }

    public static boolean isValidEmail(String email) {
        String regex = "^([a-zA-Z0-9_\\-.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(]?)$";
        return Pattern.compile(regex).matcher(email).matches();
    }

    public static boolean isDigits(String parcelable) {
        // The * allows zero digits, so an empty string returns true, while "12a" returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(parcelable);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    public static String join(List<String> r, String delimiter) {
        StringBuilder sb = new StringBuilder();
        if(r != null) {
            for (String s : r) {
                // The delimiter goes in only between items: ["a", "b"] with "," gives "a,b", and a
                // null list gives an empty string.
                if (sb.length() > 0) sb.append(delimiter);
                sb.append(s);
            }
        }
        return sb.toString();
    }


    public static int countWords(String s){

        int wordCount = 0;

        if(TextUtils.isEmpty(s)) {
            return 0;
        }

        // Splits on single spaces: "a  b" yields an empty middle piece and counts 3, while
        // trailing spaces are dropped by split.
        String[] split = s.split(" ");

        wordCount = split.length;

        return wordCount;
    }

    public static int countEnglishWords(String s){

        int wordCount = 0;

        if(TextUtils.isEmpty(s)) {
            return 0;
        }

        char[] sourceStr=s.toCharArray();

        // Index where the current run of letters or non-letters began; a word is counted when a
        // letter run ends.
        int flag=0;

        for(int j=0;j<sourceStr.length;j++){
            if (isEnglishLetter(sourceStr[flag])&&!isEnglishLetter(sourceStr[j])){
                 ++wordCount;
                 flag=j;
            }else if (!isEnglishLetter(sourceStr[flag])&&isEnglishLetter(sourceStr[j])){
                flag=j;
            }
        }

        // A final letter run has no non-letter after it, so it is counted here: "hi, yo" gives 2
        // and "abc123" gives 1.
        if (isEnglishLetter(sourceStr[sourceStr.length-1])){
            ++wordCount;
        }

        return wordCount;
    }

    public static boolean isEnglishLetter(char ch){
        // Only ASCII letters count; accented letters and digits are treated as separators.
        if (ch>='a'&&ch<='z'||ch>='A'&&ch<='Z'){
            return true;
        }
        return false;
    }

}
