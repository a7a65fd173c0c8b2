/*
 * STAND-IN: a small local stand-in for the app's backend HTTP API, for tests and manual runs.
 * It is not the real server. It serves fictional data from a JSON file on 127.0.0.1 only.
 *
 * Every API call is POST /Livedata.asmx/<Method> with a JSON object body (or none); replies are JSON
 * objects whose "Status" is "1" on success, or "0" with a "Message" saying why it failed.
 * GET /images/<name>.png serves a small solid-colour placeholder image made at run time.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendStandIn {
    private static final String API_PREFIX = "/Livedata.asmx/";
    private static final String IMAGE_PREFIX = "/images/";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String[] SECTIONS = {"londonspotbullion", "londonfix"};
    private static final int HISTORY_LIMIT = 1000; // served rates kept per scrip for the graph
    private static final Set<String> METHODS = new HashSet<String>(Arrays.asList(
            "partyadvertise", "NewsLineForNewApp", "InternationalForNewApp", "majpluserregistration1",
            "ProductWiseParty", "CompanyProfile", "ProductListForCompanyProfile", "ProductCatalogue",
            "EnquiryForNewApp", "FeedBackForNewApp", "londonspotbulliongraph"));

    private final JSONObject data;
    private final Map<String, BigDecimal[]> lastServed = new HashMap<String, BigDecimal[]>();
    private final Map<String, List<String>> servedAsks = new HashMap<String, List<String>>();
    private final Map<String, List<Map<String, String>>> received =
            new HashMap<String, List<Map<String, String>>>();
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    /** A request that cannot be answered; its message goes back to the app as "Message". */
    private static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        Failure(String message) { super(message); }
    }

    public BackendStandIn(String dataFile) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(dataFile));
            data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Cannot load stand-in data " + dataFile + ": " + e, e);
        }
    }

    public synchronized int start(int wantedPort) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot bind 127.0.0.1:" + wantedPort, e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Changes the data rate of every scrip with that name, so the next poll serves it. */
    public synchronized void setRate(String name, String ask, String bid) {
        String newAsk = money(ask).toPlainString();
        String newBid = money(bid).toPlainString();
        boolean found = false;
        try {
            for (String section : SECTIONS) {
                JSONArray list = data.getJSONObject("rates").getJSONArray(section);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject rate = list.getJSONObject(i);
                    if (rate.getString("Name").equals(name)) {
                        rate.put("Ask", newAsk).put("Bid", newBid);
                        found = true;
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Bad rates in stand-in data: " + e.getMessage(), e);
        }
        if (!found) {
            throw new IllegalArgumentException("No scrip named " + name);
        }
    }

    /** The form params of every request received for that method, oldest first. */
    public List<Map<String, String>> requests(String method) {
        List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
        synchronized (received) {
            List<Map<String, String>> list = received.get(method);
            if (list != null) {
                for (Map<String, String> params : list) {
                    copy.add(new LinkedHashMap<String, String>(params));
                }
            }
        }
        return copy;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dataFile = args.length > 1 ? args[1] : "stubs/backend/data.json";
        BackendStandIn standIn = new BackendStandIn(dataFile);
        int bound = standIn.start(port);
        System.out.println("Backend stand-in serving " + dataFile + " at http://127.0.0.1:" + bound + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API_PREFIX) && METHODS.contains(path.substring(API_PREFIX.length()))) {
                String method = path.substring(API_PREFIX.length());
                Map<String, String> params = readParams(ex);
                synchronized (received) {
                    received.computeIfAbsent(method, k -> new ArrayList<Map<String, String>>()).add(params);
                }
                String reply = reply(method, params, imageBase(ex));
                send(ex, 200, JSON_TYPE, reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(IMAGE_PREFIX) && path.endsWith(".png")) {
                String name = path.substring(IMAGE_PREFIX.length(), path.length() - 4);
                send(ex, 200, "image/png", placeholderPng(name));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException | RuntimeException e) {
            System.err.println("Backend stand-in: request failed: " + e);
        } finally {
            ex.close();
        }
    }

    /** The JSON reply to an API call; a failure of any kind becomes Status "0" with a Message. */
    private String reply(String method, Map<String, String> params, String images) throws JSONException {
        try {
            return answer(method, params, images).toString();
        } catch (Failure f) {
            return failure(f.getMessage()).toString();
        } catch (JSONException | RuntimeException e) {
            return failure("Stand-in error: " + e).toString();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The fields of the body's JSON object; no body gives none. */
    private static Map<String, String> readParams(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        if (body.size() > 0) {
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.getString(key));
            }
        }
        return params;
    }

    private String imageBase(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + port;
        }
        return "http://" + host + IMAGE_PREFIX;
    }

    /** A 64x64 PNG of one colour, the colour worked out from the name so images differ. */
    private static byte[] placeholderPng(String name) throws IOException {
        float hue = Math.floorMod(name.hashCode(), 360) / 360f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, rgb);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- API methods ----

    private JSONObject answer(String method, Map<String, String> p, String images) throws Failure, JSONException {
        switch (method) {
            case "partyadvertise": return adverts(need(p, "companyname"), images);
            case "NewsLineForNewApp": return ok().put("Message", data.getString("newsline"));
            case "InternationalForNewApp": return international();
            case "majpluserregistration1": return registration(p);
            case "ProductWiseParty": return productWiseParty(need(p, "productname"));
            case "CompanyProfile": return companyProfile(need(p, "companyname"));
            case "ProductListForCompanyProfile": return companyProducts(need(p, "companyname"), images);
            case "ProductCatalogue": return catalogue(need(p, "productid"), images);
            case "EnquiryForNewApp":
                need(p, "name", "contactno", "email", "city", "enquiryfor");
                return ok().put("Message", "Thank you " + p.get("name") + ", your enquiry for "
                        + p.get("enquiryfor") + " is received.");
            case "FeedBackForNewApp":
                need(p, "name", "contactno", "email", "feedback");
                return ok().put("Message", "Thank you " + p.get("name") + ", your feedback is received.");
            case "londonspotbulliongraph": return graph(need(p, "scripname"));
            default: throw new Failure("Unknown method " + method);
        }
    }

    private JSONObject adverts(String company, String images) throws Failure, JSONException {
        JSONArray names = data.getJSONObject("adverts").optJSONArray(company);
        if (names == null) {
            throw new Failure("No adverts for company " + company);
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            out.put(new JSONObject().put("ImageUrl", images + names.getString(i) + ".png"));
        }
        return ok().put("AdvertiseA", out);
    }

    private synchronized JSONObject international() throws JSONException {
        JSONObject reply = ok();
        for (String section : SECTIONS) {
            JSONArray list = data.getJSONObject("rates").getJSONArray(section);
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                out.put(serve(section, list.getJSONObject(i)));
            }
            reply.put(section, out);
        }
        return reply;
    }

    /** One rate row, its flags and Change worked out against what was served last for it. */
    private JSONObject serve(String section, JSONObject rate) throws JSONException {
        String name = rate.getString("Name");
        BigDecimal ask = money(rate.get("Ask"));
        BigDecimal bid = money(rate.get("Bid"));
        BigDecimal[] last = lastServed.put(section + "|" + name, new BigDecimal[] {ask, bid});
        BigDecimal lastAsk = last == null ? ask : last[0];
        BigDecimal lastBid = last == null ? bid : last[1];
        BigDecimal change = ask.subtract(lastAsk);
        if (section.equals(SECTIONS[0])) { // the graph is of London spot bullion
            List<String> history = servedAsks.computeIfAbsent(name, k -> new ArrayList<String>());
            history.add(ask.toPlainString());
            if (history.size() > HISTORY_LIMIT) {
                history.remove(0);
            }
        }
        return new JSONObject().put("Name", name)
                .put("Ask", ask.toPlainString()).put("Askflag", flag(ask.compareTo(lastAsk)))
                .put("Bid", bid.toPlainString()).put("Bidflag", flag(bid.compareTo(lastBid)))
                .put("Change", change.toPlainString()).put("Changeflag", flag(change.signum()));
    }

    private JSONObject registration(Map<String, String> p) throws Failure, JSONException {
        need(p, "usercompanyname", "password", "fcmid");
        if (p.get("fcmid").isEmpty()) {
            throw new Failure("Empty field: fcmid");
        }
        JSONObject defaults = data.getJSONObject("registration");
        return ok().put("Name", need(p, "name")).put("CompanyName", need(p, "companyname"))
                .put("MobileNo", need(p, "mobileno")).put("Address", need(p, "address"))
                .put("GSTVATNo", "").put("PANNo", "")
                .put("Margin", defaults.getString("Margin"))
                .put("AccountStatus", defaults.getString("AccountStatus"));
    }

    /** Companies dealing in the product, grouped by city; cities in order of first appearance. */
    private JSONObject productWiseParty(String product) throws Failure, JSONException {
        Map<String, JSONArray> byCity = new LinkedHashMap<String, JSONArray>();
        JSONArray companies = data.getJSONArray("companies");
        for (int i = 0; i < companies.length(); i++) {
            JSONObject company = companies.getJSONObject(i);
            if (contains(company.getJSONArray("Products"), product)) {
                byCity.computeIfAbsent(company.getString("City"), k -> new JSONArray())
                        .put(new JSONObject().put("CompanyName", company.getString("CompanyName")));
            }
        }
        if (byCity.isEmpty()) {
            throw new Failure("No companies deal in " + product);
        }
        JSONArray cities = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : byCity.entrySet()) {
            cities.put(new JSONObject().put("City", entry.getKey()).put("Company1", entry.getValue()));
        }
        return ok().put("CityC", cities);
    }

    private JSONObject companyProfile(String name) throws Failure, JSONException {
        JSONObject company = company(name);
        JSONObject profile = new JSONObject();
        for (String field : new String[] {"CompanyName", "PartyName", "ContactNo", "Email", "Fax",
                "Website", "Address", "OtherContactNo"}) {
            profile.put(field, company.optString(field, ""));
        }
        return ok().put("CompanyProfileA", new JSONArray().put(profile));
    }

    /** The company's catalogued products (its "* News" / "** Upcoming Events" entries have none). */
    private JSONObject companyProducts(String name, String images) throws Failure, JSONException {
        JSONArray dealsIn = company(name).getJSONArray("Products");
        JSONArray products = data.getJSONArray("products");
        JSONArray out = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (contains(dealsIn, product.getString("ProductName"))) {
                String id = product.getString("ProductId");
                out.put(new JSONObject().put("ProductId", id).put("ProductName", product.getString("ProductName"))
                        .put("ImageUrl", images + "product-" + id + ".png")
                        .put("Wastage", product.getString("Wastage")));
            }
        }
        return ok().put("ProductForCPA", out);
    }

    private JSONObject catalogue(String productId, String images) throws Failure, JSONException {
        JSONArray products = data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            String id = product.getString("ProductId");
            if (id.equals(productId)) {
                JSONArray srNos = product.getJSONArray("Catalogue");
                JSONArray out = new JSONArray();
                for (int j = 0; j < srNos.length(); j++) {
                    String srNo = srNos.getString(j);
                    out.put(new JSONObject().put("ImageUrl", images + "catalogue-" + id + "-" + srNo + ".png")
                            .put("SrNo", srNo));
                }
                return ok().put("CatalogueA", out);
            }
        }
        throw new Failure("No product with id " + productId);
    }

    private synchronized JSONObject graph(String scrip) throws Failure, JSONException {
        List<String> history = servedAsks.get(scrip);
        if (history == null) {
            throw new Failure("No rates served yet for scrip " + scrip);
        }
        JSONArray rates = new JSONArray();
        for (String ask : history) {
            rates.put(new JSONObject().put("Rate", ask));
        }
        return ok().put("ScripName", scrip).put("LiveRateC", rates);
    }

    // ---- small helpers ----

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("Status", "1");
    }

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("Status", "0").put("Message", message);
    }

    /** The value of a required field (may be empty); an absent field is a failure naming it. */
    private static String need(Map<String, String> p, String... fields) throws Failure, JSONException {
        for (String field : fields) {
            if (!p.containsKey(field)) {
                throw new Failure("Missing field: " + field);
            }
        }
        return p.get(fields[fields.length - 1]);
    }

    private JSONObject company(String name) throws Failure, JSONException {
        JSONArray companies = data.getJSONArray("companies");
        for (int i = 0; i < companies.length(); i++) {
            if (companies.getJSONObject(i).getString("CompanyName").equals(name)) {
                return companies.getJSONObject(i);
            }
        }
        throw new Failure("No company named " + name);
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal money(Object value) {
        return new BigDecimal(String.valueOf(value).trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private static String flag(int comparison) {
        return comparison > 0 ? "2" : comparison < 0 ? "1" : "0";
    }
}
