/*
 * Carries a list of Subject entries in data, each an int id and a String title, read-only.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class SubjectContent extends BaseInfo {
    private List<Subject> data;

    public List<Subject> getData() {
        return data;
    }

    public static class Subject {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
