package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The backend's state, all in memory: users (and their service profiles), addresses, orders,
 * coupons, wallet bills, plaza posts, messages, uploads. The public methods at the top are the
 * seeding and read-back surface for tests; everything else serves the endpoint classes.
 */
public class Store {

    // ================================================================ seeding / read-back (tests)

    /** Adds a registered user; password is plain (stored md5); nickName is the name without the 先生/女士 suffix. */
    public synchronized User addUser(String phone, String password, String nickName, String sex, String ageGroup) {
        User u = newUser(phone, md5(password), nickName, sex);
        u.ageGroup = ageGroup == null ? "" : ageGroup;
        return u;
    }

    /** Adds a user who registered with a referrer's phone; the referrer gets the reward registration gives. */
    public synchronized User addUser(String phone, String password, String nickName, String sex, String ageGroup, String referrerPhone) {
        User ref = userByPhone(referrerPhone);
        if (ref == null) {
            throw new IllegalStateException("referrer not registered: " + referrerPhone);
        }
        User u = addUser(phone, password, nickName, sex, ageGroup);
        referred(u, ref);
        return u;
    }

    /**
     * Makes a user a service provider at lat/lng: industryAndPrice are pairs of catalogue
     * industryId and price, e.g. "101", "80", "302", "120". Radius "0" (any distance), work status open.
     */
    public synchronized void makeProvider(String userId, double lat, double lng, String personalDesc, String... industryAndPrice) {
        User u = needUser(userId);
        u.lat = lat;
        u.lng = lng;
        u.personalDesc = personalDesc == null ? "" : personalDesc;
        u.userType = "1";
        u.services.clear();
        for (int i = 0; i + 1 < industryAndPrice.length; i += 2) {
            u.services.add(newService(industryAndPrice[i], industryAndPrice[i + 1]));
        }
    }

    /**
     * Adds an order from buyer to provider for the provider's first service, door time 即时上门, at
     * the buyer's default address if any, in the given status ("1" wait accept, "3" accepted/wait
     * door, "31" paid, "4" finished, "5" evaluated, "0" cancelled). Statuses 31/4/5 get amount =
     * shouldAmount = price, paid by Alipay, with the wallet bills a payment leaves (the buyer's
     * Alipay expense, the provider's income). Both sides get the messages that the order's events
     * (placed, accepted, paid, finished, cancelled) make on the way there.
     */
    public synchronized Order addOrder(String buyerId, String providerId, String status) {
        User buyer = needUser(buyerId);
        User provider = needUser(providerId);
        if (provider.services.isEmpty()) {
            throw new IllegalStateException("provider has no services: " + providerId);
        }
        Service s = provider.services.get(0);
        Addr home = null;
        for (Addr a : addressesOf(buyer.id)) {
            if (a.isDefault) {
                home = a;
            }
        }
        Order o = newOrder(buyer, provider, s, "即时上门", home == null ? "" : home.id,
                home == null ? buyer.phone : home.phone, buyer.lat, buyer.lng, "0", "", "");
        placed(o);
        if ("0".equals(status)) {
            cancelled(o, "");
        } else if (!"1".equals(status)) {
            accepted(o);
        }
        if ("31".equals(status) || "4".equals(status) || "5".equals(status)) {
            o.amount = money(parse(s.price));
            o.shouldAmount = o.amount;
            o.paymentMethod = "1";
            // The wallet bills and messages are written directly. No Pending entry is created and
            // no Alipay confirmation step runs.
            paid(o, false);
        }
        if ("4".equals(status) || "5".equals(status)) {
            completed(o);
        }
        o.status = status;
        return o;
    }

    /** The buyer's review of a finished order (status "4" → "5"); levels 1..5. */
    public synchronized Eval evaluate(String orderId, String content, double speed, double attitude, double quality) {
        Order o = needOrder(orderId);
        if (!"4".equals(o.status)) {
            throw new IllegalStateException("order not finished: " + orderId);
        }
        return newEval(o, content, speed, attitude, quality);
    }

    /** Adds a service address of a user at lat/lng; the user's first address is the default. */
    public synchronized Addr addAddress(String userId, String areaDesc, String addrDesc, String phone, double lat, double lng) {
        needUser(userId);
        Addr a = new Addr();
        a.id = newId("a");
        a.userId = userId;
        a.areaDesc = areaDesc;
        a.addrDesc = addrDesc;
        a.phone = phone;
        a.lat = String.valueOf(lat);
        a.lng = String.valueOf(lng);
        a.isDefault = addressesOf(userId).isEmpty();
        addrs.add(a);
        return a;
    }

