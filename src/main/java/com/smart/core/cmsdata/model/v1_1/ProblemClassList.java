/*
 * Carries a list of ProblemClass entries in data, each an int id and a String name, read-only
 * through getters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ProblemClassList extends BaseInfo {
    private List<ProblemClass> data;

    public List<ProblemClass> getData() {
        return data;
    }

    public static class ProblemClass {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
