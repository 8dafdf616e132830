package com.SybeDor.Helper;

/**
 * Server address and the settings that Splash copies from the version reply.
 */
public class Const {
    // The server script runs on this machine (the stub server of stubs/server).
    public static String base_url = "http://127.0.0.1:8765/";
    public static String slider_url = base_url + "slider/";

    public static String contact_no, contact_mail, contact_callmno, update_url, hidevideo, videourl;
    // Read with equalsIgnoreCase before the version reply may have set it.
    public static String hideapp = "0";
}