    /** Adds a coupon published (and issuing) by a provider; sending ends in 30 days. */
    public synchronized Coupon addCoupon(String providerId, String name, String par, String amountLimit, int num, int validityDays) {
        needUser(providerId);
        return newCoupon(providerId, name, parse(par), parse(amountLimit), num, day(30), validityDays);
    }

    /** Binds an Alipay account to a user's wallet (as the wallet's add-account screen does). */
    public synchronized Account addAccount(String userId, String name, String code) {
        return newAccount(needUser(userId).id, "1", name, code);
    }

    /** Adds a plaza post by a user at lat/lng (no pictures). */
    public synchronized Post addPost(String userId, String content, double lat, double lng) {
        needUser(userId);
        return newPost(userId, content, lat, lng);
    }

    /** Adds a comment by a user on a post; replyedUserId is the user answered, null for a comment on the post. */
    public synchronized Comment addComment(String postId, String userId, String content, String replyedUserId) {
        Post p = post(postId);
        needUser(userId);
        return newComment(p, userId, content, replyedUserId == null ? null : needUser(replyedUserId).id);
    }

    /** Sets the certification state (personal 0/1/2/3, merchant 0/4/5/6); no app call approves. */
    public synchronized void setCertStatus(String userId, String personalStatus, String merchantStatus) {
        User u = needUser(userId);
        u.personalStatus = personalStatus;
        u.merchantStatus = merchantStatus;
    }

    /** Sets a wallet's balance (no app call tops a wallet up). */
    public synchronized void setBalance(String userId, double balance) {
        User u = needUser(userId);
        u.seedBalance += balance - balance(u);
    }

    /** Gives a user a claimed, unused coupon of a provider's (as if claimed just now). */
    public synchronized CouponDetail claimCoupon(String userId, String couponId) {
        needUser(userId);
        return newDetail(userId, coupon(couponId));
    }

