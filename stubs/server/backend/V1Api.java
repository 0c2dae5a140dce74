/*
 * Fills a path-to-handler map with in-memory imitations of v1 form endpoints, each an anonymous
 * Handler working on the one Store passed to register. Most handlers first call token, which joins
 * the named form values in the given order and compares their tokenHash with the token field. They
 * then look up users or orders through the Store, change its collections or records in place, and
 * return either null or a nested map built with J.o. Failures are thrown as Fail with a code and
 * message. The static helpers below build the page info and the contact, coupon, order and message
 * rows that several handlers share.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.J;
import backend.BackendServer.Page;
import backend.BackendServer.Req;
import backend.Store.Coupon;
import backend.Store.CouponDetail;
import backend.Store.Msg;
import backend.Store.Order;
import backend.Store.Service;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The 25 v1 (NI) endpoints: snake_case form fields, token = tokenHash of the fields each
 * RequestNetDataUtils method hashes, answers {"optInfo":{...}, named parts}. merchant_id is the
 * provider's user id.
 */
final class V1Api {

    private V1Api() {
    }

    static void register(Map<String, Handler> v1, final Store st) {

        v1.put("/merchant/modifyRemarks", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id", "merchant_id");
                User u = st.needUser(r.str("user_id"));
                User m = st.needUser(r.str("merchant_id"));
                String name = r.need("nick_name");
                st.remarks.put(u.id + "|" + m.id, name);
                return null;
            }
        });

        v1.put("/merchant/getMerchantInfo", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id");
                User m = st.needUser(r.str("merchant_id"));
                String viewer = r.opt("user_id");
                Map<String, Object> info = J.o("user_id", m.id, "user_name", m.nickName(), "nick_name", m.nickName(),
                        "user_type", m.userType, "head_icon", st.url(m.headIcon), "sex", m.sex, "age", m.ageGroup,
                        "merchant_id", m.id, "merchant_name", m.companyName.isEmpty() ? m.nickName() : m.companyName,
                        "company_name", m.companyName, "merchant_level", st.certLevel(m),
                        "merchant_phone", merchantPhone(m), "merchant_addr", merchantAddr(m),
                        "industry_name", industries(m), "introduction", m.personalDesc,
                        "service_status", serviceStatus(m), "remark_name", remark(st, viewer, m),
                        "if_face_pay", "0", "if_have_coupons", st.ifHaveCoupons(m),
                        "if_focus", st.focus.contains(viewer + "|" + m.id) ? "0" : "1");
                List<Object> projects = new ArrayList<Object>();
                for (Service s : m.services) {
                    projects.add(J.o("category_id", s.industryId, "category_name", s.industryName));
                }
                List<Object> imgs = new ArrayList<Object>();
                for (int i = 0; i < m.wallImgs.size(); i++) {
                    imgs.add(J.o("img_id", m.id + "-" + i, "img_path", st.url(m.wallImgs.get(i)), "serial_num", String.valueOf(i + 1)));
                }
                return J.o("merchantInfo", info, "servicePorjectList", projects, "imgInfo", imgs);
            }
        });

        v1.put("/merchant/optFocus", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id", "merchant_id", "opt_type");
                User u = st.needUser(r.str("user_id"));
                User m = st.needUser(r.str("merchant_id"));
                if (u == m) {
                    throw new Fail("4101", "不能关注自己");
                }
                String key = u.id + "|" + m.id;
                if ("0".equals(r.opt("opt_type"))) {
                    if (!st.focus.add(key)) {
                        throw new Fail("4102", "您已关注此商家");
                    }
                } else if (!st.focus.remove(key)) {
                    throw new Fail("4103", "您未关注此商家");
                }
                return null;
            }
        });

        v1.put("/order/quickPayOrderByWallet", new Handler() {
            public Object handle(Req r) {
                token(r, "order_id");
                Order o = st.needOrder(r.str("order_id"));
                OrderApi.payByWallet(st, o, r.need("total_amount"), OrderApi.checkPayment(st, o,
                        r.opt("coupons_publish_type"), r.opt("coupons_code"), r.opt("total_amount")));
                return null;
            }
        });

        v1.put("/common/searchUserInfo", new Handler() {
            public Object handle(Req r) {
                token(r, "search_content");
                String k = r.need("search_content").toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<Object>();
                for (User u : st.users) {
                    if (u.phone.equals(k) || u.nickName().toLowerCase(Locale.ROOT).contains(k)) {
                        found.add(J.o("user_id", u.id, "user_name", u.nickName(), "nick_name", u.nickName(),
                                "user_type", u.userType, "head_icon", st.url(u.headIcon), "sex", u.sex, "age", u.ageGroup,
                                "merchant_id", u.id, "merchant_level", st.certLevel(u), "industry_name", industries(u),
                                "if_face_pay", "0"));
                    }
                }
                return J.o("userInfo", found);
            }
        });

        v1.put("/user/addStaff", new Handler() {
            public Object handle(Req r) {
                token(r, "boss_user_id", "staff_user_id");
                link(st, r, true);
                return null;
            }
        });

        v1.put("/user/addBoss", new Handler() {
            public Object handle(Req r) {
                token(r, "boss_user_id", "staff_user_id");
                link(st, r, false);
                return null;
            }
        });

        v1.put("/user/getMyFocusList", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                return J.o("dataInfo", linked(st, st.focus, u, true, r.dbl("lat", u.lat), r.dbl("lng", u.lng)),
                        "pageInfo", pageInfo(1, 1));
            }
        });

        v1.put("/user/getFocusMeList", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id");
                User m = st.needUser(r.str("merchant_id"));
                return J.o("dataInfo", linked(st, st.focus, m, false, m.lat, m.lng), "pageInfo", pageInfo(1, 1));
            }
        });

        v1.put("/msg/getMyMsgList", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                String side = r.opt("show_msg_type");
                List<Msg> mine = st.messagesOf(u.id);
                Collections.reverse(mine);
                List<Object> all = new ArrayList<Object>();
                for (Msg m : mine) {
                    if (side.isEmpty() || "0".equals(side) || side.equals(m.side)) {
                        all.add(msgView(st, m));
                    }
                }
                Page p = new Page(all, Math.max(1, r.intOr("pageCode", 1)), Math.max(1, r.intOr("pageSize", 20)));
                return J.o("dataInfo", p.rows, "pageInfo", pageInfo(p.currPage, p.totalPage));
            }
        });

        v1.put("/msg/deleteMsg", new Handler() {
            public Object handle(Req r) {
                token(r, "msg_id");
                for (Msg m : st.msgs) {
                    if (m.id.equals(r.opt("msg_id")) && !m.deleted) {
                        m.deleted = true;
                        return null;
                    }
                }
                throw new Fail("4104", "消息不存在");
            }
        });

        v1.put("/coupons/deleteMerchantCoupons", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_coupons_id");
                Coupon c = st.coupon(r.opt("merchant_coupons_id"));
                if (c == null) {
                    throw new Fail("6010", "优惠券不存在");
                }
                c.deleted = true;
                return null;
            }
        });

        v1.put("/updateUser/updateUserBaseInfo", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                if (r.str("nick_name") != null && !r.opt("nick_name").trim().isEmpty()) {
                    u.nick = r.opt("nick_name").trim();
                }
                if ("1".equals(r.str("sex")) || "2".equals(r.str("sex"))) {
                    u.sex = r.str("sex");
                }
                if (r.str("birthday") != null) {
                    u.birthday = r.str("birthday");
                }
                if (r.str("personal_desc") != null) {
                    u.personalDesc = r.str("personal_desc");
                }
                return null;
            }
        });

        v1.put("/updateUser/updateMerchantInfo", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id", "industry_id", "telephone");
                User m = st.needUser(r.str("merchant_id"));
                if (st.data.industry(r.need("industry_id")) == null) {
                    throw new Fail("4001", "行业不存在");
                }
                for (String k : new String[]{"industry_id", "telephone", "service_project", "introduction", "market_info",
                        "address", "addr_type", "payment_type"}) {
                    m.merchant.put(k, r.opt(k));
                }
                if (r.opt("service_radius").matches("[1-4]")) {
                    m.serviceRadius = String.valueOf(V2_RADIUS.charAt(Integer.parseInt(r.opt("service_radius")) - 1));
                }
                AccountApi.position(m, r);
                return null;
            }
        });

        v1.put("/updateUser/updateHeadImg", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                st.needUser(r.str("user_id")).headIcon = st.saveUpload(image(r));
                return null;
            }
        });

        v1.put("/updateUser/updateBackGroundWallImg", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                st.needUser(r.str("user_id")).backgroundImg = st.saveUpload(image(r));
                return null;
            }
        });

        v1.put("/updateUser/addBackWallImg", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                if (u.wallImgs.size() >= 3) {
                    throw new Fail("4105", "照片墙最多3张");
                }
                u.wallImgs.add(st.saveUpload(image(r)));
                return null;
            }
        });

        v1.put("/updateUser/deleteBackWallImg", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                String id = r.opt("img_id");
                int i = id.startsWith(u.id + "-") ? Integer.parseInt(id.substring(u.id.length() + 1)) : -1;
                if (i < 0 || i >= u.wallImgs.size()) {
                    throw new Fail("4106", "图片不存在");
                }
                u.wallImgs.remove(i);
                return null;
            }
        });

        v1.put("/common/getCooperationMarketList", new Handler() {
            public Object handle(Req r) {
                List<Object> rows = new ArrayList<Object>();
                for (com.google.gson.JsonElement e : st.data.root.getAsJsonArray("markets")) {
                    com.google.gson.JsonObject o = e.getAsJsonObject();
                    rows.add(J.o("market_id", o.get("market_id").getAsString(), "market_name", o.get("market_name").getAsString()));
                }
                return J.o("dataInfo", rows);
            }
        });

        v1.put("/merchant/checkToBeMerchant", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                if ("4".equals(u.merchantStatus)) {
                    throw new Fail("4003", "提交审核中");
                }
                if (!"5".equals(u.merchantStatus)) {
                    throw new Fail("4001", "您不是申请状态");
                }
                return null;
            }
        });

        v1.put("/common/getIndustryList", new Handler() {
            public Object handle(Req r) {
                List<Object> groups = new ArrayList<Object>();
                int n = 0;
                for (Store.Data.Category c : st.data.categories) {
                    List<Object> children = new ArrayList<Object>();
                    for (Store.Data.Industry i : c.children) {
                        children.add(J.o("industry_id", i.id, "industry_name", i.name));
                    }
                    Map<String, Object> g = J.o("parent_id", String.valueOf(++n), "parent_industry_name", c.name);
                    g.put("industryList", children);
                    groups.add(g);
                }
                return J.o("dataInfo", groups, "industryList", ServiceApi.hotIndustries(st, "industry_id", "industry_name"),
                        "keywordList", ServiceApi.hotKeywords(st));
            }
        });

        v1.put("/common/getServiceProjectList", new Handler() {
            public Object handle(Req r) {
                token(r, "industry_id");
                Store.Data.Industry i = st.data.industry(r.need("industry_id"));
                if (i == null) {
                    throw new Fail("4001", "行业不存在");
                }
                List<Object> rows = new ArrayList<Object>();
                for (int k = 0; k < i.projects.size(); k++) {
                    rows.add(J.o("category_id", i.id + "-" + (k + 1), "category_name", i.projects.get(k)));
                }
                return J.o("dataInfo", rows);
            }
        });

        v1.put("/user/loginOut", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                st.needUser(r.str("user_id")).online = false;
                return null;
            }
        });

        v1.put("/user/addBoundAccount", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                OrderApi.bindAccount(st, st.needUser(r.str("user_id")), r, "account_type", "account_name", "account_code");
                return null;
            }
        });

        v1.put("/user/updateNewPwd", new Handler() {
            public Object handle(Req r) {
                token(r, "user_phone");
                AccountApi.changePassword(st, r, "user_phone", "old_pwd", "new_pwd");
                return null;
            }
        });

        v1.put("/user/applyCash", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                OrderApi.withdraw(st, u, r.opt("amount"), r.opt("account_no"));
                // WithdrawToAlipayDialog counts only 7100 as success
                return J.o("optInfo", J.o("retCode", "7100", "retDesc", "操作成功"));
            }
        });

        // ------------------------------------------------------------ calls the v1 screens make once their
        // requests are joined (quick pay, merchant coupons, dashboard, staff, my orders, referrals, talks)

        v1.put("/user/getMyStaffList", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                return J.o("dataInfo", linked(st, st.staffLinks, u, true, u.lat, u.lng));
            }
        });

        v1.put("/user/getMyBossList", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                return J.o("dataInfo", linked(st, st.staffLinks, u, false, u.lat, u.lng));
            }
        });

        v1.put("/order/addQuickPayOrder", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id", "merchant_user_id");
                User u = st.needUser(r.str("user_id"));
                User m = st.needUser(r.str("merchant_user_id"));
                if (u == m) {
                    throw new Fail("5017", "不能向自己付款");
                }
                if (m.services.isEmpty()) {
                    throw new Fail("5018", "该商家未开通服务");
                }
                Order o = st.newOrder(u, m, m.services.get(0), "快捷买单", "", u.phone, u.lat, u.lng, "0", "", "");
                o.status = "2";
                return J.o("orderInfo", J.o("order_id", o.id, "order_no", o.orderNo, "user_id", u.id,
                        "merchant_id", m.id, "merchant_user_id", m.id, "payer_id", u.id, "receiver_id", m.id));
            }
        });

        v1.put("/pay/alipayParamet", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id", "merchant_user_id");
                Order o = st.needOrder(r.str("order_id"));
                if (!o.userId.equals(r.str("user_id"))) {
                    throw new Fail("5019", "只能支付自己的订单");
                }
                CouponDetail d = OrderApi.checkPayment(st, o, r.opt("coupons_publish_type"), r.opt("coupons_code"),
                        r.opt("total_amount"));
                return J.o("alipayInfo", OrderApi.alipayParams(st, o, d, r.need("total_amount")));
            }
        });

        v1.put("/coupons/getMyCouponsList", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                String merchant = r.opt("merchant_id");
                double amount = r.dbl("amount", -1);
                List<Object> rows = new ArrayList<Object>();
                for (CouponDetail d : st.claimedBy(u.id)) {
                    Coupon c = OrderApi.couponOf(st, d);
                    if ("0".equals(st.detailStatus(d)) && (merchant.isEmpty() || merchant.equals(c.providerId))
                            && (amount < 0 || c.amountLimit <= amount + 0.001)) {
                        Map<String, Object> row = couponView(st, c);
                        row.put("detail_id", d.id);
                        row.put("coupons_code", d.id);
                        row.put("validity_time_end", Store.format("yyyy-MM-dd", d.validUntil));
                        rows.add(row);
                    }
                }
                return J.o("dataInfo", rows, "pageInfo", pageInfo(1, 1));
            }
        });

        v1.put("/coupons/getMerchantCouponsPublishList", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id");
                List<Object> rows = new ArrayList<Object>();
                for (Coupon c : st.couponsOf(st.needUser(r.str("merchant_id")).id)) {
                    rows.add(couponView(st, c));
                }
                return J.o("dataInfo", rows, "pageInfo", pageInfo(1, 1));
            }
        });

        v1.put("/coupons/setCouponsShelves", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id", "merchant_coupons_id");
                OrderApi.shelve(st, OrderApi.ownCoupon(st, r.opt("merchant_coupons_id"), r.str("merchant_id")));
                return null;
            }
        });

        v1.put("/coupons/merchantPublishCoupons", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id");
                User m = st.needUser(r.str("merchant_id"));
                if (!"1".equals(m.userType)) {
                    throw new Fail("6001", "请先设置服务项目，成为服务者");
                }
                double par = Store.parse(r.need("coupons_par"));
                int num = Store.parseInt(r.need("coupons_num"));
                String end = OrderApi.date(r.need("send_time_end"));
                int days = Store.parseInt(r.opt("validity_limit"));
                if (days <= 0 && !r.opt("validity_time_end").isEmpty()) {
                    days = (int) ((day(OrderApi.date(r.opt("validity_time_end"))) - day(Store.today())) / 86400000L) + 1;
                }
                OrderApi.checkCoupon(par, num, days, end);
                st.newCoupon(m.id, r.need("coupons_name"), par, Store.parse(r.opt("amount_limit")), num, end, days);
                return null;
            }
        });

        v1.put("/merchant/setMerchantServiceStatus", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id", "service_status");
                User m = st.needUser(r.str("merchant_id"));
                String status = r.opt("service_status");
                if (!"1".equals(status) && !"2".equals(status)) {
                    throw new Fail("1002", "营业状态不正确");
                }
                // v1 1=营业中 2=休息中; v2 workStatus "0"=open "1"=paused
                m.workStatus = "1".equals(status) ? "0" : "1";
                return null;
            }
        });

        v1.put("/merchant/getMerchantIncomeInfo", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                double today = 0;
                for (Store.Bill b : st.billsOf(u.id)) {
                    if ("1".equals(b.billType) && Store.format("yyyy-MM-dd", b.time).equals(Store.today())) {
                        today += b.amount;
                    }
                }
                return J.o("incomeMap", J.o("total_income", Store.money(st.income(u)), "today_income", Store.money(today)));
            }
        });

        v1.put("/order/getMerchantOrderList", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id", "order_status");
                User m = st.needUser(r.str("merchant_id"));
                List<Object> rows = new ArrayList<Object>();
                for (Order o : OrderApi.ordersAs(st, m, false)) {
                    if (inTab(o, r.opt("order_status"), false)) {
                        rows.add(orderView(st, o));
                    }
                }
                return J.o("dataInfo", rows, "pageInfo", pageInfo(1, 1));
            }
        });

        v1.put("/order/getUserOrderList", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id", "order_status");
                User u = st.needUser(r.str("user_id"));
                List<Object> rows = new ArrayList<Object>();
                for (Order o : OrderApi.ordersAs(st, u, true)) {
                    if (inTab(o, r.opt("order_status"), true)) {
                        rows.add(orderView(st, o));
                    }
                }
                return J.o("dataInfo", rows, "pageInfo", pageInfo(1, 1));
            }
        });

        v1.put("/user/getMyReferral", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id", "user_type");
                User u = st.needUser(r.str("user_id"));
                String type = r.opt("user_type");
                int personal = 0;
                int merchants = 0;
                List<Object> all = new ArrayList<Object>();
                for (User x : st.users) {
                    if (!u.phone.equals(x.referrerPhone)) {
                        continue;
                    }
                    boolean isMerchant = "1".equals(x.userType);
                    if (isMerchant) {
                        merchants++;
                    } else {
                        personal++;
                    }
                    if (type.isEmpty() || "0".equals(type) || "2".equals(type) == isMerchant) {
                        all.add(contact(st, x, u.id, u.lat, u.lng));
                    }
                }
                Page p = new Page(all, Math.max(1, r.intOr("currPage", 1)), Math.max(1, r.intOr("pageSize", 15)));
                return J.o("my_referrer_code", u.phone, "referral_personal_num", String.valueOf(personal),
                        "referral_merchant_num", String.valueOf(merchants), "dataInfo", p.rows,
                        "pageInfo", pageInfo(p.currPage, Math.max(1, p.totalPage)));
            }
        });

        v1.put("/talk/getTalkList", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                List<Store.Post> mine = st.postsOf(u.id);
                Collections.reverse(mine);
                List<Object> all = new ArrayList<Object>();
                for (Store.Post p : mine) {
                    List<Object> pics = new ArrayList<Object>();
                    for (int i = 0; i < p.pictures.size(); i++) {
                        pics.add(J.o("square_picture_id", p.id + "-" + i, "information_id", p.id,
                                "picture_path", st.url(p.pictures.get(i).path), "serial_num", String.valueOf(i + 1)));
                    }
                    Map<String, Object> row = J.o("information_id", p.id, "user_id", u.id, "content", p.content,
                            "nickname_flag", "0", "release_time", Store.time(p.time),
                            "praises_num", String.valueOf(p.praisedBy.size()), "comment_num", String.valueOf(p.comments.size()));
                    row.put("pictureList", pics);
                    all.add(row);
                }
                Page p = new Page(all, Math.max(1, r.intOr("currPage", 1)), Math.max(1, r.intOr("pageSize", 15)));
                return J.o("dataInfo", p.rows, "pageInfo", pageInfo(p.currPage, Math.max(1, p.totalPage)));
            }
        });

        Handler talk = new Handler() {
            public Object handle(Req r) {
                token(r, "user_id", "lat", "lng");
                User u = st.needUser(r.str("user_id"));
                Store.Post p = st.newPost(u.id, r.need("content"), r.dbl("lat", u.lat), r.dbl("lng", u.lng));
                st.addPictures(p, r.files);
                return null;
            }
        };
        v1.put("/talk/personalTalkNoPhoto", talk);
        v1.put("/talk/personalTalkWithPhoto", talk);

        v1.put("/user/personalMerToBeEnterpriseMer", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                BackendServer.Part img = null;
                for (BackendServer.Part p : r.files) {
                    img = "license_img".equals(p.name) ? p : img;
                }
                AccountApi.companyCert(st, st.needUser(r.str("user_id")), r, "license_name", "license_no", img);
                return null;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Checks token = tokenHash(concatenation of the named fields), as RequestNetDataUtils builds it. */
    static void token(Req r, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(r.form.get(k));
        }
        if (!String.valueOf(BackendServer.tokenHash(sb.toString())).equals(r.form.get("token"))) {
            throw new Fail("1001", "请求校验失败");
        }
    }

    static BackendServer.Part image(Req r) {
        for (BackendServer.Part p : r.files) {
            if ("img".equals(p.name)) {
                return p;
            }
        }
        throw new Fail("1002", "缺少图片");
    }

    static Map<String, Object> pageInfo(int curr, int total) {
        Map<String, Object> m = J.o();
        m.put("currPage", Integer.valueOf(curr));
        m.put("totalPage", Integer.valueOf(total));
        return m;
    }

    static void link(Store st, Req r, boolean byBoss) {
        User boss = st.needUser(r.str("boss_user_id"));
        User staff = st.needUser(r.str("staff_user_id"));
        if (boss == staff) {
            throw new Fail("4106", "不能添加自己");
        }
        if (!st.staffLinks.add(boss.id + "|" + staff.id)) {
            throw new Fail("4107", "已经添加过了");
        }
        if (byBoss) {
            st.addMsg(staff.id, "1", boss.nickName() + "邀请您成为TA的员工", null, boss.id, "1");
        } else {
            st.addMsg(boss.id, "1", staff.nickName() + "申请成为您的员工", null, staff.id, "2");
        }
    }

    /**
     * The contacts linked to u in a set of "left|right" links: the right sides of u's links when u
     * is on the left (fromLeft: whom a user follows, a boss's staff), else the left sides (who
     * follows a merchant, a staff member's bosses).
     */
    static List<Object> linked(Store st, Set<String> links, User u, boolean fromLeft, double lat, double lng) {
        List<Object> rows = new ArrayList<Object>();
        for (String key : links) {
            String[] p = key.split("\\|");
            if (p[fromLeft ? 0 : 1].equals(u.id)) {
                rows.add(contact(st, st.user(p[fromLeft ? 1 : 0]), u.id, lat, lng));
            }
        }
        return rows;
    }

    /** v1 CouponsInfo of a provider's coupon; send_status "1" while it is the one being handed out. */
    static Map<String, Object> couponView(Store st, Coupon c) {
        User m = st.user(c.providerId);
        return J.o("coupons_id", c.id, "merchant_coupons_id", c.id, "merchant_id", c.providerId,
                "coupons_name", c.name, "coupons_par", Store.money(c.par), "amount_limit", Store.money(c.amountLimit),
                "coupons_num", String.valueOf(c.num), "actual_num", String.valueOf(c.claimed),
                "send_time_end", c.sendTimeEnd, "validity_limit", String.valueOf(c.validityDays),
                "send_status", c.shelved && "0".equals(st.couponStatus(c)) ? "1" : "0",
                "shelves_flag", c.shelved ? "1" : "2", "coupons_publish_type", "2",
                "merchant_user_name", m.nickName(), "merchant_head_icon", st.url(m.headIcon), "merchant_sex", m.sex);
    }

    static long day(String ymd) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ymd).getTime();
        } catch (java.text.ParseException e) {
            throw new Fail("1002", "日期格式不正确");
        }
    }

    /**
     * v1 order tabs: 1 wait accept (the buyer's list: all unfinished), 2 wait pay, 3 wait door (paid
     * too), 4 finished/evaluated, 9 all.
     */
    static boolean inTab(Order o, String tab, boolean buyer) {
        if ("1".equals(tab) && buyer) {
            return "1".equals(o.status) || "2".equals(o.status) || "3".equals(o.status) || "31".equals(o.status);
        }
        if ("1".equals(tab)) {
            return "1".equals(o.status);
        }
        if ("2".equals(tab)) {
            return "2".equals(o.status);
        }
        if ("3".equals(tab)) {
            return "3".equals(o.status) || "31".equals(o.status);
        }
        if ("4".equals(tab)) {
            return "4".equals(o.status) || "5".equals(o.status);
        }
        return true;
    }

    /** v1 OrderInfo: the order with both sides. */
    static Map<String, Object> orderView(Store st, Order o) {
        User u = st.user(o.userId);
        User m = st.user(o.serviceUserId);
        return J.o("order_id", o.id, "order_no", o.orderNo, "order_status", o.status,
                "order_status_name", OrderApi.statusName(o.status), "cancel_status", o.cancelStatus,
                "amount", o.amount, "order_address", o.address, "address", o.address, "order_phone", o.orderPhone,
                "create_time", Store.time(o.createdAt), "door_time", o.doorTime, "payment_method", o.paymentMethod,
                "industry_id", o.industryId, "industry_name", o.industryName,
                "user_id", u.id, "user_nick_name", u.nickName(), "user_sex", u.sex, "user_age", u.ageGroup,
                "user_head_icon", st.url(u.headIcon), "merchant_id", m.id, "merchant_user_id", m.id,
                "merchant_user_type", m.userType, "remark_name", remark(st, u.id, m).isEmpty() ? m.nickName() : remark(st, u.id, m),
                "merchant_user_name", m.nickName(), "merchant_name", m.nickName(), "merchant_sex", m.sex,
                "merchant_age", m.ageGroup, "merchant_head_icon", st.url(m.headIcon), "merchant_phone", merchantPhone(m),
                "merchant_level", st.certLevel(m), "if_have_coupons", st.ifHaveCoupons(m), "if_face_pay", "0");
    }

    static String industries(User u) {
        StringBuilder sb = new StringBuilder();
        for (Service s : u.services) {
            sb.append(sb.length() == 0 ? "" : "/").append(s.industryName);
        }
        return sb.toString();
    }

    /** v1 service_radius 1=1km 2=3km 3=5km 4=unlimited, as the v2 serviceRadius at that place ("1"=1km "3"=3km "2"=5km "0"=any). */
    static final String V2_RADIUS = "1320";

    /** v1 service_status 1=营业中 2=休息中 from v2 workStatus "0"=open "1"=paused. */
    static String serviceStatus(User m) {
        return "1".equals(m.workStatus) ? "2" : "1";
    }

    static String merchantPhone(User m) {
        String t = m.merchant.get("telephone");
        return t == null || t.isEmpty() ? m.phone : t;
    }

    static String merchantAddr(User m) {
        String a = m.merchant.get("address");
        return a == null || a.isEmpty() ? m.companyAddress : a;
    }

    static String remark(Store st, String viewer, User m) {
        String name = st.remarks.get(viewer + "|" + m.id);
        return name == null ? "" : name;
    }

    /** A follow-list row; group_id is the first letter of the shown name (A-Z, else #). */
    static Map<String, Object> contact(Store st, User u, String viewer, double lat, double lng) {
        String name = remark(st, viewer, u).isEmpty() ? u.nickName() : remark(st, viewer, u);
        char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        String group = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        return J.o("user_id", u.id, "nick_name", u.nickName(), "user_name", u.nickName(), "user_phone", u.phone,
                "sex", u.sex, "age", u.ageGroup, "head_icon", st.url(u.headIcon), "personal_desc", u.personalDesc,
                "user_type", u.userType, "merchant_id", u.id, "industry_id", u.services.isEmpty() ? "" : u.services.get(0).industryId,
                "industry_name", industries(u), "introduction", u.personalDesc, "merchant_level", st.certLevel(u),
                "service_status", serviceStatus(u), "if_face_pay", "0", "merchant_phone", merchantPhone(u),
                "service_radius", String.valueOf(V2_RADIUS.indexOf(u.serviceRadius) + 1), "merchant_latitude", String.valueOf(u.lat),
                "merchant_longitude", String.valueOf(u.lng), "distance", String.valueOf(Store.distance(lat, lng, u.lat, u.lng)),
                "remark_name", remark(st, viewer, u), "group_id", group, "if_have_coupons", st.ifHaveCoupons(u));
    }

    /** v1 MessageInfo: order messages (relation_type 1) carry the order and the other party. */
    static Map<String, Object> msgView(Store st, Msg m) {
        User other = m.otherUserId == null ? null : st.user(m.otherUserId);
        Order o = null;
        if (m.orderId != null) {
            for (Order x : st.orders) {
                if (x.id.equals(m.orderId)) {
                    o = x;
                }
            }
        }
        return J.o("msg_id", m.id, "status", "0", "receive_user_id", m.userId,
                "send_user_id", other == null ? "" : other.id,
                "user_id", other == null ? "" : other.id, "nick_name", other == null ? "" : other.nickName(),
                "user_name", other == null ? "" : other.nickName(), "sex", other == null ? "" : other.sex,
                "age", other == null ? "" : other.ageGroup, "head_icon", other == null ? "" : st.url(other.headIcon),
                "user_type", other == null ? "" : other.userType,
                "if_have_coupons", other == null ? "1" : st.ifHaveCoupons(other),
                "industry_name", o == null ? "" : o.industryName,
                "relation_type", o == null ? "2" : "1", "relation_id", o == null ? "" : o.id,
                "relation_content", m.content, "order_status", o == null ? "" : o.status,
                "create_time", Store.time(m.time), "update_time", Store.time(m.time));
    }
}
