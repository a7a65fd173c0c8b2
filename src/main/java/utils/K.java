/*
 * Keeps the string constants that name JSON fields in web service responses and keys in shared
 * preferences, plus static getters that read stored values back through SharedPreferenceUtil.
 * Those getters turn a missing key into null, false, an empty string or an empty list. The
 * advertisement list is stored as a JSON array string and parsed again on each read.
 */
package utils;

import android.util.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.AdvertiseModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

public class K {
    //Key Api Response
    public static String Status = "Status";
    /**
     * JSON keys are case-sensitive, so Status and status match different response fields.
     */
    public static String status = "status";

    /**
     * success and down both hold "1"; comparing a value against either gives the same answer.
     */
    public static String success = "1";
    public static String nochange = "0";
    public static String down = "1";
    public static String up = "2";
    public static String name="name";
    public static String mobileno="mobileno";
    public static String city="city";
    public static String productid="productid";
    public static String productname="productname";
    public static String businesstype="businesstype";
    /**
     * password and the preference keys below are final; most other keys are mutable statics, so
     * any code can reassign them.
     */
    public static final String password = "password";

    public static String Message = "Message";
    public static String CompanyProfileA = "CompanyProfileA";
    public static String BusinessTypeA = "BusinessTypeA";
    public static String BusinessType = "BusinessType";
    public static String ProductForCPA = "ProductForCPA";
    public static String ProductId = "ProductId";
    public static String Wastage = "Wastage";
    public static String CityA = "CityA";
    public static String City = "City";
    public static String ProductNameA = "ProductNameA";
    public static String ProductName = "ProductName";
    public static String AdvertiseA = "AdvertiseA";
    public static String contactno="contactno";
    public static String feedback="feedback";
    public static String email="email";
    public static String enquiryfor="enquiryfor";
    public static String FirstTargetC = "FirstTargetC";
    public static String Name = "Name";
    public static String Rate = "Rate";
    public static String Target = "Target";

    public static String LiveRateC = "LiveRateC";
    public static String Ask = "Ask";
    public static String flag = "flag";
    public static String companyname = "companyname";

    public static String CityC = "CityC";
    public static String Company1="Company1";
    public static String Company = "Company";
    public static String CompanyName = "CompanyName";
    public static String PartyName = "PartyName";
    public static String LiveRate = "LiveRate";
    public static String ScripName = "ScripName";
    public static String ContactNo = "ContactNo";
    public static String Email = "Email";
    public static String Address = "Address";
    public static String Website = "Website";
    public static String Fax = "Fax";
    public static String CatalogueA = "CatalogueA";
    public static String ImageUrl = "ImageUrl";


    /**
     * Preference key for the style CEditText reads through getFontStyle and compares to BOLD
     * ignoring case.
     */
    public static String FontStyle = "FontStyle";
    public static String BOLD = "BOLD";
    public static String Normal = "Normal";
    public static String RedeemFor1 = "RedeemFor1";
    public static String RedeemFor = "RedeemFor";
    public static String redeemfor = "redeemfor";
    public static String SentSMSList1 = "SentSMSList1";
    public static String Count = "Count";
    public static String sentfrom = "sentfrom";
    public static String londonspotbullion = "londonspotbullion";
    public static String Askflag = "Askflag";
    public static String Bid = "Bid";
    public static String Bidflag = "Bidflag";
    public static String Change = "Change";
    public static String Changeflag = "Changeflag";

    public static String londonfix = "londonfix";
    public static String londonspotcurrency = "londonspotcurrency";

    public static String  SMSCount = "SMSCount";
    public static String offersmscount = "offersmscount";

    //Key Shared Preference
    public static final String AccountStatus = "AccountStatus";
    public static final String IsLogin = "IsLogin";
    public static final String IsGold= "IsGold";
    public static final String IsRegister = "IsRegister";
    public static final String MobileNo = "MobileNo";
    public static final String BULLION_SPOT_INTERNATIONAL = "Bullion Spot International";
    public static final String Margin = "Margin";

    public static final String FROM = "FROM";
    public static final String REEDEM = "REEDEM";
    public static final String HOME = "HOME";
    public static String MoreAppsLink = "https://play.google.com/store/apps/details?id=com.metalrates";
    public static final String PANNo = "PANNo";
    public static final String GSTVATNo = "GSTVATNo";
    public static String OtherContactNo = "OtherContactNo";

    public static final String COMPANYPROFILE = "COMPANYPROFILE";


