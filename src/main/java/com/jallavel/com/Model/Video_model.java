package com.jallavel.com.Model;

import java.util.ArrayList;

/**
 * Filled by Gson, so field names are the JSON keys. One class is both the response wrapper
 * (success and the list) and the row type of that list.
 */
public class Video_model {

    String success;
    /**
     * Null when the key is absent; rows leave it and success null, so only the wrapper holds a
     * list.
     */
    ArrayList<Video_model> youtube_video_list;
    String title, video, image;

    public String getSuccess() {
        return success;
    }

    public ArrayList<Video_model> getYoutube_video_list() {
        return youtube_video_list;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }
}