    /** The evaluations a provider received. */
    public synchronized List<Eval> evalsOf(String serviceUserId) {
        List<Eval> out = new ArrayList<Eval>();
        for (Eval e : evals) {
            if (e.serviceUserId.equals(serviceUserId)) {
                out.add(e);
            }
        }
        return out;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** Orders where the user is buyer or provider, newest first. */
    public synchronized List<Order> ordersOf(String userId) {
        List<Order> out = new ArrayList<Order>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId.equals(userId) || o.serviceUserId.equals(userId)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The SMS check code last sent to a phone (null if none), as a test reads an SMS. */
    public synchronized String lastCheckCode(String phone) {
        return checkCodes.get(phone);
    }

    public synchronized List<Addr> addressesOf(String userId) {
        List<Addr> out = new ArrayList<Addr>();
        for (Addr a : addrs) {
            if (a.userId.equals(userId)) {
                out.add(a);
            }
        }
        return out;
    }

    public synchronized List<Post> postsOf(String userId) {
        List<Post> out = new ArrayList<Post>();
        for (Post p : posts) {
            if (p.userId.equals(userId)) {
                out.add(p);
            }
        }
        return out;
    }

    public synchronized List<Coupon> couponsOf(String providerId) {
        List<Coupon> out = new ArrayList<Coupon>();
        for (Coupon c : coupons) {
            if (c.providerId.equals(providerId) && !c.deleted) {
                out.add(c);
            }
        }
        return out;
    }

    /** Coupons a user claimed (not deleted). */
    public synchronized List<CouponDetail> claimedBy(String userId) {
        List<CouponDetail> out = new ArrayList<CouponDetail>();
        for (CouponDetail d : details) {
            if (d.userId.equals(userId) && !d.deleted) {
                out.add(d);
            }
        }
        return out;
    }

    public synchronized List<Msg> messagesOf(String userId) {
        List<Msg> out = new ArrayList<Msg>();
        for (Msg m : msgs) {
            if (m.userId.equals(userId) && !m.deleted) {
                out.add(m);
            }
        }
        return out;
    }

    public synchronized List<Bill> billsOf(String userId) {
        List<Bill> out = new ArrayList<Bill>();
        for (Bill b : bills) {
            if (b.userId.equals(userId)) {
                out.add(b);
            }
        }
        return out;
    }

    public synchronized List<Account> accountsOf(String userId) {
        List<Account> out = new ArrayList<Account>();
        for (Account a : accounts) {
            if (a.userId.equals(userId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** Wallet balance as the app sees it. */
    public synchronized double balanceOf(String userId) {
        return balance(needUser(userId));
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<Feedback>(feedbacks);
    }

    /** v1: makes a user follow a merchant (as merchant/optFocus does). */
    public synchronized void addFollow(String userId, String merchantId) {
        focus.add(needUser(userId).id + "|" + needUser(merchantId).id);
    }

    /** v1: whether a user follows a merchant (merchant/optFocus). */
    public synchronized boolean follows(String userId, String merchantId) {
        return focus.contains(userId + "|" + merchantId);
    }

    /** v1: a user's remark name for a merchant, null if none. */
    public synchronized String remarkOf(String userId, String merchantId) {
        return remarks.get(userId + "|" + merchantId);
    }

    /** v1: whether a staff link boss -> staff was made (user/addStaff, user/addBoss). */
    public synchronized boolean staffLink(String bossId, String staffId) {
        return staffLinks.contains(bossId + "|" + staffId);
    }

    /** Reports made (user/report): {reporter, reported, content}. */
    public synchronized List<String[]> reports() {
        return new ArrayList<String[]>(reports);
    }

    // ================================================================ data classes

    public static final class User {
        public String id;
        public String phone;
        public String passwordMd5;
        /** The name as typed (称呼); the app sees nickName() = nick + 先生/女士. */
        public String nick;
        public String sex;
        public String ageGroup = "";
        public String headIcon = "";
        public String userType = "0";
        public String personalDesc = "";
        public String serviceRadius = "0";
        public String workStatus = "0";
        public String warnFlag = "0";
        public String warnType = "7";
        public String referrerPhone = "";
        public String deviceId = "";
        public boolean online;
        public double lat = 40.012804;
        public double lng = 116.490291;
        public String userName = "";
        public String certificateNo = "";
        public String personalStatus = "0";
        public final List<String> certImgs = new ArrayList<String>();
        public String companyName = "";
        public String licenseNo = "";
        public String companyAddress = "";
        public String licenseImg = "";
        public String merchantStatus = "0";
        public String birthday = "";
        public String backgroundImg = "";
        public final List<String> wallImgs = new ArrayList<String>();
        public final List<Service> services = new ArrayList<Service>();
        /** v1 merchant details (updateUser/updateMerchantInfo). */
        public final Map<String, String> merchant = new LinkedHashMap<String, String>();
        public double seedBalance;
        public long createdAt;

        public String nickName() {
            return nick + ("1".equals(sex) ? "先生" : "女士");
        }
    }

    public static final class Service {
        public String relId;
        public String industryId;
        public String industryName;
        public String unit;
        public String price;
    }

    public static final class Addr {
        public String id;
        public String userId;
        public String areaDesc;
        public String addrDesc;
        public String phone;
        public String lat;
        public String lng;
        public boolean isDefault;
    }

    public static final class Order {
        public String id;
        public String orderNo;
        public String userId;
        public String serviceUserId;
        /** 1 wait accept, 3 wait door, 31 paid, 4 finished, 5 evaluated, 0 cancelled. */
        public String status = "1";
        public String cancelStatus = "0";
        public String cancelType = "";
        public String cancelReason = "";
        public String doorTime;
        public String addressId;
        public String address;
        public double addrLat;
        public double addrLng;
        public String orderPhone;
        public String serviceInduRelId;
        public String industryId;
        public String industryName;
        public String price;
        public String unit;
        public String needType = "0";
        public String needContent = "";
        public String needDuration = "";
        public long createdAt;
        public String amount = "";
        public String shouldAmount = "";
        public String couponsAmount = "";
        public String couponsPublishType = "";
        public String couponsDetailId = "";
        /** 0 none yet/cash, 1 Alipay, 2 WeChat, 3 wallet. */
        public String paymentMethod = "0";
        public int reminders;
    }

    public static final class Post {
        public String id;
        public String userId;
        public String content;
        public double lat;
        public double lng;
        public long time;
        public final List<Picture> pictures = new ArrayList<Picture>();
        public final Set<String> praisedBy = new LinkedHashSet<String>();
        public final List<Comment> comments = new ArrayList<Comment>();
    }

    public static final class Picture {
        public String path;
        public int width;
        public int height;
    }

    public static final class Comment {
        public String id;
        public String userId;
        public String content;
        public String replyedUserId;
        public long time;
    }

    public static final class Coupon {
        public String id;
        public String providerId;
        public String name;
        public double par;
        public double amountLimit;
        public int num;
        public int claimed;
        public int used;
        /** yyyy-MM-dd, last day coupons can be claimed. */
        public String sendTimeEnd;
        public int validityDays;
        public boolean shelved = true;
        public boolean deleted;
    }

    public static final class CouponDetail {
        public String id;
        public String couponId;
        public String userId;
        public long claimedAt;
        public long validUntil;
        public boolean used;
        public boolean deleted;
    }

    public static final class Account {
        public String id;
        public String userId;
        public String type;
        public String name;
        public String code;
    }

    /** A wallet line: billType 1 income / 2 expense; tradingType 1 order, 2 withdrawal, 4 reward. */
    public static final class Bill {
        public String id;
        public String userId;
        public String billType;
        public String tradingType;
        public String styleName;
        public double amount;
        public String payerName = "";
        public String receiverName = "";
        public String industryName = "";
        public long time;
        public boolean fromWallet;
    }

    /** A message: bigType 1 system, 2 account, 3 activity; side 1 buyer / 2 provider (v1 lists). */
    public static final class Msg {
        public String id;
        public String userId;
        public String bigType;
        public String content;
        public long time;
        public String orderId;
        public String otherUserId;
        public String side = "1";
        public boolean deleted;
    }

    public static final class Eval {
        public String orderId;
        public String userId;
        public String serviceUserId;
        public String content;
        public double speed;
        public double attitude;
        public double quality;
        public long time;
    }

    public static final class Feedback {
        public String userId;
        public String content;
        public String contactWay;
        public long time;
    }

    static final class Upload {
        String path;
        String contentType;
        byte[] bytes;
    }

    /** An Alipay payment asked for but not yet confirmed. */
    static final class Pending {
        String tradeNo;
        String orderId;
        String total;
        String should;
        String detailId;
    }

    // ================================================================ state

    final Data data;
    /**
     * Upload URLs are built on this fixed loopback base, so every stored picture path is served as
     * a local address.
     */
    String base = "http://127.0.0.1/";
    final List<User> users = new ArrayList<User>();
    final List<Addr> addrs = new ArrayList<Addr>();
    final List<Order> orders = new ArrayList<Order>();
    final List<Post> posts = new ArrayList<Post>();
    final List<Coupon> coupons = new ArrayList<Coupon>();
    final List<CouponDetail> details = new ArrayList<CouponDetail>();
    final List<Account> accounts = new ArrayList<Account>();
    final List<Bill> bills = new ArrayList<Bill>();
    final List<Msg> msgs = new ArrayList<Msg>();
    final List<Eval> evals = new ArrayList<Eval>();
    final List<Feedback> feedbacks = new ArrayList<Feedback>();
    final List<String[]> reports = new ArrayList<String[]>();
    final Map<String, String> checkCodes = new HashMap<String, String>();
    final Map<String, Upload> uploads = new HashMap<String, Upload>();
    final Map<String, Pending> pending = new HashMap<String, Pending>();
    /** v1: "userId|merchantId" follows; remark names; staff links "bossId|staffId". */
    final Set<String> focus = new LinkedHashSet<String>();
    final Map<String, String> remarks = new HashMap<String, String>();
    final Set<String> staffLinks = new LinkedHashSet<String>();
    private final Random random = new Random();
    private int seq;

    Store(Data data) {
        this.data = data;
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    // ---------------------------------------------------------------- creation

    User newUser(String phone, String passwordMd5, String nick, String sex) {
        User u = new User();
        u.id = newId("u");
        u.phone = phone;
        u.passwordMd5 = passwordMd5;
        u.nick = nick == null ? "" : nick;
        u.sex = "1".equals(sex) ? "1" : "2";
        u.createdAt = System.currentTimeMillis();
        users.add(u);
        return u;
    }

    Service newService(String industryId, String price) {
        Data.Industry ind = data.industry(industryId);
        if (ind == null) {
            throw new BackendServer.Fail("4001", "服务项目不存在：" + industryId);
        }
        Service s = new Service();
        s.relId = newId("r");
        s.industryId = ind.id;
        s.industryName = ind.name;
        s.unit = ind.unit;
        s.price = money(parse(price));
        return s;
    }

    Order newOrder(User buyer, User provider, Service s, String doorTime, String addressId, String phone,
                   double lat, double lng, String needType, String needContent, String duration) {
        Order o = new Order();
        o.id = newId("o");
        o.createdAt = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(o.createdAt)) + o.id.substring(1);
        o.userId = buyer.id;
        o.serviceUserId = provider.id;
        o.serviceInduRelId = s.relId;
        o.industryId = s.industryId;
        o.industryName = s.industryName;
        o.price = s.price;
        o.unit = s.unit;
        o.doorTime = doorTime;
        o.addressId = addressId;
        o.address = "";
        Addr a = addr(addressId);
        if (a != null) {
            o.address = a.areaDesc + a.addrDesc;
        }
        o.orderPhone = phone;
        o.addrLat = lat;
        o.addrLng = lng;
        o.needType = needType;
        o.needContent = needContent;
        o.needDuration = duration;
        orders.add(o);
        return o;
    }

    Coupon newCoupon(String providerId, String name, double par, double limit, int num, String sendTimeEnd, int days) {
        for (Coupon other : coupons) {
            if (other.providerId.equals(providerId)) {
                other.shelved = false;
            }
        }
        Coupon c = new Coupon();
        c.id = newId("k");
        c.providerId = providerId;
        c.name = name;
        c.par = par;
        c.amountLimit = limit;
        c.num = num;
        c.sendTimeEnd = sendTimeEnd;
        c.validityDays = days;
        coupons.add(c);
        return c;
    }

    /** A user's claim of a coupon (usable for the coupon's validity days from now). */
    CouponDetail newDetail(String userId, Coupon c) {
        CouponDetail d = new CouponDetail();
        d.id = newId("d");
        d.couponId = c.id;
        d.userId = userId;
        d.claimedAt = System.currentTimeMillis();
        d.validUntil = d.claimedAt + c.validityDays * 86400000L;
        details.add(d);
        c.claimed++;
        return d;
    }

    /** The buyer's review of an order; the order becomes evaluated ("5"). */
    Eval newEval(Order o, String content, double speed, double attitude, double quality) {
        Eval e = new Eval();
        e.orderId = o.id;
        e.userId = o.userId;
        e.serviceUserId = o.serviceUserId;
        e.content = content;
        e.speed = speed;
        e.attitude = attitude;
        e.quality = quality;
        e.time = System.currentTimeMillis();
        evals.add(e);
        o.status = "5";
        return e;
    }

    Account newAccount(String userId, String type, String name, String code) {
        Account a = new Account();
        a.id = newId("b");
        a.userId = userId;
        a.type = type;
        a.name = name;
        a.code = code;
        accounts.add(a);
        return a;
    }

    Comment newComment(Post p, String userId, String content, String replyedUserId) {
        Comment c = new Comment();
        c.id = newId("c");
        c.userId = userId;
        c.content = content;
        c.replyedUserId = replyedUserId;
        c.time = System.currentTimeMillis();
        p.comments.add(c);
        return c;
    }

    /** Keeps the uploaded pictures of a post with their sizes. */
    void addPictures(Post p, List<BackendServer.Part> files) {
        for (BackendServer.Part part : files) {
            Picture pic = new Picture();
            pic.path = saveUpload(part);
            int[] size = imageSize(pic.path);
            pic.width = size[0];
            pic.height = size[1];
            p.pictures.add(pic);
        }
    }

    // ---------------------------------------------------------------- what an order's events leave

    /** Placing: the provider is told of the new order, the buyer that it was sent. */
    void placed(Order o) {
        addMsg(o.serviceUserId, "1", "您有新的订单：" + o.industryName + "，上门时间" + o.doorTime + "，请及时接单", o.id, o.userId, "2");
        addMsg(o.userId, "1", "订单已提交：" + o.industryName + "，等待服务者接单", o.id, o.serviceUserId, "1");
    }

    /** The provider accepted: the buyer is told when the provider comes. */
    void accepted(Order o) {
        User p = user(o.serviceUserId);
        addMsg(o.userId, "1", p.nickName() + "已接单，将于" + o.doorTime + "上门服务", o.id, p.id, "1");
    }

    /** The buyer cancelled an order not yet accepted; why is "" or "，原因：…". */
    void cancelled(Order o, String why) {
        addMsg(o.serviceUserId, "1", "订单已被买家取消（" + o.industryName + "）" + why, o.id, o.userId, "2");
        addMsg(o.userId, "1", "您已取消订单（" + o.industryName + "）", o.id, o.serviceUserId, "1");
    }

    /**
     * The buyer paid o.shouldAmount (by o.paymentMethod: "3" wallet, else Alipay): the buyer's
     * expense (taken from the wallet when fromWallet), the provider's income, both sides' messages.
     */
    void paid(Order o, boolean fromWallet) {
        User buyer = user(o.userId);
        User provider = user(o.serviceUserId);
        double should = parse(o.shouldAmount);
        String style = "3".equals(o.paymentMethod) ? "余额" : "支付宝";
        Bill out = addBill(buyer.id, "2", "1", style, -should, fromWallet);
        out.receiverName = provider.nickName();
        out.industryName = o.industryName;
        Bill in = addBill(provider.id, "1", "1", style, should, true);
        in.payerName = buyer.nickName();
        in.industryName = o.industryName;
        addMsg(buyer.id, "2", "您已支付订单（" + o.industryName + "）" + o.shouldAmount + "元", o.id, provider.id, "1");
        addMsg(provider.id, "2", buyer.nickName() + "已支付订单（" + o.industryName + "）" + o.shouldAmount + "元", o.id, buyer.id, "2");
    }

    /** The provider finished: the buyer is asked for a review. */
    void completed(Order o) {
        addMsg(o.userId, "1", "订单已完成（" + o.industryName + "），请对本次服务进行评价", o.id, o.serviceUserId, "1");
    }

    /** A registration with a referrer: the referrer's reward bill and message. */
    void referred(User u, User ref) {
        u.referrerPhone = ref.phone;
        double reward = parse(data.str("referrerReward"));
        addBill(ref.id, "1", "4", "推荐好友", reward, true).payerName = u.nickName();
        addMsg(ref.id, "3", "您推荐的好友" + u.nickName() + "已注册，奖励" + money(reward) + "元已存入钱包", null, u.id, "1");
    }

    Post newPost(String userId, String content, double lat, double lng) {
        Post p = new Post();
        p.id = newId("s");
        p.userId = userId;
        p.content = content == null ? "" : content;
        p.lat = lat;
        p.lng = lng;
        p.time = System.currentTimeMillis();
        posts.add(p);
        return p;
    }

    Msg addMsg(String userId, String bigType, String content, String orderId, String otherUserId, String side) {
        Msg m = new Msg();
        m.id = newId("m");
        m.userId = userId;
        m.bigType = bigType;
        m.content = content;
        m.time = System.currentTimeMillis();
        m.orderId = orderId;
        m.otherUserId = otherUserId;
        m.side = side;
        msgs.add(m);
        return m;
    }

    Bill addBill(String userId, String billType, String tradingType, String styleName, double amount, boolean fromWallet) {
        Bill b = new Bill();
        b.id = newId("w");
        b.userId = userId;
        b.billType = billType;
        b.tradingType = tradingType;
        b.styleName = styleName;
        b.amount = amount;
        b.fromWallet = fromWallet;
        b.time = System.currentTimeMillis();
        bills.add(b);
        return b;
    }

    /** Keeps an uploaded file in memory; returns its path (served under base + path). */
    String saveUpload(BackendServer.Part p) {
        String ext = "";
        int dot = p.filename == null ? -1 : p.filename.lastIndexOf('.');
        if (dot >= 0 && dot < p.filename.length() - 1) {
            ext = p.filename.substring(dot).toLowerCase(Locale.US);
        }
        Upload u = new Upload();
        u.path = "upload/" + newId("f") + ext;
        u.bytes = p.bytes;
        String type = p.contentType;
        if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
            if (ext.equals(".png")) {
                type = "image/png";
            } else if (ext.equals(".jpg") || ext.equals(".jpeg")) {
                type = "image/jpeg";
            } else if (ext.equals(".amr")) {
                type = "audio/amr";
            } else {
                type = "application/octet-stream";
            }
        }
        u.contentType = type;
        uploads.put(u.path, u);
        return u.path;
    }

    /** Size of an uploaded image, {0,0} when it is not one the JDK can read. */
    int[] imageSize(String path) {
        Upload u = uploads.get(path);
        if (u != null) {
            try {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(u.bytes));
                if (img != null) {
                    return new int[]{img.getWidth(), img.getHeight()};
                }
            } catch (IOException | RuntimeException e) {
                // not an image
            }
        }
        return new int[]{0, 0};
    }

    String newCheckCode(String phone) {
        // The code is only stored in memory and no SMS is sent. A test reads it back through
        // lastCheckCode, and a second request for the same phone replaces the first code.
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        checkCodes.put(phone, code);
        return code;
    }

    // ---------------------------------------------------------------- lookups

    User needUser(String id) {
        User u = id == null ? null : user(id);
        if (u == null) {
            throw new BackendServer.Fail("2003", "用户不存在");
        }
        return u;
    }

    Order needOrder(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        throw new BackendServer.Fail("5001", "订单不存在");
    }

    Addr addr(String id) {
        for (Addr a : addrs) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (c.id.equals(id) && !c.deleted) {
                return c;
            }
        }
        return null;
    }

    CouponDetail detail(String id) {
        for (CouponDetail d : details) {
            if (d.id.equals(id) && !d.deleted) {
                return d;
            }
        }
        return null;
    }

    Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The provider's coupon being handed out now, or null. */
    Coupon issuingCoupon(String providerId) {
        for (Coupon c : coupons) {
            if (c.providerId.equals(providerId) && !c.deleted && c.shelved && "0".equals(couponStatus(c))) {
                return c;
            }
        }
        return null;
    }

    /** Whether a user has claimed a coupon (a claim counts even after it is deleted). */
    boolean hasClaimed(String userId, Coupon c) {
        for (CouponDetail d : details) {
            if (d.couponId.equals(c.id) && d.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** 0 active, 1 sending period over, 2 all handed out. */
    String couponStatus(Coupon c) {
        if (today().compareTo(c.sendTimeEnd) > 0) {
            return "1";
        }
        if (c.claimed >= c.num) {
            return "2";
        }
        return "0";
    }

    /** Claimed coupon: 0 usable, 1 used, 2 expired. */
    String detailStatus(CouponDetail d) {
        if (d.used) {
            return "1";
        }
        return System.currentTimeMillis() > d.validUntil ? "2" : "0";
    }

    /** "0" = has a coupon on offer (the app's convention), "1" = none. */
    String ifHaveCoupons(User u) {
        return issuingCoupon(u.id) != null ? "0" : "1";
    }

    /** 0 none, 1 personal certified, 2 merchant certified. */
    String certLevel(User u) {
        if ("5".equals(u.merchantStatus)) {
            return "2";
        }
        if ("2".equals(u.personalStatus)) {
            return "1";
        }
        return "0";
    }

    // ---------------------------------------------------------------- wallet

    double income(User u) {
        double sum = 0;
        for (Bill b : bills) {
            if (b.userId.equals(u.id) && "1".equals(b.billType)) {
                sum += b.amount;
            }
        }
        return sum;
    }

    double expenditure(User u) {
        double sum = 0;
        for (Bill b : bills) {
            if (b.userId.equals(u.id) && "2".equals(b.billType) && !"2".equals(b.tradingType)) {
                sum -= b.amount;
            }
        }
        return sum;
    }

    double fetched(User u) {
        double sum = 0;
        for (Bill b : bills) {
            if (b.userId.equals(u.id) && "2".equals(b.tradingType)) {
                sum -= b.amount;
            }
        }
        return sum;
    }

    double balance(User u) {
        double sum = u.seedBalance;
        for (Bill b : bills) {
            if (b.userId.equals(u.id) && ("1".equals(b.billType) || b.fromWallet)) {
                sum += b.amount;
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    // ---------------------------------------------------------------- views shared by endpoints

    /** The v2 UserInfo the app caches after login/register. */
    Map<String, Object> userInfo(User u) {
        Map<String, Object> m = BackendServer.J.o(
                "loginUserId", u.id,
                "userPhone", u.phone,
                "nickName", u.nickName(),
                "sex", u.sex,
                "ageGroup", u.ageGroup,
                "smallHeadIcon", url(u.headIcon),
                "headIcon", url(u.headIcon),
                "userType", u.userType,
                "personalDesc", u.personalDesc,
                "serviceRadius", Integer.valueOf(parseInt(u.serviceRadius)),
                "certLevel", certLevel(u),
                "ifHaveCoupons", ifHaveCoupons(u),
                "workStatus", u.workStatus,
                "warnFlag", u.warnFlag,
                "warnType", u.warnType,
                "orderTimeout", data.str("orderTimeout"),
                "reminderTimeout", data.str("reminderTimeout"),
                "rongYunToken", "rong-" + u.phone,
                "userName", u.userName,
                "certificateNo", u.certificateNo,
                "companyName", u.companyName,
                "personalStatus", u.personalStatus,
                "merchantStatus", u.merchantStatus);
        m.put("industryList", services(u, true));
        m.put("wallImgs", wall(u));
        return m;
    }

    /** The v2 photo wall (ImageInfo) of a user. */
    List<Object> wall(User u) {
        List<Object> wall = new ArrayList<Object>();
        for (int i = 0; i < u.wallImgs.size(); i++) {
            wall.add(BackendServer.J.o("imgId", u.id + "-" + i, "serialNum", String.valueOf(i + 1), "imgPath", url(u.wallImgs.get(i))));
        }
        return wall;
    }

    List<Object> services(User u, boolean withPrice) {
        List<Object> list = new ArrayList<Object>();
        for (Service s : u.services) {
            if (withPrice) {
                list.add(BackendServer.J.o("userInduRelId", s.relId, "industryId", s.industryId,
                        "industryName", s.industryName, "price", s.price, "unit", s.unit));
            } else {
                list.add(BackendServer.J.o("industryId", s.industryId, "industryName", s.industryName));
            }
        }
        return list;
    }

    /** Absolute URL of a stored path ("" stays ""). */
    String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http") ? path : base + path;
    }

    // ---------------------------------------------------------------- helpers

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double parse(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail("1002", "金额格式不正确");
        }
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static long distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t));
    }

    static String format(String pattern, long t) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }

    static String today() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    static String day(int daysFromNow) {
        return format("yyyy-MM-dd", System.currentTimeMillis() + daysFromNow * 86400000L);
    }

    // ================================================================ the data file

    static Data loadData() {
        File dir = new File(System.getProperty("backend.dir", "stubs/server/backend"));
        try {
            String json = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
            byte[] image = Files.readAllBytes(new File(dir, "image.png").toPath());
            return new Data(JsonParser.parseString(json).getAsJsonObject(), image);
        } catch (IOException e) {
            throw new IllegalStateException("backend data not found in " + dir.getAbsolutePath(), e);
        }
    }

    /** What no app call creates: catalogue, hot words, settings, markets, pages, the image. */
    static final class Data {
        final JsonObject root;
        final byte[] image;
        final List<Category> categories = new ArrayList<Category>();

        static final class Category {
            String name;
            String imgPath;
            String leftIconCode;
            final List<Industry> children = new ArrayList<Industry>();
        }

        static final class Industry {
            String id;
            String name;
            String unit;
            Category parent;
            final List<String> projects = new ArrayList<String>();
        }

        Data(JsonObject root, byte[] image) {
            this.root = root;
            this.image = image;
            for (JsonElement ce : root.getAsJsonArray("industries")) {
                JsonObject co = ce.getAsJsonObject();
                Category c = new Category();
                c.name = co.get("industryName").getAsString();
                c.imgPath = co.get("industryImgPath").getAsString();
                c.leftIconCode = co.get("leftIconCode").getAsString();
                for (JsonElement ie : co.getAsJsonArray("child")) {
                    JsonObject io = ie.getAsJsonObject();
                    Industry i = new Industry();
                    i.id = io.get("industryId").getAsString();
                    i.name = io.get("industryName").getAsString();
                    i.unit = io.get("unit").getAsString();
                    i.parent = c;
                    if (io.has("projects")) {
                        for (JsonElement p : io.getAsJsonArray("projects")) {
                            i.projects.add(p.getAsString());
                        }
                    }
                    c.children.add(i);
                }
                categories.add(c);
            }
        }

        Industry industry(String id) {
            for (Category c : categories) {
                for (Industry i : c.children) {
                    if (i.id.equals(id)) {
                        return i;
                    }
                }
            }
            return null;
        }

        String str(String key) {
            JsonElement e = root.get(key);
            return e == null ? "" : e.getAsString();
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<String>();
            JsonArray a = root.getAsJsonArray(key);
            if (a != null) {
                for (JsonElement e : a) {
                    out.add(e.getAsString());
                }
            }
            return out;
        }

        String page(String name) {
            JsonObject pages = root.getAsJsonObject("pages");
            JsonElement e = pages == null ? null : pages.get(name);
            return e == null ? null : e.getAsString();
        }

        byte[] image() {
            return image;
        }
    }
}
