/*
 * Gson mapping for the GeoNames search reply: ApiInterface declares it as the body type, Gson
 * fills the top-level list and count, each list entry becomes a Geoname, and its adminCodes1
 * object becomes an AdminCodes1. Every field is matched to its JSON key through @SerializedName,
 * so Java names may change freely while the annotation strings must stay equal to the server's
 * keys. Keys absent from a reply leave the matching field null.
 */
package com.torriza.gpsnavigation.geonames;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ApiResponse {
    /**
     * Holds the matching places; it is null, not empty, when the reply has no geonames key, so
     * check it before iterating.
     */
    @SerializedName("geonames")
    private List<Geoname> geonames;

    /**
     * Boxed Integer so a missing count reads as null instead of 0.
     */
    @SerializedName("totalResultsCount")
    private Integer totalResultsCount;

    public final List<Geoname> getGeonames() {
        return geonames;
    }

    public final Integer getTotalResultsCount() {
        return totalResultsCount;
    }

    public final void setGeonames(List<Geoname> list) {
        geonames = list;
    }

    public final void setTotalResultsCount(Integer num) {
        totalResultsCount = num;
    }

    /**
     * One matching place, declared as an inner class so each instance belongs to an enclosing
     * ApiResponse; Gson creates these while parsing and callers read them through the getters.
     */
    public final class Geoname {

        @SerializedName("adminCode1")
        private String adminCode1;

        /**
         * Nested JSON object, parsed into AdminCodes1 rather than kept as a string.
         */
        @SerializedName("adminCodes1")
        private AdminCodes1 adminCodes1;

        @SerializedName("adminName1")
        private String adminName1;

        @SerializedName("countryCode")
        private String countryCode;

        @SerializedName("countryId")
        private String countryId;

        @SerializedName("countryName")
        private String countryName;

        @SerializedName("fcl")
        private String fcl;

        @SerializedName("fclName")
        private String fclName;

        @SerializedName("fcode")
        private String fcode;

        @SerializedName("fcodeName")
        private String fcodeName;

        /**
         * Boxed, so a place without this key gives null rather than 0.
         */
        @SerializedName("geonameId")
        private Integer geonameId;

        /**
         * Coordinates arrive as JSON strings and stay as text, so numeric use needs parsing, for
         * example Double.parseDouble(getLat()).
         */
        @SerializedName("lat")
        private String lat;

        @SerializedName("lng")
        private String lng;

        @SerializedName("name")
        private String name;

        /**
         * May be null when the reply omits it; unboxing that null to int throws a
         * NullPointerException.
         */
        @SerializedName("population")
        private Integer population;

        @SerializedName("toponymName")
        private String toponymName;

        public final String getAdminCode1() {
            return adminCode1;
        }

        public final AdminCodes1 getAdminCodes1() {
            return adminCodes1;
        }

        public final String getAdminName1() {
            return adminName1;
        }

        public final String getCountryCode() {
            return countryCode;
        }

        public final String getCountryId() {
            return countryId;
        }

        public final String getCountryName() {
            return countryName;
        }

        public final String getFcl() {
            return fcl;
        }

        public final String getFclName() {
            return fclName;
        }

        public final String getFcode() {
            return fcode;
        }

        public final String getFcodeName() {
            return fcodeName;
        }

        public final Integer getGeonameId() {
            return geonameId;
        }

        public final String getLat() {
            return lat;
        }

        public final String getLng() {
            return lng;
        }

        public final String getName() {
            return name;
        }

        public final Integer getPopulation() {
            return population;
        }

        public final String getToponymName() {
            return toponymName;
        }

        public final void setAdminCode1(String str) {
            adminCode1 = str;
        }

        public final void setAdminCodes1(AdminCodes1 adminCodes1) {
            this.adminCodes1 = adminCodes1;
        }

        public final void setAdminName1(String str) {
            adminName1 = str;
        }

        public final void setCountryCode(String str) {
            countryCode = str;
        }

        public final void setCountryId(String str) {
            countryId = str;
        }

        public final void setCountryName(String str) {
            countryName = str;
        }

        public final void setFcl(String str) {
            fcl = str;
        }

        public final void setFclName(String str) {
            fclName = str;
        }

        public final void setFcode(String str) {
            fcode = str;
        }

        public final void setFcodeName(String str) {
            fcodeName = str;
        }

        public final void setGeonameId(Integer num) {
            geonameId = num;
        }

        public final void setLat(String str) {
            lat = str;
        }

        public final void setLng(String str) {
            lng = str;
        }

        public final void setName(String str) {
            name = str;
        }

        public final void setPopulation(Integer num) {
            population = num;
        }

        public final void setToponymName(String str) {
            toponymName = str;
        }
    }

    /**
     * Wraps the single ISO3166_2 key of the adminCodes1 object; the accessor names isO31662 and
     * setO31662 do not affect parsing, which goes by the annotated field.
     */
    public final class AdminCodes1 {
        @SerializedName("ISO3166_2")
        private String iso31662;

        public final String isO31662() {
            return iso31662;
        }

        public final void setO31662(String str) {
            iso31662 = str;
        }
    }
}
