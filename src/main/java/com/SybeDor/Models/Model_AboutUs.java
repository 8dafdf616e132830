package com.SybeDor.Models;

/**
 * Reply of get_about_us: success, error_msg and an HTML description, as a text page.
 */
public class Model_AboutUs extends Model_Terms {
}
