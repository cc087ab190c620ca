/*
 * Serves the app's HTTP calls from an in-memory JSON store. serve routes each request by its path:
 * to the picture upload, generated APKs, uploaded or shipped pictures, article HTML or seeded
 * pages, and otherwise to the handler that register() filed under "model/method". Handlers run one
 * at a time under the store's lock and change the stored objects in place; upload and file take
 * the same lock around the pictures' map. Times and activity stages use this machine's clock plus
 * clockOffset. A call with no handler, or one whose handler throws a RuntimeException, gets a ret
 * "500" reply.
 */
package qkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server replacement: stands in for the app's backend, which cannot be had. It answers the
 * app's form POSTs to root + model + "/" + method on loopback, from an in-memory store seeded from
 * seed.json, in the backend's envelope {"code":"200","results":{"ret","msg","body","list","totalCount"}}.
 * Start it in-process with {@link #start()}, which points the app's qk.root.url at it.
 */
public class QkServer {
    public static final String SEED_PROPERTY = "qk.seed";
    private static final Gson GSON = new GsonBuilder().create();
    /** The points a share brings. */
    public static final int SHARE_SCORE = 5;
    /** Where the app uploads pictures (the setting qk.upload.url points here). */
    public static final String UPLOAD_PATH = "UploadFilePlatform/upload.do";

    /** One model/method: reads the form, answers from the store. */
    public interface Handler {
        JsonObject handle(Map<String, String> form);
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The store: the seed's collections by name, changed by the app's calls. */
    public final JsonObject store;
    /** The server's clock, as an offset from this machine's, in milliseconds. */
    public volatile long clockOffset;
    /** The uploaded pictures' bytes, by id. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Each call received, as "model/method". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private QkServer(HttpServer http, JsonObject store) {
        this.http = http;
        this.store = store;
        http.createContext("/", this::serve);
        register();
    }

    /** Starts on a free loopback port and points the app at it. */
    public static QkServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        QkServer server = new QkServer(http, loadSeed());
        http.start();
        System.setProperty("qk.root.url", server.rootUrl());
        System.setProperty("qk.upload.url", server.rootUrl() + UPLOAD_PATH + "?");
        return server;
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The seed data file (the setting qk.seed). */
    private static Path seedPath() {
        return Paths.get(System.getProperty(SEED_PROPERTY, "stubs/qkserver/seed.json"));
    }

    /** The seed, its dates ("TODAY") made this machine's today. */
    private static JsonObject loadSeed() throws IOException {
        String seed = new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8)
                .replace("TODAY", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return new JsonParser().parse(seed).getAsJsonObject();
    }

    public void on(String modelMethod, Handler handler) {
        handlers.put(modelMethod, handler);
    }

    private void register() {
        on("common/time", form -> {
            JsonObject body = new JsonObject();
            body.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() + clockOffset)));
            return ok(body);
        });
        on("ad/click", form -> {
            JsonObject ad = find("ads", "advertisementId", form.get("adId"));
            if (ad == null) return fail("500", "没有该广告");
            ad.addProperty("clicks", ad.has("clicks") ? ad.get("clicks").getAsInt() + 1 : 1);
            return ok(null);
        });
        on("app/indexLayout", form -> ok(store.get("indexLayout")));
        on("ad/list", form -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject ad : items("ads")) {
                if (ad.get("componentId").getAsString().equals(form.get("componentId"))) ads.add(withUrl(ad, "advImg"));
            }
            if ("dantu".equals(form.get("adv_type")) && ads.size() > 1) ads = ads.subList(0, 1);
            return page(ads, form);
        });
        on("mediaPlayer/getPlayerUrl", form -> {
            JsonObject video = find("videos", "programId", form.get("programId"));
            if (video == null) return fail("500", "没有该视频");
            JsonObject body = new JsonObject();
            body.addProperty("programId", form.get("programId"));
            body.add("videoName", video.get("videoName"));
            body.addProperty("SDUrl", rootUrl() + video.get("path").getAsString());
            body.addProperty("defaultUrl", rootUrl() + video.get("path").getAsString());
            return ok(body);
        });
        on("app/checkUpdate", form -> {
            return ok(withUrl(store.getAsJsonObject("appVersion"), "url"));
        });
        on("customer/login", form -> {
            JsonObject customer = find("customers", "phone", form.get("userName"));
            if (customer == null || !customer.get("password").getAsString().equals(form.get("password"))) {
                return fail("101", "账号或密码错误");
            }
            customer.addProperty("token", UUID.randomUUID().toString());
            JsonObject body = customer.deepCopy();
            body.remove("password");
            return ok(body);
        });
        on("customer/unRegister", form -> {
            JsonObject customer = signedIn(form);
            if (customer == null) return fail("201", "登录已失效，请重新登录");
            store.getAsJsonArray("customers").remove(customer);
            return ok(null);
        });
        on("customer/loginOut", form -> {
            JsonObject customer = signedIn(form);
            if (customer != null) customer.remove("token");
            return ok(null);
        });
        on("customer/removeDeviceToken", form -> {
            JsonObject customer = signedIn(form);
            if (customer != null && form.get("devicetoken").equals(
                    customer.has("deviceToken") ? customer.get("deviceToken").getAsString() : null)) {
                customer.remove("deviceToken");
            }
            return ok(null);
        });
        on("circle/recommendList", form -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : items("circlePosts")) {
                if (post.get("componentId").getAsString().equals(form.get("componentId"))) posts.add(post);
            }
            return page(posts, form);
        });
        on("component/info", form -> {
            JsonObject component = find("components", "componentId", form.get("componentId"));
            return component == null ? fail("500", "没有该栏目") : ok(component);
        });
        on("common/shortURL", form -> {
            String url;
            try {
                url = URLDecoder.decode(form.get("urlLong"), "UTF-8");
            } catch (IOException e) {
                return fail("500", "bad url");
            }
            JsonArray links = collection("shortLinks");
            JsonObject link = null;
            for (JsonElement e : links) {
                if (e.getAsJsonObject().get("url_long").getAsString().equals(url)) link = e.getAsJsonObject();
            }
            if (link == null) {
                link = new JsonObject();
                link.addProperty("url_long", url);
                link.addProperty("url_short", rootUrl() + "s/" + Integer.toString(links.size() + 1, 36));
                links.add(link);
            }
            return ok(link);
        });
        on("customer/shareAddScore", form -> {
            JsonObject customer = signedIn(form);
            if (customer == null) return fail("201", "登录已失效，请重新登录");
            int score = customer.has("score") ? customer.get("score").getAsInt() : 0;
            customer.addProperty("score", score + SHARE_SCORE);
            JsonObject body = new JsonObject();
            body.addProperty("score", SHARE_SCORE);
            body.addProperty("totalScore", score + SHARE_SCORE);
            return ok(body);
        });
        on("customer/scoreInfo", form -> {
            JsonObject customer = signedIn(form);
            if (customer == null) return fail("201", "登录已失效，请重新登录");
            JsonObject body = new JsonObject();
            body.addProperty("totalScore", customer.has("score") ? customer.get("score").getAsInt() : 0);
            body.addProperty("expireScore", customer.has("expireScore") ? customer.get("expireScore").getAsInt() : 0);
            return ok(body);
        });
        on("news/cardShare", form -> {
            JsonObject news = article(form.get("newsId"), null);
            if (news == null) return fail("500", "没有该资讯");
            JsonObject poster = new JsonObject();
            poster.add("newsImg", news.get("newsImg"));
            poster.add("newsTitle", news.get("newsTitle"));
            poster.add("createTime", news.get("createTime"));
            poster.addProperty("detailsUrl", news.get("detailsUrl").getAsString());
            poster.add("appName", store.getAsJsonObject("platform").get("appName"));
            poster.add("icon", store.getAsJsonObject("platform").get("icon"));
            return ok(poster);
        });
        on("civilized/data", form -> {
            double hours = 0;
            for (JsonObject volunteer : items("volunteers")) hours += volunteer.get("volServiceDuration").getAsDouble();
            JsonObject body = new JsonObject();
            body.addProperty("volunteerNum", items("volunteers").size());
            body.addProperty("orgNum", items("orgs").size());
            body.addProperty("serviceDuration", String.format("%.1f", hours));
            return ok(body);
        });
        on("civilized/volunteer/info", form -> {
            JsonObject volunteer = volunteerOf(form);
            return volunteer == null ? fail("201", "登录已失效，请重新登录") : ok(volunteer);
        });
        on("civilized/volunteer/serviceDuration", form -> {
            JsonObject volunteer = volunteerOf(form);
            if (volunteer == null) return fail("201", "登录已失效，请重新登录");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : items("serviceRecords")) {
                if (record.get("volId").getAsString().equals(volunteer.get("volId").getAsString())) records.add(record);
            }
            records.sort(Comparator.comparing((JsonObject o) -> o.get("serviceTime").getAsString()).reversed());
            return page(records, form);
        });
        on("civilized/activity/detail", form -> {
            JsonObject activity = activity(form.get("actId"));
            if (activity == null) return fail("500", "没有该活动");
            JsonObject volunteer = volunteerOf(form);
            JsonObject enrolment = volunteer == null ? null : enrolment(activity, volunteer);
            activity.addProperty("joinActStatus", enrolment == null ? "-1" : enrolment.get("status").getAsString());
            return ok(activity);
        });
        on("civilized/activity/enroll", form -> {
            JsonObject activity = activity(form.get("actId"));
            JsonObject volunteer = volunteerOf(form);
            if (signedIn(form) == null) return fail("201", "登录已失效，请重新登录");
            if (volunteer == null) return fail("202", "请先完善志愿者信息");
            if (activity == null) return fail("500", "没有该活动");
            JsonObject enrolment = enrolment(activity, volunteer);
            if (enrolment != null) return fail("203", "已报名");
            enrolment = new JsonObject();
            enrolment.addProperty("actId", form.get("actId"));
            enrolment.addProperty("volId", volunteer.get("volId").getAsString());
            enrolment.addProperty("status", "0");
            store.getAsJsonArray("enrolments").add(enrolment);
            return ok(null);
        });
        on("civilized/activity/punchDetail", form -> {
            JsonObject activity = activity(form.get("actId"));
            JsonObject volunteer = volunteerOf(form);
            if (volunteer == null) return fail("201", "登录已失效，请重新登录");
            if (activity == null) return fail("500", "没有该活动");
            JsonObject detail = activity.deepCopy();
            for (JsonObject punch : items("punches")) {
                if (punch.get("actId").getAsString().equals(form.get("actId"))
                        && punch.get("volId").equals(volunteer.get("volId"))) {
                    detail.add("start".equals(punch.get("kind").getAsString()) ? "punchStartInfo" : "punchEndInfo", punch);
                }
            }
            return ok(detail);
        });
        on("civilized/activity/punchSubmit", form -> {
            JsonObject activity = activity(form.get("actId"));
            JsonObject volunteer = volunteerOf(form);
            if (volunteer == null) return fail("201", "登录已失效，请重新登录");
            if (activity == null) return fail("500", "没有该活动");
            JsonObject enrolment = enrolment(activity, volunteer);
            if (enrolment == null || !"1".equals(enrolment.get("status").getAsString())) return fail("101", "未通过报名审核，不能打卡");
            boolean started = false, ended = false;
            for (JsonObject punch : items("punches")) {
                if (punch.get("actId").getAsString().equals(form.get("actId")) && punch.get("volId").equals(volunteer.get("volId"))) {
                    started |= "start".equals(punch.get("kind").getAsString());
                    ended |= "end".equals(punch.get("kind").getAsString());
                }
            }
            if (ended) return fail("101", "已完成打卡");
            JsonObject punch = new JsonObject();
            punch.addProperty("actId", form.get("actId"));
            punch.add("volId", volunteer.get("volId"));
            punch.addProperty("kind", started ? "end" : "start");
            punch.addProperty("punchTime", minutes(form.get("punchTime")));
            punch.addProperty("punchAddress", form.get("actAddress"));
            punch.addProperty("punchLon", form.get("punchLon"));
            punch.addProperty("punchLat", form.get("punchLat"));
            JsonArray images = new JsonArray();
            for (String id : form.getOrDefault("imageUrls", "").split(",")) {
                if (!id.isEmpty() && !"error".equals(id)) images.add(rootUrl() + "files/" + id + ".jpg");
            }
            punch.add("punchImages", images);
            store.getAsJsonArray("punches").add(punch);
            return ok(null);
        });
        on("civilized/org/menuList", form -> page(items("orgs"), form));
        on("programType/selectOption", form -> page(items("orderTypes"), form));
        on("civilized/order/add", form -> {
            JsonObject customer = signedIn(form);
            if (customer == null) return fail("201", "登录已失效，请重新登录");
            for (String field : new String[]{"orderContent", "orderType", "orgId", "orderStartTime", "orderEndTime", "orderAddress"}) {
                if (form.getOrDefault(field, "").trim().isEmpty()) return fail("101", "请完善点单信息");
            }
            JsonObject type = find("orderTypes", "programTypeId", form.get("orderType"));
            JsonObject org = find("orgs", "orgId", form.get("orgId"));
            if (type == null || org == null) return fail("101", "点单类型或服务班组不存在");
            JsonObject order = new JsonObject();
            order.addProperty("orderKey", "O" + (items("orders").size() + 1));
            order.add("customerId", customer.get("customerId"));
            order.add("orderType", type.get("itemsName"));
            order.add("orgId", org.get("orgId"));
            order.add("orgName", org.get("orgName"));
            for (String field : new String[]{"orderContent", "orderPersonName", "orderPersonPhone", "orderAddress", "houseNo"}) {
                order.addProperty(field, form.getOrDefault(field, ""));
            }
            order.addProperty("serviceBeginTime", form.get("orderStartTime"));
            order.addProperty("serviceEndTime", form.get("orderEndTime"));
            order.addProperty("longitudeAndLatitude", form.getOrDefault("longitude", "") + "," + form.getOrDefault("latitude", ""));
            order.addProperty("orderTime", now());
            order.addProperty("orderStatus", "2");
            order.addProperty("scoreStatus", "0");
            order.addProperty("appraiseStatus", "0");
            order.addProperty("scoreStyle", "1");
            order.addProperty("punchFlag", "1");
            order.add("volunteers", new JsonArray());
            store.getAsJsonArray("orders").add(order);
            return ok(null);
        });
        on("civilized/order/myList", form -> {
            JsonObject customer = signedIn(form);
            if (customer == null) return fail("201", "登录已失效，请重新登录");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : items("orders")) {
                if (order.get("customerId").equals(customer.get("customerId"))) mine.add(0, order);
            }
            return page(mine, form);
        });
        on("civilized/order/myDetails", form -> {
            JsonObject order = find("orders", "orderKey", form.get("orderId"));
            return signedIn(form) == null ? fail("201", "登录已失效，请重新登录") : order == null ? fail("500", "没有该订单") : ok(order);
        });
        on("civilized/order/complete", form -> {
            JsonObject order = find("orders", "orderKey", form.get("orderId"));
            JsonObject customer = signedIn(form);
            if (customer == null) return fail("201", "登录已失效，请重新登录");
            if (order == null || !order.get("customerId").equals(customer.get("customerId"))) return fail("500", "没有该订单");
            if (!"3".equals(order.get("orderStatus").getAsString())) return fail("101", "订单未在服务中");
            order.addProperty("orderStatus", "4");
            order.addProperty("completeTime", now());
            order.addProperty("scoreStatus", "1");
            order.addProperty("appraiseStatus", "1");
            return ok(null);
        });
        on("civilized/order/completeScore", form -> {
            JsonObject order = find("orders", "orderKey", form.get("orderKey"));
            if (signedIn(form) == null) return fail("201", "登录已失效，请重新登录");
            if (order == null || !"4".equals(order.get("orderStatus").getAsString())) return fail("101", "订单不能评价");
            for (String part : form.getOrDefault("scoreStr", "").split(",")) {
                String[] score = part.split("#", -1);
                for (JsonElement volunteer : order.getAsJsonArray("volunteers")) {
                    if (volunteer.getAsJsonObject().get("volunteerKey").getAsString().equals(score[0])) {
                        volunteer.getAsJsonObject().addProperty("serviceScore", score[1]);
                        volunteer.getAsJsonObject().addProperty("serviceAppraise", score.length > 2 ? score[2] : "");
                    }
                }
            }
            order.addProperty("orderStatus", "6");
            order.addProperty("scoreStatus", "0");
            order.addProperty("appraiseStatus", "0");
            return ok(null);
        });
        on("civilized/order/myServiceDetail", form -> {
            JsonObject order = servedOrder(form, form.get("orderId"));
            return order == null ? fail("500", "没有该服务") : ok(order);
        });
        on("civilized/order/servicePunch", form -> {
            JsonObject order = servedOrder(form, form.get("orderKey"));
            if (order == null) return fail("500", "没有该服务");
            boolean start = "1".equals(form.get("punchFlag"));
            if (!start && !order.has("punchStartTime")) return fail("101", "请先开始打卡");
            order.addProperty(start ? "punchStartTime" : "punchEndTime", minutes(form.get("punchTime")));
            order.addProperty(start ? "punchStartAddress" : "punchEndAddress", form.get("punchAddress"));
            order.addProperty(start ? "punchStartCoordinate" : "punchEndCoordinate", form.get("punchCoordinate"));
            return ok(null);
        });
        on("civilized/volunteer/rank", form -> page(ranked("volunteers", "volServiceDuration"), form));
        on("civilized/org/rank", form -> page(ranked("orgs", "orgServiceDuration"), form));
        on("news/detail", form -> {
            JsonObject news = article(form.get("newsId"), null);
            if (news == null) return fail("500", "没有该资讯");
            JsonObject body = news.deepCopy();
            body.remove("score");
            body.addProperty("detailsUrl", rootUrl() + articlePath(news));
            JsonObject customer = signedIn(form);
            if (customer != null && "true".equals(form.get("addFlag")) && news.has("score")) {
                int score = news.get("score").getAsInt();
                customer.addProperty("score", (customer.has("score") ? customer.get("score").getAsInt() : 0) + score);
                body.addProperty("score", String.valueOf(score));
            }
            return ok(body);
        });
        on("newsContent/extract", form -> {
            JsonObject news = article(null, form.get("url"));
            if (news == null) return fail("500", "无法提取正文");
            JsonObject body = new JsonObject();
            body.addProperty("newsContent", news.get("content").getAsString().replaceAll("<[^>]+>", "\n").trim());
            return ok(body);
        });
        on("comment/list", form -> {
            JsonObject customer = signedIn(form);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : items("comments")) {
                if (!c.get("programId").getAsString().equals(form.get("programId"))) continue;
                JsonObject row = c.deepCopy();
                JsonArray praises = c.getAsJsonArray("praises");
                row.remove("praises");
                row.addProperty("praiseCount", String.valueOf(praises.size()));
                row.addProperty("isPraise", String.valueOf(customer != null && praises.contains(customer.get("customerId"))));
                if (c.has("replayCommentId")) {
                    JsonObject replied = find("comments", "commentId", c.get("replayCommentId").getAsString());
                    row.addProperty("replayCommentStatus", replied == null ? "0" : "1");
                    if (replied != null) {
                        row.add("replayCommentContent", replied.get("content"));
                        row.add("atCustomerName", replied.get("customerName"));
                    }
                }
                list.add(0, row);
            }
            JsonObject body = new JsonObject();
            body.add("list", GSON.toJsonTree(list));
            return ok(body);
        });
        on("comment/add", form -> {
            JsonObject customer = signedIn(form);
            if (customer == null) return fail("500", "请先登录");
            JsonObject c = new JsonObject();
            c.addProperty("commentId", "c" + (items("comments").size() + 1) + "-" + System.nanoTime() % 1000);
            c.addProperty("programId", form.get("programId"));
            c.add("customerId", customer.get("customerId"));
            c.add("customerName", customer.get("customerName"));
            c.add("customerImg", customer.get("headImg"));
            c.addProperty("content", form.get("content"));
            c.addProperty("createTime", now());
            c.addProperty("status", "0");
            if (form.containsKey("replayCommentId")) c.addProperty("replayCommentId", form.get("replayCommentId"));
            c.add("praises", new JsonArray());
            collection("comments").add(c);
            return ok(null);
        });
        on("comment/praise", form -> {
            JsonObject customer = signedIn(form);
            JsonObject c = find("comments", "commentId", form.get("commentId"));
            if (customer == null || c == null) return fail("500", "点赞失败");
            JsonArray praises = c.getAsJsonArray("praises");
            if (!praises.contains(customer.get("customerId"))) praises.add(customer.get("customerId"));
            JsonObject body = new JsonObject();
            body.addProperty("praiseCount", String.valueOf(praises.size()));
            return ok(body);
        });
        on("comment/delete", form -> {
            JsonObject customer = signedIn(form);
            JsonObject c = find("comments", "commentId", form.get("commentId"));
            if (customer == null || c == null || !c.get("customerId").equals(customer.get("customerId"))) {
                return fail("500", "只能删除自己的评论");
            }
            collection("comments").remove(c);
            return ok(null);
        });
        on("comment/unreadCount", form -> {
            JsonObject customer = signedIn(form);
            int count = 0;
            for (JsonObject c : items("comments")) {
                JsonObject replied = c.has("replayCommentId") ? find("comments", "commentId", c.get("replayCommentId").getAsString()) : null;
                if (customer != null && replied != null && replied.get("customerId").equals(customer.get("customerId"))
                        && !c.get("customerId").equals(customer.get("customerId"))) count++;
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", count);
            return ok(body);
        });
        on("component/navigationList", form -> {
            List<JsonObject> channels = new ArrayList<>();
            for (JsonObject c : items("channels")) {
                if ("true".equals(form.get("all")) || c.get("inBar").getAsBoolean()) channels.add(c);
            }
            return page(channels, form);
        });
        on("search/resultCountNew", form -> {
            JsonObject body = new JsonObject();
            body.addProperty("newsCount", search("news", form).size());
            body.addProperty("activeCount", search("activity", form).size());
            return ok(body);
        });
        on("search/newsResultListNew", form -> page(search("news", form), form));
        on("search/activeResultListNew", form -> page(search("activity", form), form));
        on("search/newHotSpotResultList", form -> {
            Map<String, String> all = new HashMap<>(form);
            all.remove("content");
            List<JsonObject> latest = search("news", all);
            latest.addAll(search("activity", all));
            latest.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            return page(latest.subList(0, Math.min(5, latest.size())), form);
        });
        on("common/report", form -> {
            JsonObject customer = signedIn(form);
            String who = customer == null ? "" : customer.get("customerId").getAsString();
            for (JsonObject r : items("reports")) {
                if (r.get("programId").getAsString().equals(form.get("programId")) && r.get("customerId").getAsString().equals(who)) {
                    return fail("200", "您已举报过该内容");
                }
            }
            JsonObject report = GSON.toJsonTree(form).getAsJsonObject();
            report.remove("token");
            report.addProperty("customerId", who);
            collection("reports").add(report);
            return ok(null);
        });
    }

    /** Stored items as search hits: articles (资讯) and activities (活动), newest first. */
    private List<JsonObject> searchable(String category) {
        List<JsonObject> hits = new ArrayList<>();
        if ("news".equals(category)) {
            for (JsonObject n : articles()) {
                hits.add(hit(n.get("newsId"), "news", n.get("newsTitle"), n.get("createTime").getAsString(),
                        n.get("detailsUrl").getAsString()));
            }
        } else if ("activity".equals(category)) {
            for (JsonObject a : items("activities")) {
                hits.add(hit(a.get("actId"), "activity", a.get("actName"),
                        activity(a.get("actId").getAsString()).get("actBeginTime").getAsString(), ""));
            }
        }
        hits.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return hits;
    }

    private static JsonObject hit(JsonElement id, String type, JsonElement name, String time, String url) {
        JsonObject hit = new JsonObject();
        hit.add("programId", id);
        hit.addProperty("programType", type);
        hit.add("programName", name);
        hit.addProperty("createTime", time);
        hit.addProperty("platformUrl", url);
        return hit;
    }

    /** The hits whose name holds the keyword (any, without one) within the period's code (1 a day … 5 half a year). */
    private List<JsonObject> search(String category, Map<String, String> form) {
        int[] days = {0, 1, 3, 7, 30, 180};
        String code = form.get("duration");
        String since = "";
        if (code != null && code.matches("[1-5]")) {
            since = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + clockOffset
                    - days[Integer.parseInt(code)] * 86400000L));
        }
        String keyword = form.get("content");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject hit : searchable(category)) {
            if ((keyword == null || hit.get("programName").getAsString().contains(keyword))
                    && hit.get("createTime").getAsString().compareTo(since) >= 0) hits.add(hit);
        }
        return hits;
    }

    /** A stored collection, made when the first item comes. */
    private JsonArray collection(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** Where this server shows an article: its detail URL's path. */
    private static String articlePath(JsonObject news) {
        return news.get("detailsUrl").getAsString().replaceFirst("^[a-z]+://[^/]+/", "");
    }

    /** The articles: the news and the circle's posts. */
    private List<JsonObject> articles() {
        List<JsonObject> articles = items("news");
        articles.addAll(items("circlePosts"));
        return articles;
    }

    /** The article of this id, or that a URL of this server shows; null if none. */
    private JsonObject article(String id, String url) {
        String path = url == null || !url.startsWith(rootUrl()) ? null : url.substring(rootUrl().length()).replaceFirst("\\?.*", "");
        for (JsonObject news : articles()) {
            if (news.get("newsId").getAsString().equals(id) || articlePath(news).equals(path)) return news;
        }
        return null;
    }

    /** A copy of item whose picture (a path of this server) is a full URL. */
    private JsonObject withUrl(JsonObject item, String key) {
        JsonObject copy = item.deepCopy();
        String path = copy.get(key).getAsString();
        if (!path.isEmpty() && !path.contains("://")) copy.addProperty(key, rootUrl() + path);
        return copy;
    }

    /** The customer whose token the call carries, or null. */
    public JsonObject signedIn(Map<String, String> form) {
        String token = form.get("token");
        return token == null || token.isEmpty() ? null : find("customers", "token", token);
    }

    /** An activity as the app shows it: its day's times and its stage computed from the server's clock. */
    public JsonObject activity(String actId) {
        JsonObject stored = find("activities", "actId", actId);
        if (stored == null) return null;
        JsonObject activity = stored.deepCopy();
        long now = System.currentTimeMillis() + clockOffset;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + stored.get("dayOffset").getAsLong() * 86400000L));
        String begin = day + " " + stored.get("beginTime").getAsString();
        String end = day + " " + stored.get("endTime").getAsString();
        activity.addProperty("actBeginTime", begin);
        activity.addProperty("actEndTime", end);
        String nowText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now));
        activity.addProperty("actLifecycle", nowText.compareTo(begin) < 0 ? "招募中" : nowText.compareTo(end) <= 0 ? "进行中" : "已结束");
        int joined = 0;
        for (JsonObject enrolment : items("enrolments")) {
            if (enrolment.get("actId").getAsString().equals(actId)) joined++;
        }
        activity.addProperty("actJoinNum", String.valueOf(joined));
        return activity;
    }

    private JsonObject enrolment(JsonObject activity, JsonObject volunteer) {
        for (JsonObject enrolment : items("enrolments")) {
            if (enrolment.get("actId").equals(activity.get("actId")) && enrolment.get("volId").equals(volunteer.get("volId"))) {
                return enrolment;
            }
        }
        return null;
    }

    /** A time as the app's pages read it, yyyy-MM-dd HH:mm (the app sends seconds too). */
    private static String minutes(String time) {
        return time != null && time.length() > 16 ? time.substring(0, 16) : time;
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + clockOffset));
    }

    /** An order the signed-in volunteer serves, with that volunteer's key, or null. */
    private JsonObject servedOrder(Map<String, String> form, String orderKey) {
        JsonObject volunteer = volunteerOf(form);
        JsonObject order = find("orders", "orderKey", orderKey);
        if (volunteer == null || order == null) return null;
        for (JsonElement served : order.getAsJsonArray("volunteers")) {
            if (served.getAsJsonObject().get("volunteerKey").equals(volunteer.get("volunteerKey"))) {
                order.add("volunteerKey", volunteer.get("volunteerKey"));
                return order;
            }
        }
        return null;
    }

    /** The signed-in customer's volunteer record, or null. */
    public JsonObject volunteerOf(Map<String, String> form) {
        JsonObject customer = signedIn(form);
        return customer == null ? null : find("volunteers", "customerId", customer.get("customerId").getAsString());
    }

    /** The collection's items, most hours first. */
    private List<JsonObject> ranked(String collection, final String hours) {
        List<JsonObject> items = items(collection);
        items.sort(Comparator.comparingDouble((JsonObject o) -> o.get(hours).getAsDouble()).reversed());
        return items;
    }

    /** The items of a seeded collection (copies of the stored objects' references). */
    public List<JsonObject> items(String collection) {
        List<JsonObject> items = new ArrayList<>();
        if (store.has(collection)) {
            for (JsonElement e : store.getAsJsonArray(collection)) items.add(e.getAsJsonObject());
        }
        return items;
    }

    public JsonObject find(String collection, String key, String value) {
        for (JsonObject o : items(collection)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** One page (pageNo, pageSize) of items, with the total; all of them without paging params. */
    public static JsonObject page(List<JsonObject> items, Map<String, String> form) {
        int size = form.containsKey("pageSize") ? Integer.parseInt(form.get("pageSize")) : items.size();
        int pageNo = form.containsKey("pageNo") ? Integer.parseInt(form.get("pageNo")) : 1;
        int from = Math.min(items.size(), (pageNo - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject o : items.subList(from, Math.min(items.size(), from + size))) list.add(o);
        JsonObject answer = ok(null);
        JsonObject results = answer.getAsJsonObject("results");
        results.add("list", list);
        results.addProperty("totalCount", items.size());
        return answer;
    }

    public static JsonObject ok(JsonElement body) {
        JsonObject answer = fail("100", "成功");
        if (body != null) answer.getAsJsonObject("results").add("body", body);
        return answer;
    }

    public static JsonObject fail(String ret, String msg) {
        JsonObject results = new JsonObject();
        results.addProperty("ret", ret);
        results.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "200");
        answer.add("results", results);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String modelMethod = exchange.getRequestURI().getPath().substring(1);
        if (modelMethod.equals(UPLOAD_PATH)) {
            calls.add(modelMethod);
            send(exchange, 200, "application/json; charset=utf-8", upload(exchange));
            return;
        }
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        if (modelMethod.endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", apk(modelMethod));
            return;
        }
        if (modelMethod.startsWith("files/")) {
            byte[] file = file(modelMethod.substring(6));
            send(exchange, file == null ? 404 : 200, modelMethod.endsWith(".png") ? "image/png" : "image/jpeg",
                    file == null ? new byte[0] : file);
            return;
        }
        JsonObject news = article(null, rootUrl() + modelMethod);
        if (news != null) {
            send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + news.get("newsTitle").getAsString()
                    + "</h1>" + news.get("content").getAsString() + "</body></html>");
            return;
        }
        if (modelMethod.startsWith("page/")) {
            JsonElement page = store.getAsJsonObject("pages").get(modelMethod.substring(5));
            send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "" : page.getAsString());
            return;
        }
        calls.add(modelMethod);
        Handler handler = handlers.get(modelMethod);
        JsonObject answer;
        try {
            synchronized (store) {
                answer = handler == null ? fail("500", "unknown call " + modelMethod) : handler.handle(form);
            }
        } catch (RuntimeException e) {
            answer = fail("500", String.valueOf(e));
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    /** The APK of a version the store offers: a zip with its manifest and a class file. */
    private byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A real APK holds its manifest in Android's binary XML encoding, but this entry is
            // plain XML text that carries only the package and the store's version name.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.ixtalor.qingkcloud\" android:versionName=\""
                    + store.getAsJsonObject("appVersion").get("version").getAsString() + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // A real APK carries compiled DEX code and a signature, but this classes.dex is 64 KiB
            // of random bytes seeded by the path's hash, so the same path always yields the same
            // bytes, and the archive cannot be installed.
            byte[] dex = new byte[64 * 1024];
            new Random(path.hashCode()).nextBytes(dex);
            zip.write(dex);
        }
        return bytes.toByteArray();
    }

    /** An uploaded picture (id.jpg), or one shipped beside the seed in files/; null if none. */
    private byte[] file(String name) throws IOException {
        synchronized (store) {
            byte[] uploaded = files.get(name.replaceFirst("\\.jpg$", ""));
            if (uploaded != null) return uploaded;
        }
        Path shipped = seedPath().resolveSibling("files").resolve(name);
        return Files.isRegularFile(shipped) ? Files.readAllBytes(shipped) : null;
    }

    /** Keeps an uploaded picture (a multipart form's file part); its id. */
    private String upload(HttpExchange exchange) throws IOException {
        byte[] bytes = readAll(exchange.getRequestBody());
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        int name = body.indexOf("filename=\"");
        JsonObject answer = new JsonObject();
        if (name < 0) return GSON.toJson(answer);
        int start = body.indexOf("\r\n\r\n", name) + 4;
        String boundary = body.substring(0, body.indexOf("\r\n"));
        int end = body.indexOf("\r\n" + boundary, start);
        synchronized (store) {
            JsonArray uploads = collection("uploads");
            JsonObject upload = new JsonObject();
            String id = "img" + (uploads.size() + 1);
            upload.addProperty("image_id", id);
            upload.addProperty("fileName", body.substring(name + 10, body.indexOf('"', name + 10)));
            upload.addProperty("size", end - start);
            files.put(id, Arrays.copyOfRange(bytes, start, end));
            uploads.add(upload);
            answer.addProperty("image_id", id);
        }
        return GSON.toJson(answer);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
