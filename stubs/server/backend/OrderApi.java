package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.J;
import backend.BackendServer.Page;
import backend.BackendServer.Req;
import backend.Store.Account;
import backend.Store.Bill;
import backend.Store.Coupon;
import backend.Store.CouponDetail;
import backend.Store.Order;
import backend.Store.Pending;
import backend.Store.Service;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** v2 endpoints for orders (place, accept, pay, complete, cancel, review), coupons and the wallet. */
final class OrderApi {

    private OrderApi() {
    }

    static void register(Map<String, Handler> v2, final Store st) {

        v2.put("order/createOrder", new Handler() {
            public Object handle(Req r) {
                User buyer = st.needUser(r.str("loginUserId"));
                User provider = st.needUser(r.str("serviceUserId"));
                if (buyer == provider) {
                    throw new Fail("5002", "不能预约自己的服务");
                }
                if (!"1".equals(provider.userType) || "1".equals(provider.workStatus)) {
                    throw new Fail("5003", "该服务者暂不接单");
                }
                Service s = null;
                for (Service x : provider.services) {
                    if (x.relId.equals(r.opt("serviceInduRelId")) || x.industryId.equals(r.opt("industryId"))) {
                        s = x;
                    }
                }
                if (s == null) {
                    throw new Fail("5004", "服务项目不存在");
                }
                String doorTime = r.need("doorTime");
                String needType = r.opt("orderNeedType").isEmpty() ? "0" : r.opt("orderNeedType");
                String content = r.opt("orderNeedContent");
                if ("3".equals(needType)) {
                    if (r.files.isEmpty()) {
                        throw new Fail("5005", "语音需求文件缺失");
                    }
                    content = st.url(st.saveUpload(r.files.get(0)));
                }
                Order o = st.newOrder(buyer, provider, s, doorTime, r.opt("addressId"), r.need("phone"),
                        r.dbl("addrLat", buyer.lat), r.dbl("addrLng", buyer.lng), needType, content, r.opt("duration"));
                o.address = r.opt("areaDesc") + r.opt("addrDesc");
                st.placed(o);
                return J.o("orderId", o.id, "orderNo", o.orderNo);
            }
        });

        v2.put("order/getUserOrderList", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                List<Object> rows = new ArrayList<Object>();
                for (Order o : ordersAs(st, u, true)) {
                    rows.add(orderView(st, o));
                }
                return new Page(rows, r.intOr("currPage", 1), r.intOr("pageSize", 50));
            }
        });

        v2.put("order/getServiceOrderList", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                List<Object> rows = new ArrayList<Object>();
                for (Order o : ordersAs(st, u, false)) {
                    rows.add(orderView(st, o));
                }
                return new Page(rows, r.intOr("currPage", 1), r.intOr("pageSize", 50));
            }
        });

        v2.put("order/getOrderInfo", new Handler() {
            public Object handle(Req r) {
                return orderView(st, st.needOrder(r.str("orderId")));
            }
        });

        v2.put("order/reminderOrder", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                if (!"1".equals(o.status)) {
                    throw new Fail("5006", "订单已处理，无需催单");
                }
                long wait = Store.parseInt(st.data.str("reminderTimeout")) * 1000L;
                for (Store.Msg m : st.messagesOf(o.serviceUserId)) {
                    if (o.id.equals(m.orderId) && m.content.startsWith("买家催单") && System.currentTimeMillis() - m.time < wait) {
                        throw new Fail("5007", "催单太频繁，请稍后再试");
                    }
                }
                o.reminders++;
                st.addMsg(o.serviceUserId, "1", "买家催单：请尽快处理订单（" + o.industryName + "）", o.id, o.userId, "2");
                return null;
            }
        });

        v2.put("order/cancelOrder", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                if ("0".equals(o.status) || "2".equals(o.cancelStatus)) {
                    return null;
                }
                if (!"1".equals(o.status) && !"2".equals(o.status) && !"3".equals(o.status)) {
                    throw new Fail("5008", "订单已支付或已完成，不能取消");
                }
                o.cancelType = r.opt("cancelType");
                o.cancelReason = r.opt("cancelReason");
                String why = o.cancelReason.isEmpty() ? "" : "，原因：" + o.cancelReason;
                if ("1".equals(o.status)) {
                    // not yet accepted: cancelled at once
                    o.status = "0";
                    st.cancelled(o, why);
                } else {
                    // accepted: the buyer applies, the provider has to agree
                    o.cancelStatus = "2";
                    st.addMsg(o.serviceUserId, "1", "买家申请取消订单（" + o.industryName + "）" + why, o.id, o.userId, "2");
                    st.addMsg(o.userId, "1", "您已申请取消订单（" + o.industryName + "）", o.id, o.serviceUserId, "1");
                }
                return null;
            }
        });

        v2.put("order/acceptOrder", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                if (!"1".equals(o.status)) {
                    throw new Fail("5009", "订单状态已改变，不能接单");
                }
                o.status = "3";
                st.accepted(o);
                return null;
            }
        });

        v2.put("order/completeOrder", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                if (!"3".equals(o.status) && !"31".equals(o.status) || "2".equals(o.cancelStatus)) {
                    throw new Fail("5010", "订单当前状态不能完成");
                }
                o.status = "4";
                st.completed(o);
                return null;
            }
        });

        v2.put("order/orderEvaluation", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                if (!o.userId.equals(r.str("userId"))) {
                    throw new Fail("5011", "只能评价自己的订单");
                }
                if (!"4".equals(o.status)) {
                    throw new Fail("5012", "订单未完成或已评价");
                }
                st.newEval(o, r.need("content"), level(r.opt("speedLevel")), level(r.opt("attitudeLevel")),
                        level(r.opt("qualityLevel")));
                return null;
            }
        });

        v2.put("order/paidOrderByWallet", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                payByWallet(st, o, r.need("totalAmount"), checkPayment(st, o, r));
                return null;
            }
        });

        v2.put("pay/alipayParamet", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                return alipayParams(st, o, checkPayment(st, o, r), r.need("totalAmount"));
            }
        });

        v2.put("order/thirdPaySuccess", new Handler() {
            public Object handle(Req r) {
                Order o = st.needOrder(r.str("orderId"));
                if ("31".equals(o.status) || "4".equals(o.status) || "5".equals(o.status)) {
                    return null;
                }
                Pending p = st.pending.remove(o.id);
                if (p == null) {
                    throw new Fail("5014", "没有待确认的支付");
                }
                pay(st, o, Store.parse(p.total), Store.parse(p.should), p.detailId.isEmpty() ? null : st.detail(p.detailId), "1", false);
                return null;
            }
        });

        // ------------------------------------------------------------ coupons

        v2.put("coupons/publishCoupons", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                if (!"1".equals(u.userType)) {
                    throw new Fail("6001", "请先设置服务项目，成为服务者");
                }
                String name = r.need("couponsName");
                double par = Store.parse(r.need("couponsPar"));
                int num = Store.parseInt(r.need("couponsNum"));
                int days = Store.parseInt(r.need("validityLimit"));
                String end = date(r.need("sendTimeEnd"));
                checkCoupon(par, num, days, end);
                Coupon c = st.newCoupon(u.id, name, par, Store.parse(r.opt("amountLimit")), num, end, days);
                return J.o("couponsId", c.id);
            }
        });

        v2.put("coupons/getServiceCouponsList", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                List<Coupon> list = st.couponsOf(u.id);
                Collections.reverse(list);
                List<Object> rows = new ArrayList<Object>();
                for (Coupon c : list) {
                    rows.add(J.o("couponsId", c.id, "serviceUserId", c.providerId, "couponsName", c.name,
                            "couponsPar", Store.money(c.par), "amountLimit", Store.money(c.amountLimit),
                            "couponsNum", String.valueOf(c.num), "actualNum", String.valueOf(c.claimed),
                            "useNum", String.valueOf(c.used), "validityLimit", String.valueOf(c.validityDays),
                            "sendTimeEnd", c.sendTimeEnd, "shelvesFlag", c.shelved ? "1" : "2",
                            "couponStatus", st.couponStatus(c)));
                }
                return new Page(rows, 1, Math.max(1, rows.size()));
            }
        });

        v2.put("coupons/setCouponsShelves", new Handler() {
            public Object handle(Req r) {
                shelve(st, ownCoupon(st, r));
                return null;
            }
        });

        v2.put("coupons/setCouponsShelvesDown", new Handler() {
            public Object handle(Req r) {
                ownCoupon(st, r).shelved = false;
                return null;
            }
        });

        v2.put("coupons/deleteCoupons", new Handler() {
            public Object handle(Req r) {
                Coupon c = ownCoupon(st, r);
                if (c.shelved && "0".equals(st.couponStatus(c))) {
                    throw new Fail("6006", "请先停止发放再删除");
                }
                c.deleted = true;
                return null;
            }
        });

        v2.put("coupons/userReceiveCoupons", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                Coupon c = st.coupon(r.opt("couponsId"));
                if (c == null || !c.shelved || !"0".equals(st.couponStatus(c))) {
                    throw new Fail("6007", "优惠券已领完或已停止发放");
                }
                if (c.providerId.equals(u.id)) {
                    throw new Fail("6008", "不能领取自己的优惠券");
                }
                if (st.hasClaimed(u.id, c)) {
                    throw new Fail("6009", "您已经领取过该优惠券");
                }
                CouponDetail d = st.newDetail(u.id, c);
                User p = st.user(c.providerId);
                st.addMsg(u.id, "3", "您领取了" + p.nickName() + "的优惠券「" + c.name + "」，面值" + Store.money(c.par) + "元", null, p.id, "1");
                return J.o("couponsDetailId", d.id);
            }
        });

        v2.put("coupons/getMyCouponsList", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                String provider = r.opt("serviceUserId");
                String amount = r.opt("amount");
                List<CouponDetail> mine = st.claimedBy(u.id);
                Collections.reverse(mine);
                List<Object> rows = new ArrayList<Object>();
                for (CouponDetail d : mine) {
                    Coupon c = couponOf(st, d);
                    if (!provider.isEmpty()) {
                        boolean usable = "0".equals(st.detailStatus(d)) && c.providerId.equals(provider)
                                && c.amountLimit <= Store.parse(amount) + 0.001;
                        if (!usable) {
                            continue;
                        }
                    }
                    User p = st.user(c.providerId);
                    rows.add(J.o("couponsDetailId", d.id, "couponsId", c.id, "couponsName", c.name,
                            "couponsPar", Store.money(c.par), "amountLimit", Store.money(c.amountLimit),
                            "couponsPublishType", "2", "serviceNickName", p.nickName(), "serviceSex", p.sex,
                            "serviceSmallHeadIcon", st.url(p.headIcon), "serviceBigHeadIcon", st.url(p.headIcon),
                            "status", st.detailStatus(d), "createTime", Store.time(d.claimedAt),
                            "validityTimeStart", Store.time(d.claimedAt), "validityTimeEnd", Store.time(d.validUntil)));
                }
                return new Page(rows, 1, Math.max(1, rows.size()));
            }
        });

        v2.put("coupons/deleteDetailCoupons", new Handler() {
            public Object handle(Req r) {
                CouponDetail d = st.detail(r.opt("couponsDetailId"));
                if (d == null || !d.userId.equals(r.str("loginUserId"))) {
                    throw new Fail("6010", "优惠券不存在");
                }
                d.deleted = true;
                return null;
            }
        });

        // ------------------------------------------------------------ wallet

        v2.put("user/getWalletInfo", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                List<Object> accounts = new ArrayList<Object>();
                for (Account a : st.accountsOf(u.id)) {
                    accounts.add(J.o("accountId", a.id, "accountType", Integer.valueOf(Store.parseInt(a.type)),
                            "accountName", a.name, "accountCode", a.code));
                }
                Map<String, Object> m = J.o("walletId", walletId(u), "income", Store.money(st.income(u)),
                        "expenditure", Store.money(st.expenditure(u)), "fetchAmount", Store.money(st.fetched(u)),
                        "amount", Store.money(st.balance(u)));
                m.put("boundAccoutList", accounts);
                return m;
            }
        });

        v2.put("user/addBoundAccount", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                if (!u.passwordMd5.equalsIgnoreCase(r.opt("loginPassword"))) {
                    throw new Fail("2002", "登录密码错误");
                }
                return J.o("accountId", bindAccount(st, u, r, "accountType", "accountName", "accountCode").id);
            }
        });

        v2.put("user/deleteBoundAccount", new Handler() {
            public Object handle(Req r) {
                for (Account a : st.accountsOf(r.opt("loginUserId"))) {
                    if (a.id.equals(r.opt("accountId"))) {
                        st.accounts.remove(a);
                        return null;
                    }
                }
                throw new Fail("7002", "账号不存在");
            }
        });

        v2.put("user/applyCash", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                return withdraw(st, u, r.opt("amount"), r.opt("accountNo"));
            }
        });

        v2.put("user/getMyWalletBillList", new Handler() {
            public Object handle(Req r) {
                User u = st.needUser(r.str("loginUserId"));
                if (!walletId(u).equals(r.opt("walletId"))) {
                    throw new Fail("7003", "钱包不存在");
                }
                List<Bill> all = st.billsOf(u.id);
                Collections.reverse(all);
                int page = Math.max(1, r.intOr("currPage", 1));
                int size = Math.max(1, r.intOr("pageSize", 100));
                List<Bill> cut = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
                Map<String, List<Object>> months = new LinkedHashMap<String, List<Object>>();
                Map<String, Double> sums = new LinkedHashMap<String, Double>();
                for (Bill b : cut) {
                    String month = Store.format("yyyy年MM月", b.time);
                    if (!months.containsKey(month)) {
                        months.put(month, new ArrayList<Object>());
                        sums.put(month, 0.0);
                    }
                    sums.put(month, sums.get(month) + b.amount);
                    months.get(month).add(J.o("billId", b.id, "walletId", walletId(u), "billType", b.billType,
                            "tradingType", b.tradingType, "tradingStyleName", b.styleName,
                            "tradingTypeName", "1".equals(b.billType) ? "收入" : "支出",
                            "amount", signed(b.amount), "payerNickName", b.payerName, "receiverNickName", b.receiverName,
                            "industryName", b.industryName, "tradingDay", Store.format("yyyy-MM-dd", b.time),
                            "tradingMoth", month));
                }
                List<Object> rows = new ArrayList<Object>();
                for (Map.Entry<String, List<Object>> e : months.entrySet()) {
                    Map<String, Object> g = J.o("monthName", e.getKey(), "amount", signed(sums.get(e.getKey())));
                    g.put("billList", e.getValue());
                    rows.add(g);
                }
                return new Page(rows, page, size, all.size());
            }
        });
    }

    // ---------------------------------------------------------------- shared with v1

    static String walletId(User u) {
        return "W" + u.id;
    }

    /** The orders a user placed (buyer) or received (provider), newest first. */
    static List<Order> ordersAs(Store st, User u, boolean buyer) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : st.ordersOf(u.id)) {
            if ((buyer ? o.userId : o.serviceUserId).equals(u.id)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Binds an Alipay account from the request's fields (v2 and v1 name them differently). */
    static Account bindAccount(Store st, User u, Req r, String typeKey, String nameKey, String codeKey) {
        String code = r.need(codeKey);
        for (Account a : st.accountsOf(u.id)) {
            if (a.code.equals(code)) {
                throw new Fail("7001", "该账号已绑定");
            }
        }
        return st.newAccount(u.id, r.opt(typeKey).isEmpty() ? "1" : r.opt(typeKey), r.need(nameKey), code);
    }

    static Object withdraw(Store st, User u, String amountText, String accountNo) {
        double amount = Store.parse(amountText);
        if (amount <= 0) {
            throw new Fail("7004", "提现金额必须大于0");
        }
        if (amount > st.balance(u) + 0.001) {
            throw new Fail("7005", "提现金额超过可用余额");
        }
        boolean bound = false;
        for (Account a : st.accountsOf(u.id)) {
            bound |= a.code.equals(accountNo);
        }
        if (!bound) {
            throw new Fail("7006", "请先绑定支付宝账号");
        }
        st.addBill(u.id, "2", "2", "支付宝", -amount, true);
        st.addMsg(u.id, "2", "提现申请已提交：" + Store.money(amount) + "元将转入支付宝账户" + accountNo, null, null, "1");
        return null;
    }

    /** Checks an order can be paid now and returns the coupon the buyer chose (or null). */
    static CouponDetail checkPayment(Store st, Order o, Req r) {
        return checkPayment(st, o, r.opt("couponsPublishType"), r.opt("couponsDetailId"), r.opt("totalAmount"));
    }

    static CouponDetail checkPayment(Store st, Order o, String type, String detailId, String totalText) {
        if (!"2".equals(o.status) && !"3".equals(o.status) || "2".equals(o.cancelStatus)) {
            throw new Fail("5015", "订单当前状态不能付款");
        }
        if (type.isEmpty() || "0".equals(type)) {
            return null;
        }
        CouponDetail d = st.detail(detailId);
        if (d == null || !d.userId.equals(o.userId) || !"0".equals(st.detailStatus(d))) {
            throw new Fail("6011", "优惠券不可用");
        }
        Coupon c = couponOf(st, d);
        if (!c.providerId.equals(o.serviceUserId) || c.amountLimit > Store.parse(totalText) + 0.001) {
            throw new Fail("6011", "优惠券不可用");
        }
        return d;
    }

    /** Keeps the payment asked for (confirmed by thirdPaySuccess) and answers the Alipay order parameters. */
    static Map<String, Object> alipayParams(Store st, Order o, CouponDetail d, String totalText) {
        double total = Store.parse(totalText);
        double should = shouldAmount(st, total, d);
        Pending p = new Pending();
        p.tradeNo = o.orderNo + "-" + st.newId("t");
        p.orderId = o.id;
        p.total = Store.money(total);
        p.should = Store.money(should);
        p.detailId = d == null ? "" : d.id;
        st.pending.put(o.id, p);
        com.google.gson.JsonObject cfg = st.data.root.getAsJsonObject("alipay");
        return J.o("subject", o.industryName, "body", o.industryName + " 订单" + o.orderNo,
                "total_fee", p.should, "notify_url", st.base + cfg.get("notify_path").getAsString(),
                "partner", cfg.get("partner").getAsString(), "seller_id", cfg.get("seller_id").getAsString(),
                "private_key", cfg.get("private_key").getAsString(), "public_key", cfg.get("public_key").getAsString(),
                "out_trade_no", p.tradeNo);
    }

    static void payByWallet(Store st, Order o, String totalText, CouponDetail d) {
        double total = Store.parse(totalText);
        double should = shouldAmount(st, total, d);
        if (st.balance(st.user(o.userId)) + 0.001 < should) {
            throw new Fail("5013", "钱包余额不足");
        }
        pay(st, o, total, should, d, "3", true);
    }

    static double shouldAmount(Store st, double total, CouponDetail d) {
        if (total < 0) {
            throw new Fail("5016", "订单金额不正确");
        }
        double should = d == null ? total : Math.max(0, total - couponOf(st, d).par);
        return Math.round(should * 100) / 100.0;
    }

    /** Marks an order paid: amounts, coupon used, bills for both sides, messages. */
    static void pay(Store st, Order o, double total, double should, CouponDetail d, String method, boolean fromWallet) {
        o.amount = Store.money(total);
        o.shouldAmount = Store.money(should);
        o.paymentMethod = method;
        if (d != null) {
            Coupon c = couponOf(st, d);
            d.used = true;
            c.used++;
            o.couponsDetailId = d.id;
            o.couponsAmount = Store.money(c.par);
            o.couponsPublishType = "2";
        }
        o.status = "31";
        st.paid(o, fromWallet);
    }

    static Coupon couponOf(Store st, CouponDetail d) {
        for (Coupon c : st.coupons) {
            if (c.id.equals(d.couponId)) {
                return c;
            }
        }
        throw new IllegalStateException("coupon of " + d.id);
    }

    static Coupon ownCoupon(Store st, Req r) {
        return ownCoupon(st, r.opt("couponsId"), r.str("loginUserId"));
    }

    static Coupon ownCoupon(Store st, String couponId, String providerId) {
        Coupon c = st.coupon(couponId);
        if (c == null || !c.providerId.equals(providerId)) {
            throw new Fail("6010", "优惠券不存在");
        }
        return c;
    }

    /** The checks a new coupon's face value, number, validity days and last sending day pass. */
    static void checkCoupon(double par, int num, int days, String end) {
        if (par <= 0 || num <= 0) {
            throw new Fail("6002", "面值和数量必须大于0");
        }
        if (days <= 0 || days > 365) {
            throw new Fail("6003", "有效期需为1到365天");
        }
        if (end.compareTo(Store.today()) < 0) {
            throw new Fail("6004", "发送截止日期不能早于今天");
        }
    }

    /** Makes a coupon the one its provider hands out now (only one at a time). */
    static void shelve(Store st, Coupon c) {
        if (!"0".equals(st.couponStatus(c))) {
            throw new Fail("6005", "优惠券已过期或已领完");
        }
        for (Coupon other : st.couponsOf(c.providerId)) {
            other.shelved = false;
        }
        c.shelved = true;
    }

    static double level(String v) {
        double d = Store.parse(v);
        if (d < 1 || d > 5) {
            throw new Fail("5017", "评分需为1到5");
        }
        return d;
    }

    /** "2016-5-3" or "2016-05-03" -> "2016-05-03". */
    static String date(String text) {
        String[] p = text.trim().split("[-/.]");
        if (p.length != 3) {
            throw new Fail("1002", "日期格式不正确");
        }
        return String.format(Locale.US, "%04d-%02d-%02d", Store.parseInt(p[0]), Store.parseInt(p[1]), Store.parseInt(p[2]));
    }

    static String signed(double v) {
        return (v < 0 ? "-" : "") + Store.money(Math.abs(v));
    }

    static String statusName(String status) {
        if ("1".equals(status)) {
            return "待接单";
        } else if ("2".equals(status)) {
            return "待付款";
        } else if ("3".equals(status)) {
            return "待上门";
        } else if ("31".equals(status)) {
            return "已付款";
        } else if ("4".equals(status)) {
            return "已完成";
        } else if ("5".equals(status)) {
            return "已评价";
        }
        return "已取消";
    }

    static Map<String, Object> orderView(Store st, Order o) {
        User b = st.user(o.userId);
        User p = st.user(o.serviceUserId);
        return J.o("orderId", o.id, "orderNo", o.orderNo, "userId", b.id, "serviceUserId", p.id,
                "orderStatus", o.status, "orderStatusName", statusName(o.status), "cancelStatus", o.cancelStatus,
                "cancelReason", o.cancelReason, "doorTime", o.doorTime, "address", o.address,
                "addrLat", String.valueOf(o.addrLat), "addrLng", String.valueOf(o.addrLng), "orderPhone", o.orderPhone,
                "amount", o.amount, "shouldAmount", o.shouldAmount, "couponsAmount", o.couponsAmount,
                "couponsPublishType", o.couponsPublishType, "couponsDetailId", o.couponsDetailId,
                "ifHaveCoupons", o.couponsDetailId.isEmpty() ? "1" : "0", "paymentMethod", o.paymentMethod,
                "orderNeedType", o.needType, "orderNeedContent", o.needContent, "orderNeedDuration", o.needDuration,
                "createTime", Store.time(o.createdAt), "industryId", o.industryId, "industryName", o.industryName,
                "price", o.price, "unit", o.unit,
                "userSex", b.sex, "userNickName", b.nickName(), "userAgeGroup", b.ageGroup,
                "userBigHeadIcon", st.url(b.headIcon), "userSmallHeadIcon", st.url(b.headIcon),
                "userCertLevel", st.certLevel(b), "userPhone", b.phone, "userPersonalDesc", b.personalDesc,
                "serviceUserSex", p.sex, "serviceUserNickName", p.nickName(), "serviceUserAgeGroup", p.ageGroup,
                "serviceUserBigHeadIcon", st.url(p.headIcon), "serviceUserSamllHeadIcon", st.url(p.headIcon),
                "serviceUserCertLevel", st.certLevel(p), "serviceUserPhone", p.phone,
                "serviceUserPersonalDesc", p.personalDesc);
    }
}
