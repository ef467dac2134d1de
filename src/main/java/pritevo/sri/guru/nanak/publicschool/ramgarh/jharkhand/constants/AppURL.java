/*
 * Gathers the endpoint prefixes, request names, service ids, response codes and institution id
 * used to build and judge calls to the school portal.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants;

public class AppURL {

    /**
     * Ends with a question mark, so query parameters can be appended directly after it.
     */
    public static final String HTTP_LOGIN = "http://school-portal.example/MobileApp/User/Service?";

    public static final String HTTP_NEW_ACCESS = "http://school-portal.example/mw/user/requestaccess?";

    /**
     * Ends with a slash, so one of the REQUEST_ names below can follow it as the last path
     * segment.
     */
    public static final String HTTP_REQUEST_ACCESS = "http://school-portal.example/mw/user/";

    /**
     * Starts with a question mark, so it can open the query string right after such a path
     * segment.
     */
    public static final String HTTP_LOGIN_ID = "?LoginId=";

    public static final String REQUEST_PROFILE = "profile";
    public static final String REQUEST_DASHBOARD = "mwdashboard";
    public static final String REQUEST_NOTICE_BOARDS = "noticeboard";
    public static final String REQUEST_ATTENDANCE = "attendance";
    public static final String REQUEST_HOMEWORK = "homework";
    public static final String REQUEST_COMMENTS = "comments";
    public static final String REQUEST_ANNUAL_CALENDAR = "annualcalendar";
    public static final String REQUEST_EXAM_MARKS = "exammarks";
    public static final String REQUEST_FEES_DETAILS = "feesdetails";
    public static final String REQUEST_WRITE_TO_SCHOOL = "writetoschool";
    public static final String REQUEST_BUS_LOCATION = "buslocation";
    public static final String REQUEST_ANNOUNCEMENT = "announcement";
    public static final String REQUEST_SETTING = "settings";

    public static final String SID_LOGIN = "1";
    public static final String SID_GCM = "16";
    public static final String FAILURE_CODE = "102";
    public static final String SUCCESS_CODE = "100";
    public static final String INST_Id = "1446";

    //FIREBASE
    public static final String FOR_FCM = "FCM_STUD_LOGIN";
}
