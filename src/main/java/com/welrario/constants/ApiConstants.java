/*
 * Holds the server base URLs, endpoint names and status code strings as public static fields. Both
 * base URLs are built once, when the class loads, from the welrario.server system property or its
 * default, so setting the property later changes nothing unless the fields are reassigned. No
 * field is final, so any code can overwrite a value at runtime, and every later reader sees the
 * new value.
 */
package com.welrario.constants;

/**
 * Server addresses, endpoint paths and response status codes. Both base URLs point at the
 * stand-in server on this machine (stubs/server); the system property welrario.server sets its
 * address, and a test may also assign the fields.
 */
public class ApiConstants {

    public static String mainLiveURL = System.getProperty("welrario.server", "https://localhost:8443/") + "api/";
    /**
     * Reads the same property as mainLiveURL, so unless one field is reassigned, both URLs share
     * one host and differ only in the "api/" or "portal/" suffix.
     */
    public static String mainWebPortalURL = System.getProperty("welrario.server", "https://localhost:8443/") + "portal/";

    // HTTP Basic credentials that the stand-in server checks.
    public static String Username = "welrario-app";
    public static String Password = "stand-in";

    /**
     * Each endpoint name is equal to its field name, and MyHttpConnection uses the same literal
     * strings as its log labels.
     */
    public static String HPACValidation = "HPACValidation";
    public static String HPRegistration = "HPRegistration";
    public static String UserAuthHP = "UserAuthHP";
    public static String HPACRenewal = "HPACRenewal";
    public static String HPMasterSync = "HPMasterSync";
    public static String HPRegularSync = "HPRegularSync";
    public static String MPDetails = "MPDetails";
    public static String ResetMasterSyncFlag = "ResetMasterSyncFlag";
    public static String HPMPActCode = "HPMPActCode";
    public static String HPFAQ = "HPFAQ";
    public static String HPDailyMsg = "HPDailyMsg";
    public static String SignedUrl = "SignedUrl";
    public static String HPNonActiveWatch = "HPNonActiveWatch";
    public static String SSOSign = "SSOSign";
    // On mainWebPortalURL.
    public static String HPPdfdl = "HPPdfdl";

    /**
     * These strings are not final, so they are not compile-time constants and cannot be used as
     * switch case labels; compare them with equals. Each value is the field name without the
     * "Status_" prefix.
     */
    public static String Status_AD01 = "AD01";
    public static String Status_AD02 = "AD02";
    public static String Status_AD03 = "AD03";
    public static String Status_AD04 = "AD04";
    public static String Status_AD05 = "AD05";
    public static String Status_AD06 = "AD06";
    public static String Status_AD07 = "AD07";
    public static String Status_AD08 = "AD08";

    public static String Status_AM01 = "AM01";
    public static String Status_AM02 = "AM02";
    public static String Status_AM03 = "AM03";
    public static String Status_AM04 = "AM04";
    public static String Status_AM05 = "AM05";

    public static String Status_BE01 = "BE01";

    public static String Status_HA01 = "HA01";
    public static String Status_HA02 = "HA02";
    public static String Status_HA03 = "HA03";
    public static String Status_HA04 = "HA04";

    public static String Status_HB01 = "HB01";

    public static String Status_HC01 = "HC01";
    public static String Status_HC02 = "HC02";
    public static String Status_HC03 = "HC03";

    public static String Status_HE01 = "HE01";
    public static String Status_HE02 = "HE02";
    public static String Status_HE03 = "HE03";
    public static String Status_HE04 = "HE04";
    public static String Status_HE05 = "HE05";

    public static String Status_HF01 = "HF01";
    public static String Status_HF02 = "HF02";
    public static String Status_HF03 = "HF03";
    public static String Status_HF04 = "HF04";
    public static String Status_HF05 = "HF05";

    public static String Status_HG01 = "HG01";
    public static String Status_HG02 = "HG02";
    public static String Status_HG03 = "HG03";
    public static String Status_HG04 = "HG04";
    public static String Status_HG05 = "HG05";
    public static String Status_HG06 = "HG06";
    public static String Status_HG07 = "HG07";
    public static String Status_HG08 = "HG08";

    public static String Status_HH01 = "HH01";
    public static String Status_HH02 = "HH02";
    public static String Status_HH03 = "HH03";
    public static String Status_HH04 = "HH04";
    public static String Status_HH05 = "HH05";
    public static String Status_HH06 = "HH06";

    public static String Status_HI01 = "HI01";
    public static String Status_HI02 = "HI02";
    public static String Status_HI03 = "HI03";
    public static String Status_HI04 = "HI04";
    public static String Status_HI05 = "HI05";

    public static String Status_HJ01 = "HJ01";
    public static String Status_HJ04 = "HJ04";
    public static String Status_HJ05 = "HJ05";
    public static String Status_HJ06 = "HJ06";

    /**
     * Like every Status_ field, the value keeps the pattern of a two-letter group followed by a
     * two-digit number.
     */
    public static String Status_HK01 = "HK01";
}
