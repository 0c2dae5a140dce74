package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.J;
import backend.BackendServer.Page;
import backend.BackendServer.Part;
import backend.BackendServer.Req;
import backend.Store.Addr;
import backend.Store.Msg;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** v2 account endpoints: sign-up, login, profile, settings, certification, addresses, messages, referrals. */
final class AccountApi {

    private AccountApi() {
    }

    static void register(Map<String, Handler> v2, final Store st) {

        v2.put("user/getUserCount", new Handler() {
            public Object handle(Req r) {
                return J.o("userCount", String.valueOf(st.users.size()), "loginImg", st.data.str("loginImg"));
            }
        });

        v2.put("user/phoneValidator", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r.need("userPhone"));
                if (st.userByPhone(phone) != null) {
                    throw new Fail("3003", "该手机号已注册");
                }
                return null;
            }
        });

        v2.put("user/getCheckCode", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r.need("userPhone"));
                boolean registered = st.userByPhone(phone) != null;
                if ("1".equals(r.opt("optType")) && registered) {
                    throw new Fail("3003", "该手机号已注册");
                }
                if (!"1".equals(r.opt("optType")) && !registered) {
                    throw new Fail("2003", "该手机号未注册");
                }
                st.newCheckCode(phone);
                return null;
            }
        });

        v2.put("user/register", new Handler() {
            public Object handle(Req r) {
                String phone = phone(r.need("userPhone"));
                if (st.userByPhone(phone) != null) {
                    throw new Fail("3003", "该手机号已注册");
                }
                String nick = r.need("nickName");
                String password = r.need("password");
                String referrer = r.opt("referrerPhone").trim();
                User ref = null;
                if (!referrer.isEmpty()) {
                    ref = st.userByPhone(referrer);
                    if (ref == null) {
                        throw new Fail("2005", "推荐人手机号未注册");
                    }
                }
                useCheckCode(st, phone, r.opt("checkCode"));
                User u = st.newUser(phone, password, nick, r.opt("sex"));
                u.deviceId = r.opt("deviceId");
                u.online = true;
                position(u, r);
                st.addMsg(u.id, "1", "欢迎加入！设置服务项目后，附近的人就能找到您。", null, null, "1");
                if (ref != null) {
                    st.referred(u, ref);
                }
                return st.userInfo(u);
            }
        });

        v2.put("user/login", new Handler() {
            public Object handle(Req r) {
                User u = st.userByPhone(r.need("userPhone"));
                if (u == null) {
                    throw new Fail("2003", "该用户不存在");
                }
                if (!u.passwordMd5.equalsIgnoreCase(r.opt("password"))) {
                    throw new Fail("2002", "密码错误");
                }
                u.online = true;
                if (!r.opt("deviceId").isEmpty()) {
                    u.deviceId = r.opt("deviceId");
                }
                position(u, r);
                return st.userInfo(u);
            }
        });

        v2.put("user/logout", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                position(u, r);
                u.online = false;
                return null;
            }
        });

        v2.put("user/updatePassword", new Handler() {
            public Object handle(Req r) {
                changePassword(st, r, "userPhone", "oldPwd", "newPwd");
                return null;
            }
        });

        v2.put("user/resetPassword", new Handler() {
            public Object handle(Req r) {
                String phone = r.need("userPhone");
                User u = st.userByPhone(phone);
                if (u == null) {
                    throw new Fail("2003", "该手机号未注册");
                }
                useCheckCode(st, phone, r.opt("checkCode"));
                u.passwordMd5 = r.need("password");
                return null;
            }
        });

        v2.put("user/updateUserInfo", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                if (!r.opt("nickName").trim().isEmpty()) {
                    u.nick = r.opt("nickName").trim();
                }
                if ("1".equals(r.opt("sex")) || "2".equals(r.opt("sex"))) {
                    u.sex = r.opt("sex");
                }
                if (!r.opt("ageGroup").trim().isEmpty()) {
                    u.ageGroup = r.opt("ageGroup").trim();
                }
                for (Part p : r.files) {
                    u.headIcon = st.saveUpload(p);
                }
                return J.o("loginUserId", u.id, "nickName", u.nickName(), "sex", u.sex,
                        "ageGroup", u.ageGroup, "smallHeadIcon", st.url(u.headIcon));
            }
        });

        v2.put("user/updateSysConfig", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                String work = r.opt("workStatus");
                if (!work.isEmpty()) {
                    if (!"0".equals(work) && !"1".equals(work)) {
                        throw new Fail("1002", "工作状态不正确");
                    }
                    u.workStatus = work;
                }
                if (!r.opt("warnFlag").isEmpty()) {
                    u.warnFlag = r.opt("warnFlag");
                }
                if (!r.opt("warnType").isEmpty()) {
                    u.warnType = r.opt("warnType");
                }
                return J.o("workStatus", u.workStatus, "warnFlag", u.warnFlag, "warnType", u.warnType);
            }
        });

        v2.put("user/userFeedback", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                Store.Feedback f = new Store.Feedback();
                f.userId = u.id;
                f.content = r.need("content");
                f.contactWay = r.opt("contactWay");
                f.time = System.currentTimeMillis();
                st.feedbacks.add(f);
                return null;
            }
        });

        v2.put("user/getUserInfoByPhone", new Handler() {
            public Object handle(Req r) {
                User u = st.userByPhone(r.need("phone"));
                if (u == null) {
                    throw new Fail("2003", "该用户不存在");
                }
                return J.o("loginUserId", u.id, "userPhone", u.phone, "nickName", u.nickName(), "smallHeadIcon", st.url(u.headIcon));
            }
        });

        // ------------------------------------------------------------ certification

        v2.put("user/getCertInfo", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                return J.o("personalStatus", u.personalStatus, "merchantStatus", u.merchantStatus, "loginUserId", u.id);
            }
        });

        v2.put("user/personalCert", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                if ("1".equals(u.personalStatus) || "2".equals(u.personalStatus)) {
                    throw new Fail("4002", "实名认证已提交，请勿重复提交");
                }
                String name = r.need("userName");
                String no = r.need("certificateNo");
                if (!no.matches("\\d{17}[0-9Xx]")) {
                    throw new Fail("4003", "身份证号格式不正确");
                }
                if (r.files.size() < 2) {
                    throw new Fail("4004", "请上传身份证正反面照片");
                }
                u.certImgs.clear();
                for (Part p : r.files) {
                    u.certImgs.add(st.saveUpload(p));
                }
                u.userName = name;
                u.certificateNo = no;
                u.personalStatus = "1";
                return null;
            }
        });

        v2.put("user/companyCert", new Handler() {
            public Object handle(Req r) {
                companyCert(st, st.needUser(r.str("loginUserId")), r, "companyName", "licenseNo", r.files.isEmpty() ? null : r.files.get(0));
                return null;
            }
        });

        // ------------------------------------------------------------ addresses

        v2.put("user/getUserAddrList", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                List<Object> list = new ArrayList<Object>();
                for (Addr a : st.addressesOf(u.id)) {
                    list.add(J.o("addrId", a.id, "areaDesc", a.areaDesc, "addrDesc", a.addrDesc, "phone", a.phone,
                            "defaultFlag", a.isDefault ? "1" : "0", "addrLat", a.lat, "addrLng", a.lng));
                }
                return list;
            }
        });

        v2.put("user/addUserAddress", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                Addr a = new Addr();
                a.id = st.newId("a");
                a.userId = u.id;
                fillAddr(a, r);
                a.isDefault = st.addressesOf(u.id).isEmpty();
                st.addrs.add(a);
                return J.o("addrId", a.id);
            }
        });

        v2.put("user/updateUserAddr", new Handler() {
            public Object handle(Req r) {
                Addr a = needAddr(st, r.str("addrId"));
                fillAddr(a, r);
                return J.o("addrId", a.id);
            }
        });

        v2.put("user/deleteUserAddr", new Handler() {
            public Object handle(Req r) {
                Addr a = needAddr(st, r.str("addrId"));
                ownAddr(a, r);
                st.addrs.remove(a);
                if (a.isDefault) {
                    List<Addr> rest = st.addressesOf(a.userId);
                    if (!rest.isEmpty()) {
                        rest.get(0).isDefault = true;
                    }
                }
                return null;
            }
        });

        v2.put("user/setDefaultAddr", new Handler() {
            public Object handle(Req r) {
                Addr a = needAddr(st, r.str("addrId"));
                ownAddr(a, r);
                for (Addr other : st.addressesOf(a.userId)) {
                    other.isDefault = other == a;
                }
                return null;
            }
        });

        // ------------------------------------------------------------ messages

        v2.put("msg/getNewMsgInfo", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                return J.o("systemMsgInfo", latest(st, u, "1"), "accountMsgInfo", latest(st, u, "2"),
                        "activityMsgInfo", latest(st, u, "3"));
            }
        });

        v2.put("msg/getMsgList", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                String type = r.need("bigType");
                List<Object> rows = new ArrayList<Object>();
                List<Msg> mine = st.messagesOf(u.id);
                Collections.reverse(mine);
                for (Msg m : mine) {
                    if (type.equals(m.bigType)) {
                        rows.add(msgView(m));
                    }
                }
                return new Page(rows, 1, Math.max(1, rows.size()));
            }
        });

        // ------------------------------------------------------------ referrals

        v2.put("referrer/getUserReferrerAmount", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                double sum = 0;
                for (Store.Bill b : st.billsOf(u.id)) {
                    if ("4".equals(b.tradingType)) {
                        sum += b.amount;
                    }
                }
                return J.o("amount", Store.money(sum));
            }
        });

        v2.put("referrer/getReferrerList", new Handler() {
            public Object handle(Req r) {
                User me = st.needUser(r.str("loginUserId"));
                double lat = r.dbl("lat", me.lat);
                double lng = r.dbl("lng", me.lng);
                List<Object> rows = new ArrayList<Object>();
                for (User u : st.users) {
                    if (me.phone.equals(u.referrerPhone)) {
                        rows.add(J.o("userId", u.id, "nickName", u.nickName(), "sex", u.sex, "ageGroup", u.ageGroup,
                                "bigHeadIcon", st.url(u.headIcon), "smallHeadIcon", st.url(u.headIcon),
                                "personalDesc", u.personalDesc, "certLevel", st.certLevel(u),
                                "ifHaveCoupons", st.ifHaveCoupons(u), "lat", String.valueOf(u.lat), "lng", String.valueOf(u.lng),
                                "distance", String.valueOf(Store.distance(lat, lng, u.lat, u.lng))));
                    }
                }
                return new Page(rows, r.intOr("currPage", 1), r.intOr("pageSize", 15));
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1003", "手机号格式不正确");
        }
        return phone;
    }

    /** Sets a new password (md5) after checking the old one; v2 and v1 name the fields differently. */
    static void changePassword(Store st, Req r, String phoneKey, String oldKey, String newKey) {
        User u = st.userByPhone(r.need(phoneKey));
        if (u == null) {
            throw new Fail("2003", "该用户不存在");
        }
        if (!u.passwordMd5.equalsIgnoreCase(r.opt(oldKey))) {
            throw new Fail("2002", "原密码错误");
        }
        u.passwordMd5 = r.need(newKey);
    }

    /** Files a company certification for review (merchantStatus 4); v2 and v1 name the fields differently. */
    static void companyCert(Store st, User u, Req r, String companyKey, String licenseKey, Part img) {
        if ("4".equals(u.merchantStatus) || "5".equals(u.merchantStatus)) {
            throw new Fail("4002", "企业认证已提交，请勿重复提交");
        }
        String company = r.need(companyKey);
        String license = r.need(licenseKey);
        if (img == null) {
            throw new Fail("4004", "请上传营业执照照片");
        }
        u.licenseImg = st.saveUpload(img);
        u.companyName = company;
        u.licenseNo = license;
        u.companyAddress = r.opt("address");
        u.merchantStatus = "4";
    }

    static void useCheckCode(Store st, String phone, String code) {
        String sent = st.checkCodes.get(phone);
        if (sent == null || !sent.equals(code.trim())) {
            throw new Fail("2001", "验证码错误");
        }
        st.checkCodes.remove(phone);
    }

    static void position(User u, Req r) {
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        if (lat != 0 || lng != 0) {
            u.lat = lat;
            u.lng = lng;
        }
    }

    static Addr needAddr(Store st, String id) {
        Addr a = id == null ? null : st.addr(id);
        if (a == null) {
            throw new Fail("4005", "地址不存在");
        }
        return a;
    }

    static void ownAddr(Addr a, Req r) {
        if (!a.userId.equals(r.str("loginUserId"))) {
            throw new Fail("4006", "不能修改他人的地址");
        }
    }

    static void fillAddr(Addr a, Req r) {
        a.areaDesc = r.need("areaDesc");
        a.addrDesc = r.need("addrDesc");
        a.phone = r.need("phone");
        a.lat = r.opt("lat");
        a.lng = r.opt("lng");
    }

    static Map<String, Object> latest(Store st, User u, String bigType) {
        Msg last = null;
        for (Msg m : st.messagesOf(u.id)) {
            if (bigType.equals(m.bigType)) {
                last = m;
            }
        }
        if (last == null) {
            return J.o("bigType", bigType, "content", "", "showTime", "", "updateTime", "");
        }
        return msgView(last);
    }

    static Map<String, Object> msgView(Msg m) {
        return J.o("bigType", m.bigType, "content", m.content, "showTime", Store.format("MM-dd HH:mm", m.time),
                "updateTime", Store.time(m.time));
    }
}
