/*
 * Carries a list of LiveProgram entries in data. title, time, enabled and seq are read-only.
 * record, state and playing have setters, so an entry can be updated after it is filled.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ProgramInfoList extends BaseInfo {
    private List<LiveProgram> data;

    public List<LiveProgram> getData() {
        return data;
    }

    public static class LiveProgram {
        private String title;
        /**
         * time is a String here rather than a number, so it reaches callers as text, exactly as
         * filled.
         */
        private String time;
        private String record;
        private int state;
        private int enabled;
        private int seq;
        /**
         * playing starts false and changes only through setPlaying.
         */
        private boolean playing;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getEnabled() {
            return enabled;
        }

        public int getSeq() {
            return seq;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