    public static String EventProduct = "** Upcoming Events";
    public static String NewsProduct = "* News";
    public static final String usercompanyname = "usercompanyname";
    public static String SrNo = "SrNo";
    public static String scripname = "scripname";
    public static String type = "type";
    public static final String address = "address";
    public static final String fcmid = "fcmid";

    public static String INTERNATIONALNEWSFORBULLION = "INTERNATIONAL NEWS FOR BULLION";


    /**
     * Returns null when the key is absent or holds null; otherwise logs the id at error level and
     * returns it.
     */
    public static String getFCMId()
    {
        String FCMID = null;
        if (SharedPreferenceUtil.contains(K.fcmid)) {
            if (SharedPreferenceUtil.getString(K.fcmid, null) != null) {
                Log.e("FCM ID",""+SharedPreferenceUtil.getString(K.fcmid, null));
                FCMID = SharedPreferenceUtil.getString(K.fcmid, null);

            }
        }
      return FCMID;
    }


    /**
     * Parses the stored JSON array into models holding only each object's ImageUrl; an absent key
     * gives an empty list.
     */
    public static ArrayList<AdvertiseModel> getAdvertiseA() {
        ArrayList<AdvertiseModel> listAdvertise = new ArrayList<>();
        if (SharedPreferenceUtil.contains(K.AdvertiseA)) {
            if (SharedPreferenceUtil.getString(K.AdvertiseA, null) != null) {
                try {
                    JSONArray jaAdvertiseA = new JSONArray(SharedPreferenceUtil.getString(K.AdvertiseA, null));
                    // The loop is bounded by the array's length, so an empty stored array also
                    // yields an empty list.
                    for (int iAdvertiseA = 0; iAdvertiseA < jaAdvertiseA.length(); iAdvertiseA++) {
                        JSONObject joAdvertiseA = jaAdvertiseA.getJSONObject(iAdvertiseA);
                        // A malformed array or an entry without ImageUrl throws JSONException,
                        // which ends the loop; models added before it are kept, so
                        // [{"ImageUrl":"a"},{}] yields one model.
                        listAdvertise.add(new AdvertiseModel(joAdvertiseA.getString(K.ImageUrl)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return listAdvertise;
    }


    /**
     * True only when the stored flag is true; an unset key reads as false through the default.
     */
    public static boolean getIsLogin() {
        if (SharedPreferenceUtil.contains(K.IsLogin)) {
            if (SharedPreferenceUtil.getBoolean(K.IsLogin, false)) {
                return true;
            }
        }
        return SharedPreferenceUtil.getBoolean(K.IsLogin,false);
    }
    /**
     * Same reading as getIsLogin, for the registration flag.
     */
    public static boolean getIsRegister() {
        if (SharedPreferenceUtil.contains(K.IsRegister)) {
            if (SharedPreferenceUtil.getBoolean(K.IsRegister, false)) {
                return true;
            }
        }
        return SharedPreferenceUtil.getBoolean(K.IsRegister, false);

    }

    /**
     * Null when no style is stored, so callers compare from the constant side, as CEditText does
     * with BOLD.equalsIgnoreCase.
     */
    public static String getFontStyle() {
        String FontType = null;
        if (SharedPreferenceUtil.contains(K.FontStyle)) {
            if (SharedPreferenceUtil.getString(K.FontStyle, null) != null) {
                FontType = SharedPreferenceUtil.getString(K.FontStyle, null);
            }
        }
        return FontType;
    }

    /**
     * The Calendar only carries the instant; the pattern and time zone come from the given
     * DateFormat.
     */
    public static String getDateFromMILI(long milliSeconds, DateFormat dateFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * True only for a decimal with an optional sign and a required fractional part: "12.5" and
     * "-3.0" match, "12" and ".5" do not. A null argument makes matcher throw, which is caught and
     * gives false.
     */
    public static boolean isPositiveValue(String argEditText) {

        boolean lBoolean = false;
        try {
            Pattern p = Pattern.compile("(\\+|-)?([0-9]+(\\.[0-9]+))");
            Matcher m = p.matcher(argEditText);
            lBoolean = m.matches();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return lBoolean;
    }

    /**
     * Empty string when ContactNo was never stored; otherwise whatever is stored, read with null
     * as the default.
     */
    public static String getContactNumber() {
        return SharedPreferenceUtil.contains(K.ContactNo) ? SharedPreferenceUtil.getString(K.ContactNo, null) : "";
    }

    /**
     * Same pattern for the stored Name.
     */
    public static String getName() {
        return SharedPreferenceUtil.contains(K.Name) ? SharedPreferenceUtil.getString(K.Name, null) : "";
    }


}
