// Stand-in for Google Analytics v4 for Android, play-services-analytics (not served here):
// HitBuilders with the builders the app calls. build() returns the Map of the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub keeps the whole string under one key, whereas the library parses the utm parameters
 * out of it into separate campaign fields.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> fields = new HashMap<String, String>();

        protected void set(String name, String value) {
            fields.put(name, value);
        }

        @SuppressWarnings("unchecked")
        public T setCustomDimension(int index, String dimension) {
            set("cd" + index, dimension);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String utmParams) {
            set("campaignUrl", utmParams);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("t", "event");
        }

        public EventBuilder setCategory(String category) {
            set("ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            set("ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            set("el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            set("ev", Long.toString(value));
            return this;
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            set("t", "screenview");
        }
    }
}
