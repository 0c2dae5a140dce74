package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.J;
import backend.BackendServer.Req;
import backend.Store.Coupon;
import backend.Store.Msg;
import backend.Store.Order;
import backend.Store.Service;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
                        "service_status", m.workStatus, "remark_name", remark(st, viewer, m),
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
                double lat = r.dbl("lat", u.lat);
                double lng = r.dbl("lng", u.lng);
                List<Object> rows = new ArrayList<Object>();
                for (String key : st.focus) {
                    String[] p = key.split("\\|");
                    if (p[0].equals(u.id)) {
                        rows.add(contact(st, st.user(p[1]), u.id, lat, lng));
                    }
                }
                return J.o("dataInfo", rows, "pageInfo", pageInfo(1, 1));
            }
        });

        v1.put("/user/getFocusMeList", new Handler() {
            public Object handle(Req r) {
                token(r, "merchant_id");
                User m = st.needUser(r.str("merchant_id"));
                List<Object> rows = new ArrayList<Object>();
                for (String key : st.focus) {
                    String[] p = key.split("\\|");
                    if (p[1].equals(m.id)) {
                        rows.add(contact(st, st.user(p[0]), m.id, m.lat, m.lng));
                    }
                }
                return J.o("dataInfo", rows, "pageInfo", pageInfo(1, 1));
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
                int page = Math.max(1, r.intOr("pageCode", 1));
                int size = Math.max(1, r.intOr("pageSize", 20));
                int from = Math.min(all.size(), (page - 1) * size);
                List<Object> rows = new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
                return J.o("dataInfo", rows, "pageInfo", pageInfo(page, (all.size() + size - 1) / size));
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
                if (r.opt("service_radius").matches("[0-3]")) {
                    m.serviceRadius = r.opt("service_radius");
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
                List<Object> hot = new ArrayList<Object>();
                for (String id : st.data.list("hotIndustryIds")) {
                    Store.Data.Industry i = st.data.industry(id);
                    if (i != null) {
                        hot.add(J.o("industry_id", i.id, "industry_name", i.name));
                    }
                }
                List<Object> words = new ArrayList<Object>();
                for (String w : st.data.list("hotKeywords")) {
                    words.add(J.o("keyword", w));
                }
                return J.o("dataInfo", groups, "industryList", hot, "keywordList", words);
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
                User u = st.needUser(r.str("user_id"));
                String code = r.need("account_code");
                for (Store.Account a : st.accountsOf(u.id)) {
                    if (a.code.equals(code)) {
                        throw new Fail("7001", "该账号已绑定");
                    }
                }
                Store.Account a = new Store.Account();
                a.id = st.newId("b");
                a.userId = u.id;
                a.type = r.opt("account_type").isEmpty() ? "1" : r.opt("account_type");
                a.name = r.need("account_name");
                a.code = code;
                st.accounts.add(a);
                return null;
            }
        });

        v1.put("/user/updateNewPwd", new Handler() {
            public Object handle(Req r) {
                token(r, "user_phone");
                User u = st.userByPhone(r.need("user_phone"));
                if (u == null) {
                    throw new Fail("2003", "该用户不存在");
                }
                if (!u.passwordMd5.equalsIgnoreCase(r.opt("old_pwd"))) {
                    throw new Fail("2002", "原密码错误");
                }
                u.passwordMd5 = r.need("new_pwd");
                return null;
            }
        });

        v1.put("/user/applyCash", new Handler() {
            public Object handle(Req r) {
                token(r, "user_id");
                User u = st.needUser(r.str("user_id"));
                OrderApi.withdraw(st, u, r.opt("amount"), r.opt("account_no"));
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

    static String industries(User u) {
        StringBuilder sb = new StringBuilder();
        for (Service s : u.services) {
            sb.append(sb.length() == 0 ? "" : "/").append(s.industryName);
        }
        return sb.toString();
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
                "service_status", u.workStatus, "if_face_pay", "0", "merchant_phone", merchantPhone(u),
                "service_radius", u.serviceRadius, "merchant_latitude", String.valueOf(u.lat),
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
