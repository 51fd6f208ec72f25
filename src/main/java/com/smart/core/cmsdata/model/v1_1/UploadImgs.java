/*
 * Models an upload response: data holds a Files object with six fixed slots, onefile through
 * onefile5. Each slot is a Furl holding one furl String. A slot left empty is null, so a caller
 * reading several uploads must check each getter in turn.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UploadImgs extends BaseInfo {
    private Files data;

    public Files getData() {
        return data;
    }

    public static class Files {
        private Furl onefile;
        private Furl onefile1;
        private Furl onefile2;
        private Furl onefile3;
        private Furl onefile4;
        private Furl onefile5;

        public Furl getOnefile() {
            return onefile;
        }

        public Furl getOnefile1() {
            return onefile1;
        }

        public Furl getOnefile2() {
            return onefile2;
        }

        public Furl getOnefile3() {
            return onefile3;
        }

        public Furl getOnefile4() {
            return onefile4;
        }

        public Furl getOnefile5() {
            return onefile5;
        }
    }

    public static class Furl {
        private String furl;

        public String getFurl() {
            return furl;
        }
    }
}
