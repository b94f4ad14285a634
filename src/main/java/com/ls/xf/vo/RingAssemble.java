/*
 * Serializable data holder for a ring catalogue answer, nested three levels deep: the answer wraps
 * a Data, Data holds a list of columns, and each column holds entries that point at other columns
 * plus the rings themselves. Every class is a plain bean with one getter and setter per field and
 * no logic of its own.
 */
package com.ls.xf.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A ring catalogue answer: columns (home banners, hot rings, categories), each with sub-columns
 * (cols) and/or rings (wks).
 */
public class RingAssemble implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so readers must check it before walking the columns.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of the answer; its only content is the list of top-level columns.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Unlike a column's own lists this one starts null, so an answer without columns leaves
         * getCols returning null.
         */
        private ArrayList<Cols> cols;

        public ArrayList<Cols> getCols() {
            return cols;
        }

        public void setCols(ArrayList<Cols> cols) {
            // Replaces the whole list; a null argument makes getCols return null again.
            this.cols = cols;
        }

        /**
         * A column of the catalogue; id and name identify it, and either of its cols and wks lists
         * may be empty.
         */
        public static class Cols implements Serializable {
            private static final long serialVersionUID = 1L;

            private String id;
            private String name;
            private String simg;
            /**
             * Both lists start empty rather than null, so callers can iterate them even when the
             * answer omits them; a setter can still put null back.
             */
            private ArrayList<ColsInfo> cols = new ArrayList<>();
            private ArrayList<Wks> wks = new ArrayList<>();

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSimg() {
                return simg;
            }

            public void setSimg(String simg) {
                this.simg = simg;
            }

            /**
             * Returns the live list, not a copy, so changes made through it show in this column.
             */
            public ArrayList<ColsInfo> getCols() {
                return cols;
            }

            public void setCols(ArrayList<ColsInfo> cols) {
                this.cols = cols;
            }

            public ArrayList<Wks> getWks() {
                return wks;
            }

            public void setWks(ArrayList<Wks> wks) {
                this.wks = wks;
            }

            /**
             * An entry of a column, e.g. a banner, pointing at the column it opens (targetid).
             */
            public static class ColsInfo implements Serializable {
                private static final long serialVersionUID = 1L;

                /**
                 * id names this entry itself while targetid names the column it leads to, so the
                 * two can differ.
                 */
                private String id;
                private String name;
                private String simg;
                private String targetid;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSimg() {
                    return simg;
                }

                public void setSimg(String simg) {
                    this.simg = simg;
                }

                public String getTargetid() {
                    return targetid;
                }

                public void setTargetid(String targetid) {
                    this.targetid = targetid;
                }
            }

            /**
             * A ring: its name and singer as the list shows them, and the address it plays from.
             */
            public static class Wks implements Serializable {
                private static final long serialVersionUID = 1L;

                private String id;
                private String name;
                private String singer;
                private String url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSinger() {
                    return singer;
                }

                public void setSinger(String singer) {
                    this.singer = singer;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
