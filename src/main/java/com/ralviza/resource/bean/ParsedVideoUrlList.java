/*
 * Holds a list of VideoPlayItem entries, each describing one media entry by URL, name, two
 * resolution strings and a set of headers. The list is null until setItems runs, and entry fields
 * have no defaults beyond null.
 */
package com.ralviza.resource.bean;

import com.google.gson.JsonObject;

import java.util.List;

public class ParsedVideoUrlList {
    private List<VideoPlayItem> items;

    public List<VideoPlayItem> getItems() {
        return items;
    }

    public void setItems(List<VideoPlayItem> items) {
        this.items = items;
    }

    public static class VideoPlayItem {
        /**
         * headers is a Gson JsonObject, so its keys and values keep their JSON form and must be
         * read through the Gson API rather than as a Map.
         */
        private JsonObject headers;
        private String mediaName;
        private String mediaResolution;
        private String mediaUrl;
        private String resolution;

        public JsonObject getHeaders() {
            return headers;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getMediaResolution() {
            return mediaResolution;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getResolution() {
            return resolution;
        }

        public void setHeaders(JsonObject headers) {
            this.headers = headers;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public void setMediaResolution(String mediaResolution) {
            this.mediaResolution = mediaResolution;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }
    }
}
