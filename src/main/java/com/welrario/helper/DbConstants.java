package com.welrario.helper;

/**
 * Holds string constants: measure type labels, stored key names, and the text forms of the
 * booleans true and false.
 */
public class DbConstants {

    public static final String MeasureType_Measurement = "Measurement";
    public static final String MeasureType_Goals = "Goals";


    /**
     * Unlike the final constants around them, these key names are public static fields and can be
     * reassigned.
     */
    public static String COL_VALUE_COUN_LANG = "coun_lang";

    public static String COL_VALUE_COUNTRY_CODE = "country_code";
    public static String COL_VALUE_COUNTRY_NAME = "country_name";
    public static String COL_VALUE_LANGUAGE_CODE = "language_code";
    public static String COL_VALUE_LANGUAGE_NAME = "language_name";
    public static String COL_VALUE_UserAuth_SYNC_DATE = "UuserAuthSyncDate";
    public static String COL_VALUE_MasterSyncDate = "MasterSyncDate";

    public static String COL_VALUE_MsgDays = "MsgDays";
    public static String COL_VALUE_HPDMProgId = "HPDMProgId";
    public static String COL_VALUE_MobAppSigID = "MobAppSigID";

    public static String COL_VALUE_ACTIVATION_CODE = "activation_code";
    public static String COL_VALUE_REGISTRATION_ID = "registration_id";

    /**
     * Booleans are stored as the text "True" or "False", so they are compared with equals on these
     * strings.
     */
    public static final String CheckTrue = "True";
    public static final String CheckFalse = "False";

}
