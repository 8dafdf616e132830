package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Banner of get_slider; title is the image file name under Const.slider_url.
 */
public class Model_Slider implements Serializable {
    String title;

    public String getTitle() {
        return title;
    }
}
