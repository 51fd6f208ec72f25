/*
 * Carries a list of Liveinfor entries in data. Liveinfor implements Serializable, so an entry can
 * be handed on whole wherever Java serialization is used. Every field is a primitive or a String,
 * which keeps the object serializable. All values are read-only through getters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LiveList extends BaseInfo {
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    public static class Liveinfor implements Serializable {
        private int id;
        private String title;
        private String img;
        private String live;
        private String des;
        private int ctype;
        private int cancomment;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getLive() {
            return live;
        }

        public String getDes() {
            return des;
        }

        public int getCtype() {
            return ctype;
        }

        public int getCancomment() {
            return cancomment;
        }
    }
}
