package com.branoro.luckymoney.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The greetings offered when a red packet is written.
 */
public class LMGreetInfo extends LMBase {

    private List<String> data;

    public List<String> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
