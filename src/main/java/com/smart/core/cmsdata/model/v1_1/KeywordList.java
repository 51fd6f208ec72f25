/*
 * Wraps a list of keyword strings one level deep: call getData, then getKeywords. Either step can
 * return null.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class KeywordList extends BaseInfo {
    private Keywords data;

    public Keywords getData() {
        return data;
    }

    public static class Keywords {
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
