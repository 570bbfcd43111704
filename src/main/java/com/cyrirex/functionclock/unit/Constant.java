package com.cyrirex.functionclock.unit;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    /**
     * Set by CountDownDialog (true) and TimeStartDialog (false) before they open the selection
     * screens, so that those screens edit CountDownInfo or TimeStartInfo.
     */
    public static boolean isCountDown;

    /**
     * "0" to "23".
     */
    public static List<String> getHour() {
        return getNumbers(24);
    }

    /**
     * "0" to "59", also used for seconds; the middle item is "30".
     */
    public static List<String> getMinute() {
        return getNumbers(60);
    }

    private static List<String> getNumbers(int count) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }
}
