/*
 * Holds the server's settings reply as strings: the contact numbers and email, the update and
 * video links, and the flags that hide the app or the video.
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Reply of version: the server's settings and the current version code.
 */
public class Model_Version implements Serializable {
    /**
     * The flags and version_code stay text, so callers must compare or parse them themselves;
     * nothing here checks their form.
     */
    String success, mno, email, call_mno, update_url, hide_app, hide_video, video_url, version_code;

    public String getSuccess() {
        return success;
    }

    public String getMno() {
        return mno;
    }

    public String getEmail() {
        return email;
    }

    public String getCall_mno() {
        return call_mno;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getHide_app() {
        return hide_app;
    }

    public String getHide_video() {
        return hide_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVersion_code() {
        return version_code;
    }
}
