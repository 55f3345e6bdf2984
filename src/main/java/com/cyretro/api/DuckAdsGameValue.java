/*
 * Holds the game's ad settings: a debug flag, the player age, an activity class and two medium
 * identifiers. The nested Builder gathers the same five values, and build copies them into a new
 * instance through the setters.
 */
package com.cyretro.api;

public final class DuckAdsGameValue {
    /**
     * The fields are public, so values can be written directly or through the setters; neither
     * path checks ranges, and playAge may be negative.
     */
    public boolean debug = false;
    public int playAge = 0;
    public Class<?> customActivity;
    public String mediumId;
    public String mediumChannelId;


    public void setPlayAge(int playAge) {
        this.playAge = playAge;
    }
    public int getPlayAge() {
        return playAge;
    }
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    public boolean getDebug() {
        return debug;
    }
    public void setCustomActivity(Class<?> customActivity) {
        this.customActivity = customActivity;
    }

    public Class<?> getCustomActivity() {
        return customActivity;
    }

    public void setMediumId(String mediumId) {
        this.mediumId = mediumId;
    }

    public String getMediumId() {
        return mediumId;
    }

    public void setMediumChannelId(String mediumChannelId) {
        this.mediumChannelId = mediumChannelId;
    }

    public String getMediumChannelId() {
        return mediumChannelId;
    }

    /**
     * Builder fields that are never set keep their defaults: debug false, playAge 0, and the rest
     * null.
     */
    public static class Builder{
        public boolean debug = false;
        public int playAge = 0;
        public Class<?> customActivity;
        public String mediumId;
        public String mediumChannelId;

        public Builder playAge(int i){
            playAge = i;
            return  this;
        }
        public Builder debug(boolean i){
            debug = i;
            return  this;
        }
        public Builder customActivity(Class<?> i){
            customActivity = i;
            return  this;
        }
        public Builder mediumId(String mediumId) {
            this.mediumId = mediumId;
            return this;
        }
        public Builder mediumChannelId(String mediumChannelId) {
            this.mediumChannelId = mediumChannelId;
            return this;
        }

        /**
         * Each call makes a new instance, and the fields are copied one by one here, so later
         * changes to the builder do not alter values that were already built.
         */
        public DuckAdsGameValue build(){
            DuckAdsGameValue value = new DuckAdsGameValue();
            value.setPlayAge(this.playAge);
            value.setDebug(this.debug);
            value.setCustomActivity(this.customActivity);
            value.setMediumId(this.mediumId);
            value.setMediumChannelId(this.mediumChannelId);
            return  value;
        }
    }
}
