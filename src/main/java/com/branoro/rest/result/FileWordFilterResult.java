package com.branoro.rest.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the file-name word filter: the forbidden words found in the name (empty when
 * none).
 */
public class FileWordFilterResult {

    private List<String> words;

    public List<String> getWords() {
        return words == null ? new ArrayList<>() : words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }
}
