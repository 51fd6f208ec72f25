/*
 * Holds one order's full record under data: contact details, location, service type and status,
 * the volunteer's handling and finish report, and the user's and administrator's result fields.
 * The class has only getters, so each field keeps whatever value it was given when the object was
 * filled. Otherwise it holds the Java default: 0 for numbers and null for strings and the list.
 * XWMmyOrderList reuses OrderDetail as its list element, and XWMmyOrderAdapter shows its remark,
 * type and status.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMOrderDetail extends BaseInfo {
    /**
     * Null until the object is filled; getData returns it as is.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public static class OrderDetail {
        private int id;
        private String name;
        private String phone;
        private String linkphone;
        private String address;
        /**
         * An unset latitude or longitude reads as 0.0, which cannot be told apart from an actual
         * 0.0 value.
         */
        private double latitude;
        private double longitude;
        private String type;
        /**
         * Uses the same numbering that XWMOrderAdapter.stateOf turns into a state name when
         * XWMmyOrderAdapter shows the order.
         */
        private int status;
        private String remark;
        private String voicefile;
        private String volunteer;
        private long gettime;
        private String finishtext;
        /**
         * May be null, not just empty, when nothing set it.
         */
        private List<String> finishfile;
        /**
         * Held as int, while gettime, resulttime and adminresulttime are long.
         */
        private int finishtime;
        private int result;
        private int result_manner;
        private int result_satisfied;
        private int result_specialty;
        private String resultcontent;
        private long resulttime;
        private int adminresult;
        private String adminresultcontent;
        private long adminresulttime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getVoicefile() {
            return voicefile;
        }

        public String getVolunteer() {
            return volunteer;
        }

        public long getGettime() {
            return gettime;
        }

        public String getFinishtext() {
            return finishtext;
        }

        public List<String> getFinishfile() {
            return finishfile;
        }

        public int getFinishtime() {
            return finishtime;
        }

        public int getResult() {
            return result;
        }

        public int getResult_manner() {
            return result_manner;
        }

        public int getResult_satisfied() {
            return result_satisfied;
        }

        public int getResult_specialty() {
            return result_specialty;
        }

        public String getResultcontent() {
            return resultcontent;
        }

        public long getResulttime() {
            return resulttime;
        }

        public int getAdminresult() {
            return adminresult;
        }

        public String getAdminresultcontent() {
            return adminresultcontent;
        }

        public long getAdminresulttime() {
            return adminresulttime;
        }
    }
}
