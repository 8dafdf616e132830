package com.SybeDor.Models;

/**
 * Reply of get_contactus: success, error_msg and an HTML description, as a text page.
 */
public class Model_Contactus extends Model_Terms {
}
