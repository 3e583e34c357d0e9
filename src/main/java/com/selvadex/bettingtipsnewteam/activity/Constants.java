package com.selvadex.bettingtipsnewteam.activity;

public class Constants {

    /**
     * Cognito identity pool that GCMRegistrationIntentService uses for SNS credentials. Its region
     * prefix must match the Regions.EU_WEST_1 set there and the region in the ARNs below.
     */
    public static final String IDENTITY_POOL_ID = "eu-west-1:YOUR_IDENTITY_POOL_ID";
    //Shouldn't be touched
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9999;

    //Shouldn't be touched.
    public static final String GGL_DEV_CONSOLE_PROJECT_ID = "YOUR_PROJECT_ID";

    //Change to whatever name is in the AWS SNS Console with the gcm key
    public static final String PLATFORM_APP_ARN =
            "arn:aws:sns:eu-west-1:YOUR_AWS_ACCOUNT_ID:app/GCM/BettingTipsNewTeam";

    //Shouldn't be touched.
    public static final String TYPE_GCMTOKEN_TO_SAVE_PREF = "GCMToken";

    //Shouldn't be touched.
    public static final String TYPE_ENDPOINT_TO_SAVE_PREF = "EndpointArn";

    //Change to person who sends pushes email address
    public static final String DEVELOPER_EMAIL = "tips.contact@mail.example";

    public static final String EMAIL_SUBJECT="Betting Tips Expert";
    //Used for getting Preferences..
    public static final String PREFS_FILE_NAME="MyPrefsFile";

    //Shouldn't be touched.
    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    //Shouldn't be touched.
    public static final String REGISTRATION_ERROR = "RegistrationError";


    //Change this to what is in the AWS SNS
    public static final String TOPIC_ARN =
            "arn:aws:sns:eu-west-1:YOUR_AWS_ACCOUNT_ID:BettingTipsMixed-SNS_Topic_";
    //Shouldn't be touched.
    public static final String LOG_TAG="Betting_Tips";
    public static final int PERMISSION_REQUEST_CODE = 657;

    //Should be set to false if the project goes to production
    public static final boolean MESSAGE_SHOULD_BE_LOGGED = false;

    //Change to whatever is in the web server
    public class MsgType{
        public static final String VIP = "vip_2nd_app";
        public static final String FREE_LINK = "free_mixed_link_2nd_app";

    }
    //Change it to whatever is 'free' and 'vip' in the web server for type of tips
    public class TipsType{
        public static final String FREE="free";
        public static final String VIP="vip";
    }
    //Change to whatever is in Google Play Billing console
    public class BillingSKUs {
        public static final String UNLIMITED_VIP_SKU = "vip_upgrade";

        //subscriptions
        public static final String SUBS_VIP_1_WEEK = "vip_1week";
        public static final String SUBS_VIP_1_MONTH = "vip_1month";
        public static final String SUBS_VIP_3_MONTHS = "vip_3months";
        public static final String SUBS_VIP_6_MONTHS = "vip_6months";
        public static final String SUBS_VIP_1_YEAR = "vip_1year";
    }

    public class DPI_Heights {
        /**
         * Text sizes named *_TXT_SZ are passed to setTextSize as dip units, so they scale with
         * screen density.
         */
        public static final int MATCHES_LIST_FOOTER_HEIGHT = 60;
        public static final int MATCHES_LIST_FTR_HDR_TXT_SZ = 22;
        public static final int MATCHES_LIST_HEADER = 1;
        public static final int MATCHES_LIST_HEADER_NO_MATCHES = 140;
        public static final int MATCH_DETAILS_GENERAL_INFO_TXT_SZ = 15;
        public static final int MATCH_DETAILS_MATCH_TXT_SZ = 17;
        public static final int MATCH_DETAILS_TIP_TXT_SZ = 15;
        public static final int MATCH_DETAILS_ODD_TXT_SZ = 23;
    }

    public class PrefNames {
        public static final String VIP_BOUGHT_PREF_NAME = "vip_bought";
    }

    public class Buy_Vip_States {
        /**
         * Stored under PrefNames.VIP_BOUGHT_PREF_NAME. Only VIP_BOUGHT counts as a VIP user.
         * FIRST_TIME_READ is the default when the preference is missing, so that case and any
         * other value both count as not bought.
         */
        public static final int VIP_BOUGHT = 148;
        public static final int FIRST_TIME_READ = 0;
        public static final int VIP_NOT_BOUGHT = -5;
    }

    public class Blurred_Status {
        /**
         * The adapter only tests for NOT_BLURRED_AKA_VIP_BOUGHT, so any other value, not just this
         * one, shows a row as locked.
         */
        public static final int BLURRED_AKA_VIP_NOT_BOUGHT = 5;
        public static final int NOT_BLURRED_AKA_VIP_BOUGHT = 33;
    }

    /**
     * Server statuses are lowercased before they are compared with these, so these values must
     * stay lowercase.
     */
    public static final String STATUS_OK_AKA_TIP_WON = "ok";
    //Shouldn't be touched
    public static final String STATUS_NOK_AKA_TIP_LOST ="nok";
    //Shouldn't be touched
    public static final String STATUS_QUESTION_MARK_AKA_NOT_PLAYED ="?";
    /**
     * Character cap for team names on locked rows. For example, a 20-character name keeps only its
     * first 15 characters.
     */
    public static final int MATCH_MAX_CHAR = 15;
    public static final String HTTP_STRING_FOR_REGEX ="http";
    public static final int MAX_NB_OF_RETRIES =3;
    public static final int TOTAL_NB_OF_HISTORY_DAYS =4;
    public static final int MAX_NB_OF_TOPICS =2;
}
