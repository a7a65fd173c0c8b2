/*
 * Holds the web service endpoint addresses as static strings, each formed by appending a method
 * name to the service root under the base address.
 */
package utils;

public abstract class Urls {

    /**
     * Every endpoint is built once from this base when the class loads. Reassigning WebService
     * later does not change the derived URLs. The base.url system property, when set, takes the
     * place of the given address.
     */
    public static final String BASE_URL = System.getProperty("base.url", "https://admin.metalrates.example/");
    /**
     * Java runs static initializers top to bottom, so this must stay above every endpoint that
     * concatenates it; a base.url value must end with a slash, since the concatenation adds none.
     */
    public static String WebService = BASE_URL + "Livedata.asmx/";

    /**
     * With the default base this yields the base followed by "Livedata.asmx/BusinessType".
     */
    public static String BusinessType = WebService + "BusinessType";
    public static String Registration = WebService + "Registration";
    public static String GoldCity = WebService + "GoldCity";
    public static String SilverCity = WebService + "SilverCity";
    public static String ProductName = WebService + "ProductName";
    /**
     * Method names do not always match field names: Advertise calls AdvertiseForApp, Enquiry calls
     * EnquiryForNewApp, NewsLine calls NewsLineForNewApp and International calls
     * InternationalForNewApp.
     */
    public static String Advertise = WebService + "AdvertiseForApp";
    public static String FirstTargetForHomePage = WebService + "FirstTargetForHomePage";
    public static String LiveRateForHomePage = WebService + "LiveRateForHomePage";
    public static String GoldRate = WebService + "GoldRate";
    public static String SilverRate = WebService +"SilverRate";
    public static String CompanyProfile = WebService +"CompanyProfile";
    public static String ProductListForCompanyProfile = WebService +"ProductListForCompanyProfile";
    public static String ProductCatalogue = WebService +"ProductCatalogue";
    public static String ProductWiseParty = WebService +"ProductWiseParty";
    public static String Enquiry = WebService +"EnquiryForNewApp";

    public static String FeedBack = WebService +"FeedBack";
    public static String FeedBackForNewApp = WebService +"FeedBackForNewApp";
    public static String CompanyNameMaster = WebService +"CompanyNameMaster";
    public static String NewsLine = WebService +"NewsLineForNewApp";

    public static String RedeemFor = WebService +"RedeemFor";
    public static String RedeemRequest = WebService +"RedeemRequest";

    public static String SentSMSList = WebService +"SentSMSList";

    public static String SendSMS = WebService +"SendSMS";
    public static String SentSMSCount = WebService +"SentSMSCount";

    public static String Offer = WebService +"Offer";
    public static String International = WebService +"InternationalForNewApp";
    /**
     * The endpoint fields are not final, so any single endpoint can be reassigned at run time
     * without affecting the others.
     */
    public static String GraphApi = WebService + "londonspotbulliongraph";

    public static String PartyAdvertise = WebService +"partyadvertise";
    public static String majpluserregistration1 = WebService +"majpluserregistration1";

}
