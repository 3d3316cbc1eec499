/*
 * String key names kept as constants; each value equals its field name.
 */
package com.bellaro.loveproposal.Utils;

public class Extras {

    public final static String userid = "userid";
    public final static String verification_code = "verification_code";
    public final static String emailid = "emailid";

}
