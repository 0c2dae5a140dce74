package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.J;
import backend.BackendServer.Page;
import backend.BackendServer.Req;
import backend.Store.Comment;
import backend.Store.Coupon;
import backend.Store.Eval;
import backend.Store.Order;
import backend.Store.Picture;
import backend.Store.Post;
import backend.Store.Service;
import backend.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** v2 endpoints around providers: catalogue, service profile, nearby/search, profile page, reviews, plaza. */
final class ServiceApi {

    private ServiceApi() {
    }

    static void register(Map<String, Handler> v2, final Store st) {

        v2.put("user/getAllIndustry", new Handler() {
            public Object handle(Req r) {
                List<Object> out = new ArrayList<Object>();
                for (Store.Data.Category c : st.data.categories) {
                    List<Object> child = new ArrayList<Object>();
                    for (Store.Data.Industry i : c.children) {
                        child.add(J.o("industryId", i.id, "industryName", i.name, "unit", i.unit));
                    }
                    out.add(J.o("industryName", c.name, "industryImgPath", c.imgPath, "leftIconCode", c.leftIconCode, "child", child));
                }
                return out;
            }
        });

        v2.put("user/getHotInfo", new Handler() {
            public Object handle(Req r) {
                return J.o("hotIndustryList", hotIndustries(st, "industryId", "industryName"),
                        "hotKeywordList", hotKeywords(st));
            }
        });

        v2.put("user/updateUserServiceInfo", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                String desc = r.opt("personalDesc");
                if (desc.length() < 6 || desc.length() > 200) {
                    throw new Fail("4007", "技能简介需为6到200个字");
                }
                String radius = r.opt("serviceRadius");
                if (!radius.matches("[0-3]")) {
                    throw new Fail("1002", "服务半径不正确");
                }
                JsonElement list = r.json("industryList");
                List<Service> services = new ArrayList<Service>();
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        String id = o.has("industryId") ? o.get("industryId").getAsString() : "";
                        String price = o.has("price") && !o.get("price").isJsonNull() ? o.get("price").getAsString() : "";
                        if (Store.parse(price) <= 0) {
                            throw new Fail("4008", "价格必须大于0");
                        }
                        Service s = null;
                        for (Service old : u.services) {
                            if (old.industryId.equals(id)) {
                                s = old;
                            }
                        }
                        if (s == null) {
                            s = st.newService(id, price);
                        }
                        s.price = Store.money(Store.parse(price));
                        services.add(s);
                    }
                    if (services.size() > 3) {
                        throw new Fail("4009", "最多只能选择三项服务项目");
                    }
                    u.services.clear();
                    u.services.addAll(services);
                }
                if (u.services.isEmpty()) {
                    throw new Fail("4010", "请先选择一项服务项目");
                }
                u.personalDesc = desc;
                u.serviceRadius = radius;
                u.userType = "1";
                return J.o("industryList", st.services(u, true));
            }
        });

        v2.put("user/getServiceList", new Handler() {
            public Object handle(Req r) {
                return nearby(st, r, r.opt("industryId"), null);
            }
        });

        v2.put("user/getServiceListByKeyword", new Handler() {
            public Object handle(Req r) {
                return nearby(st, r, "", r.need("keyword"));
            }
        });

        v2.put("user/getServiceInfo", new Handler() {
            public Object handle(Req r) {
                User p = st.needUser(r.str("serviceUserId"));
                double lat = r.dbl("lat", 0);
                double lng = r.dbl("lng", 0);
                String viewer = r.opt("loginUserId");
                List<Eval> evals = st.evalsOf(p.id);
                int done = 0;
                for (Order o : st.orders) {
                    if (o.serviceUserId.equals(p.id) && ("4".equals(o.status) || "5".equals(o.status))) {
                        done++;
                    }
                }
                double[] mine = averages(evals);
                double[] peers = averages(st.evals);
                int good = 0;
                for (Eval e : evals) {
                    if ((e.speed + e.attitude + e.quality) / 3 >= 4) {
                        good++;
                    }
                }
                Map<String, Object> m = J.o(
                        "userId", p.id, "userPhone", p.phone, "nickName", p.nickName(), "sex", p.sex, "ageGroup", p.ageGroup,
                        "bigHeadIcon", st.url(p.headIcon), "smallHeadIcon", st.url(p.headIcon), "personalDesc", p.personalDesc,
                        "certLevel", st.certLevel(p), "workStatus", p.workStatus, "serviceRadius", p.serviceRadius,
                        "companyName", p.companyName,
                        "distance", String.valueOf(Store.distance(lat, lng, p.lat, p.lng)),
                        "userLevel", String.valueOf(Math.min(15, done)),
                        "orderNum", String.valueOf(done),
                        "speedLevel", one(mine[0]), "speedContrast", contrast(mine[0], peers[0]),
                        "attitudeLevel", one(mine[1]), "attitudeContrast", contrast(mine[1], peers[1]),
                        "qualityLevel", one(mine[2]), "qualityContrast", contrast(mine[2], peers[2]),
                        "praiseRate", (evals.isEmpty() ? 0 : good * 100 / evals.size()) + "%");
                m.put("imgWallList", st.wall(p));
                m.put("industryInfoList", st.services(p, true));
                Coupon c = st.issuingCoupon(p.id);
                String receive = "1";
                if (c != null) {
                    m.put("shelvesCouponInfo", J.o("couponsId", c.id, "serviceUserId", p.id, "couponsName", c.name,
                            "couponsPar", Store.money(c.par), "amountLimit", Store.money(c.amountLimit),
                            "validityLimit", String.valueOf(c.validityDays), "sendTimeEnd", c.sendTimeEnd,
                            "couponsNum", String.valueOf(c.num), "actualNum", String.valueOf(c.claimed),
                            "useNum", String.valueOf(c.used), "shelvesFlag", "1"));
                    if (st.hasClaimed(viewer, c)) {
                        receive = "0";
                    }
                }
                m.put("ifReceiveCoupon", receive);
                return m;
            }
        });

        v2.put("user/getEvaluateList", new Handler() {
            public Object handle(Req r) {
                User p = st.needUser(r.str("serviceUserId"));
                List<Eval> evals = st.evalsOf(p.id);
                Collections.reverse(evals);
                List<Object> rows = new ArrayList<Object>();
                for (Eval e : evals) {
                    User by = st.user(e.userId);
                    rows.add(J.o("evalId", e.orderId, "serviceUserId", e.serviceUserId, "evalUserId", e.userId,
                            "evalUserSex", by.sex, "evalUserNickName", by.nickName(),
                            "evalUserBigHeadIcon", st.url(by.headIcon), "evalUserSmallHeadIcon", st.url(by.headIcon),
                            "content", e.content, "speedLevel", one(e.speed), "attitudeLevel", one(e.attitude),
                            "qualityLevel", one(e.quality), "compScore", one((e.speed + e.attitude + e.quality) / 3),
                            "evalTime", Store.time(e.time)));
                }
                return new Page(rows, r.intOr("currentPage", 1), r.intOr("pageSize", 15));
            }
        });

        v2.put("user/report", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                User p = st.needUser(r.str("serviceUserId"));
                st.reports.add(new String[]{u.id, p.id, r.opt("conent")});
                return null;
            }
        });

        // ------------------------------------------------------------ plaza

        v2.put("talk/getSquarePublishList", new Handler() {
            public Object handle(Req r) {
                double lat = r.dbl("lat", 0);
                double lng = r.dbl("lng", 0);
                String viewer = r.opt("loginUserId");
                String author = r.opt("searchUserId");
                List<Object> rows = new ArrayList<Object>();
                for (int i = st.posts.size() - 1; i >= 0; i--) {
                    Post p = st.posts.get(i);
                    if (author.isEmpty() || author.equals(p.userId)) {
                        rows.add(postView(st, p, viewer, lat, lng));
                    }
                }
                return new Page(rows, r.intOr("currPage", 1), r.intOr("pageSize", 15));
            }
        });

        v2.put("talk/checkPublishSquare", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                checkDailyLimit(st, u);
                return null;
            }
        });

        v2.put("talk/publishSquare", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                checkDailyLimit(st, u);
                String content = r.opt("content").trim();
                if (content.isEmpty() && r.files.isEmpty()) {
                    throw new Fail("4011", "发布内容不能为空");
                }
                Post p = st.newPost(u.id, content, r.dbl("lat", u.lat), r.dbl("lng", u.lng));
                st.addPictures(p, r.files);
                return J.o("informationId", p.id);
            }
        });

        v2.put("talk/commentSquare", new Handler() {
            public Object handle(Req r) {
                Post p = needPost(st, r.str("informationId"));
                User u = st.needUser(r.str("loginUserId"));
                String content = r.opt("content").trim();
                if (content.isEmpty()) {
                    throw new Fail("4012", "评论内容不能为空");
                }
                String replyed = r.str("replyedUserId");
                if (replyed != null && !replyed.isEmpty()) {
                    st.needUser(replyed);
                    if (replyed.equals(u.id)) {
                        throw new Fail("4013", "不能回复自己");
                    }
                } else {
                    replyed = null;
                }
                return J.o("replyId", st.newComment(p, u.id, content, replyed).id);
            }
        });

        v2.put("talk/praiseSquare", new Handler() {
            public Object handle(Req r) {
                Post p = needPost(st, r.str("informationId"));
                User u = st.needUser(r.str("loginUserId"));
                if (!p.praisedBy.add(u.id)) {
                    throw new Fail("4014", "您已经赞过了");
                }
                return J.o("praisesNum", String.valueOf(p.praisedBy.size()));
            }
        });

        v2.put("talk/deleteSquareInfo", new Handler() {
            public Object handle(Req r) {
                Post p = needPost(st, r.str("informationId"));
                if (!p.userId.equals(r.str("userId"))) {
                    throw new Fail("4015", "只能删除自己发布的信息");
                }
                st.posts.remove(p);
                return null;
            }
        });

        v2.put("talk/deleteSquareReply", new Handler() {
            public Object handle(Req r) {
                String replyId = r.need("replyId");
                String userId = r.opt("userId");
                for (Post p : st.posts) {
                    for (Comment c : p.comments) {
                        if (c.id.equals(replyId)) {
                            if (!c.userId.equals(userId) && !p.userId.equals(userId)) {
                                throw new Fail("4016", "只能删除自己的评论");
                            }
                            p.comments.remove(c);
                            return null;
                        }
                    }
                }
                throw new Fail("4017", "评论不存在");
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Open providers around lat/lng (within their radius), nearest first, paged. */
    static Page nearby(Store st, Req r, String industryId, String keyword) {
        final double lat = r.dbl("lat", 0);
        final double lng = r.dbl("lng", 0);
        String viewer = r.opt("loginUserId");
        List<User> found = new ArrayList<User>();
        for (User u : st.users) {
            if (!"1".equals(u.userType) || u.services.isEmpty() || "1".equals(u.workStatus) || u.id.equals(viewer)) {
                continue;
            }
            long d = Store.distance(lat, lng, u.lat, u.lng);
            long radius = "1".equals(u.serviceRadius) ? 1000 : "3".equals(u.serviceRadius) ? 3000
                    : "2".equals(u.serviceRadius) ? 5000 : Long.MAX_VALUE;
            if (d > radius) {
                continue;
            }
            if (!industryId.isEmpty() && !offers(u, industryId)) {
                continue;
            }
            if (keyword != null && !matches(u, keyword)) {
                continue;
            }
            found.add(u);
        }
        Collections.sort(found, new Comparator<User>() {
            public int compare(User a, User b) {
                return Long.compare(Store.distance(lat, lng, a.lat, a.lng), Store.distance(lat, lng, b.lat, b.lng));
            }
        });
        List<Object> rows = new ArrayList<Object>();
        for (User u : found) {
            rows.add(J.o("serviceUserId", u.id, "nickName", u.nickName(), "sex", u.sex, "ageGroup", u.ageGroup,
                    "bigHeadIcon", st.url(u.headIcon), "smallHeadIcon", st.url(u.headIcon), "personalDesc", u.personalDesc,
                    "certLevel", st.certLevel(u), "distance", String.valueOf(Store.distance(lat, lng, u.lat, u.lng)),
                    "lat", String.valueOf(u.lat), "lng", String.valueOf(u.lng), "ifHaveCoupons", st.ifHaveCoupons(u),
                    "industryInfo", st.services(u, false)));
        }
        return new Page(rows, r.intOr("currPage", 1), r.intOr("pageSize", 15));
    }

    static boolean offers(User u, String industryId) {
        for (Service s : u.services) {
            if (s.industryId.equals(industryId)) {
                return true;
            }
        }
        return false;
    }

    static boolean matches(User u, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (u.nickName().toLowerCase(Locale.ROOT).contains(k) || u.personalDesc.toLowerCase(Locale.ROOT).contains(k)) {
            return true;
        }
        for (Service s : u.services) {
            if (s.industryName.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue's hot industries (v2 and v1 name the fields differently). */
    static List<Object> hotIndustries(Store st, String idKey, String nameKey) {
        List<Object> industries = new ArrayList<Object>();
        for (String id : st.data.list("hotIndustryIds")) {
            Store.Data.Industry i = st.data.industry(id);
            if (i != null) {
                industries.add(J.o(idKey, i.id, nameKey, i.name));
            }
        }
        return industries;
    }

    static List<Object> hotKeywords(Store st) {
        List<Object> words = new ArrayList<Object>();
        for (String w : st.data.list("hotKeywords")) {
            words.add(J.o("keyword", w));
        }
        return words;
    }

    static double[] averages(List<Eval> evals) {
        double[] sum = new double[3];
        for (Eval e : evals) {
            sum[0] += e.speed;
            sum[1] += e.attitude;
            sum[2] += e.quality;
        }
        for (int i = 0; i < 3; i++) {
            sum[i] = evals.isEmpty() ? 0 : sum[i] / evals.size();
        }
        return sum;
    }

    static String one(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    /** Percent above (+) or below (-) the average of all providers' reviews. */
    static String contrast(double mine, double all) {
        if (all <= 0 || mine <= 0) {
            return "0";
        }
        return one((mine - all) / all * 100);
    }

    static Post needPost(Store st, String id) {
        Post p = id == null ? null : st.post(id);
        if (p == null) {
            throw new Fail("4018", "该信息已被删除");
        }
        return p;
    }

    static void checkDailyLimit(Store st, User u) {
        int limit = Store.parseInt(st.data.str("squarePostsPerDay"));
        int today = 0;
        for (Post p : st.posts) {
            if (p.userId.equals(u.id) && Store.format("yyyy-MM-dd", p.time).equals(Store.today())) {
                today++;
            }
        }
        if (today >= limit) {
            throw new Fail("4019", "今天最多发布" + limit + "条信息");
        }
    }

    static Map<String, Object> postView(Store st, Post p, String viewer, double lat, double lng) {
        User u = st.user(p.userId);
        Map<String, Object> m = J.o("informationId", p.id, "userId", u.id, "userType", u.userType, "nickName", u.nickName(),
                "sex", u.sex, "ageGroup", u.ageGroup, "smallHeadIcon", st.url(u.headIcon), "bigHeadIcon", st.url(u.headIcon),
                "certLevel", st.certLevel(u), "ifHaveCoupons", st.ifHaveCoupons(u),
                "distance", String.valueOf(Store.distance(lat, lng, p.lat, p.lng)), "content", p.content,
                "releaseTime", Store.format("yyyy-MM-dd HH:mm", p.time), "praisesNum", String.valueOf(p.praisedBy.size()),
                "ifHavePraised", p.praisedBy.contains(viewer) ? "0" : "1");
        m.put("industryInfo", st.services(u, false));
        List<Object> pics = new ArrayList<Object>();
        for (Picture pic : p.pictures) {
            pics.add(J.o("smallPicturePath", st.url(pic.path), "bigPicturePath", st.url(pic.path),
                    "width", String.valueOf(pic.width), "height", String.valueOf(pic.height)));
        }
        m.put("pictureList", pics);
        List<Object> comments = new ArrayList<Object>();
        for (Comment c : p.comments) {
            User by = st.user(c.userId);
            User to = c.replyedUserId == null ? null : st.user(c.replyedUserId);
            comments.add(J.o("replyId", c.id, "userId", by.id, "userSex", by.sex, "userNickName", by.nickName(),
                    "content", c.content, "replyTime", Store.format("yyyy-MM-dd HH:mm", c.time),
                    "replyedUserId", to == null ? "" : to.id, "replyedUserSex", to == null ? "" : to.sex,
                    "replyedNickName", to == null ? "" : to.nickName()));
        }
        m.put("commentList", comments);
        return m;
    }
}
