package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pridavio.widget.wheelview.WheelView;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.MyWalletActivity;
import com.velvatec.android.app.ui.PersonalAboutActivity;
import com.velvatec.android.app.ui.UpdoorAddressActivity;
import com.velvatec.android.app.ui_v2_0.MyCertificationSecond;
import com.velvatec.android.app.ui_v2_0.MyCfSecondBusinessAlready;
import com.velvatec.android.app.ui_v2_0.MyCfSecondBusinessIng;
import com.velvatec.android.app.ui_v2_0.MyCfSecondBusinessNo;
import com.velvatec.android.app.ui_v2_0.MyCfSecondPersonAlready;
import com.velvatec.android.app.ui_v2_0.MyCfSecondPersonIng;
import com.velvatec.android.app.ui_v2_0.MyCfSecondPersonNo;
import com.velvatec.android.app.ui_v2_0.MyCouponActivitySecond;
import com.velvatec.android.app.ui_v2_0.MyInfoNameSecond;
import com.velvatec.android.app.ui_v2_0.MyInfoSecond;
import com.velvatec.android.app.ui_v2_0.RecommendSendCashActivity;
import com.velvatec.android.app.ui_v2_0.ServeAdActivity;
import com.velvatec.android.app.ui_v2_0.ServiceInfoSecond;
import com.velvatec.android.app.ui_v2_0.ServiceInfoSecondBefore;
import com.velvatec.android.app.ui_v2_0.ServiceItemSecond;
import com.velvatec.android.app.ui_v2_0.SetSecond;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.Store;

/** The Me page, profile, becoming a provider and certification. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/**
	 * Set in setUp for each test; tests seed users and statuses through its store and read the
	 * stored fields back after the app has called the server.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// The list is static, so without clearing it a picture picked in an earlier test would
		// still be at index 0, and enterpriseCertification's wait on get(0) would look at the
		// wrong entry.
		server = Host.backend();
		// a fresh process: the picture list that the profile and licence screens share is empty
		BitmapUtils.tempSelectLists.clear();
	}

	/** The Me page shows the cached profile, the photo wall and the server's certification state; its rows open their screens. */
	@Test
	public void mePage() throws Exception {
		// Sex "1" and age group "70" are expected to show as the nickname with its male suffix,
		// followed by the age label with its suffix.
		Store.User u = user("13800000041", "赵", "1", "70");
		// The trailing pairs are industry id and price: 101 at 80 and 201 at 150. The assertions
		// below expect the view named price to show the two services' names joined by a slash, and
		// the view named category to show the description.
		server.store.makeProvider(u.id, 40.0128, 116.4903, "水电维修十年经验", "101", "80", "201", "150");
		// The first code is the personal status and the second the merchant status, as
		// certificationStatusBranches shows: personal 2 counts as certified and merchant 4 as
		// pending.
		server.store.setCertStatus(u.id, "2", "4");
		// One coupon, so the coupon badge on the Me page is expected to be visible.
		server.store.addCoupon(u.id, "新客券", "10", "50", 5, 30);
		// Two wall pictures, so the photo wall grid should report a count of 2.
		u.wallImgs.add("static/images/wall1.png");
		u.wallImgs.add("static/images/wall2.png");
		// Logging in caches the profile with the statuses as they are at this point, merchant
		// pending.
		Host.login(u.phone, "123456");
		// Raising the merchant status after login lets the test expect the certified mark, which
		// needs the page's own status fetch, while the VIP icon asserted below still matches a
		// personal-only certification.
		server.store.setCertStatus(u.id, "2", "5");

		// me() waits until the certification mark has text, so the status reply has already been
		// handled here.
		Activity index = me();
		String texts = Host.texts(index.findViewById(R.id.personal_second_info));
		assertTrue(texts, texts.contains("赵先生\n70后\n"));
		assertEquals("保洁/搬家", Host.text(index, R.id.personal_second_info_price));
		assertEquals("水电维修十年经验", Host.text(index, R.id.personal_second_info_category));
		// The provider tip is hidden for a provider; becomeProvider expects it visible for a plain
		// user.
		assertEquals(View.GONE, index.findViewById(R.id.second_my_tip_layout).getVisibility());
		assertEquals(R.drawable.user_vip_personal,
				shadowOf(((ImageView) index.findViewById(R.id.personal_second_info_icon_V)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, index.findViewById(R.id.personal_second_info_coupon).getVisibility());
		assertEquals("已认证", Host.text(index, R.id.personal_second_tv_certification_mark));
		assertEquals(2, ((GridView) index.findViewById(R.id.gv_fr_photo_wall)).getCount());

		// rows and screens are parallel arrays, and the click on rows[i] must start screens[i].
		// The info block and its edit button both open MyInfoSecond.
		int[] rows = {R.id.personal_second_info, R.id.personal_second_info_edit, R.id.personal_second_tv_service,
				R.id.personal_second_tv_certification, R.id.personal_second_tv_wallet, R.id.personal_second_tv_recommend,
				R.id.personal_second_tv_coupon, R.id.personal_second_tv_address, R.id.personal_second_tv_set,
				R.id.personal_second_tv_about};
		Class<?>[] screens = {MyInfoSecond.class, MyInfoSecond.class, ServiceInfoSecond.class, MyCertificationSecond.class,
				MyWalletActivity.class, RecommendSendCashActivity.class, MyCouponActivitySecond.class,
				UpdoorAddressActivity.class, SetSecond.class, PersonalAboutActivity.class};
		// getNextStartedActivity removes the intent it returns from the queue, so each pass checks
		// only what its own click started.
		for (int i = 0; i < rows.length; i++) {
			index.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Profile → avatar → camera → crop → upload; the server keeps the picture, the cache its address, the screen shows it. */
	@Test
	public void changeAvatar() throws Exception {
		// Sex "2" here is only there to vary the seed; this test checks the masked phone and the
		// avatar.
		Store.User u = user("13800000042", "钱", "2", "80");
		Host.login(u.phone, "123456");
		Activity info = open(me(), R.id.personal_second_info);
		// The masked phone keeps the first three and the last four digits and replaces the four in
		// between with stars.
		assertEquals("138****0042", Host.text(info, R.id.second_my_info_phone));

		// Plays the camera and then the crop; the app then uploads the cropped bitmap itself.
		picture(info, R.id.second_my_info_headImg, true);
		Host.until(() -> !u.headIcon.isEmpty());
		Host.run(300);
		assertEquals(server.v2Url() + u.headIcon, UserUtils.getUserInfo(info).getSmallHeadIcon());
		Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.second_my_info_headImg)).getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth());
	}

	/** The age wheel; OK without turning it sends nothing, a chosen group is stored and shown. */
	@Test
	public void changeAgeGroup() throws Exception {
		// The age group starts at "90". Confirming without turning the wheel must leave it
		// unchanged, which is checked after a 500 ms run.
		Store.User u = user("13800000043", "孙", "1", "90");
		Host.login(u.phone, "123456");
		Activity info = open(me(), R.id.personal_second_info);
		info.findViewById(R.id.second_myInfo_age).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.second_my_info_wheelview_layout).getVisibility());
		info.findViewById(R.id.second_myinfo_wheel_sure).performClick();
		Host.run(500);
		assertEquals("90", u.ageGroup);

		info.findViewById(R.id.second_myInfo_age).performClick();
		((WheelView) info.findViewById(R.id.second_myinfo_wheel_wheelview)).setCurrentItem(4, true);
		info.findViewById(R.id.second_myinfo_wheel_sure).performClick();
		// The label changes only after the server replies, so the wait is on the shown text rather
		// than on the store.
		Host.until(() -> "80后".equals(Host.text(info, R.id.second_my_info_age)));
		assertEquals("80", u.ageGroup);
		assertEquals("80", UserUtils.getUserInfo(info).getAgeGroup());
		assertEquals(View.GONE, info.findViewById(R.id.second_my_info_wheelview_layout).getVisibility());
	}

	/** Nickname and sex; the name screen shows the name without its suffix, the server's answer is cached. */
	@Test
	public void changeNicknameAndSex() throws Exception {
		// Sex "1" should preselect the male radio button on the name screen.
		Store.User u = user("13800000044", "李", "1", "90");
		Host.login(u.phone, "123456");
		Activity info = open(me(), R.id.personal_second_info);
		Activity name = open(info, R.id.second_myInfo_name);
		assertEquals(MyInfoNameSecond.class, name.getClass());
		EditText edit = (EditText) name.findViewById(R.id.second_myinfo_edit_name);
		// The cached nickname carries a sex suffix, and the edit field is expected to show the
		// name without it.
		assertEquals("李", edit.getText().toString());
		assertTrue(((RadioButton) name.findViewById(R.id.second_myinfo_sex_man)).isChecked());
		edit.setText("周");
		name.findViewById(R.id.second_myinfo_sex_woman).performClick();
		name.findViewById(R.id.second_myinfo_edit_name_confirm).performClick();
		Host.until(() -> name.isFinishing());
		assertEquals("周", u.nick);
		assertEquals("2", u.sex);
		assertEquals("周女士", UserUtils.getUserInfo(name).getNickName());
		assertEquals("2", UserUtils.getUserInfo(name).getSex());
	}

	/** Me "my service" → ad → catalogue → prices, description, radius; the user turns provider and shows in the nearby list. */
	@Test
	public void becomeProvider() throws Exception {
		// Not a provider yet, so the tip is visible and the service row opens the advert screen
		// rather than ServiceInfoSecond.
		Store.User u = user("13800000045", "吴", "2", "80");
		Host.login(u.phone, "123456");
		Activity index = me();
		assertEquals(View.VISIBLE, index.findViewById(R.id.second_my_tip_layout).getVisibility());
		Activity ad = open(index, R.id.personal_second_tv_service);
		assertEquals(ServeAdActivity.class, ad.getClass());
		Activity items = open(ad, R.id.btn_act_personal_date);
		// The catalogue's right list fills from a server reply; the two picks below need at least
		// two rows.
		Host.until(() -> ((ListView) items.findViewById(R.id.service_item_right_lv)).getChildCount() > 1);
		// The first sub-item of category rows 0 and 1; the assertions expect these to be
		// industries 101 and 201.
		pick(items, 0, 0);
		pick(items, 1, 0);
		Activity info = open(items, R.id.service_item_next);
		assertEquals(ServiceInfoSecondBefore.class, info.getClass());

		price(info, 0, "60");
		price(info, 1, "200");
		Host.type(info, R.id.second_service_info_edit, "十年保洁经验，也做搬家");
		// The assertions expect the button named five to store a radius of "2".
		info.findViewById(R.id.second_service_info_rb_five).performClick();
		info.findViewById(R.id.second_service_info_save).performClick();
		Host.until(() -> info.isFinishing());
		assertEquals("1", u.userType);
		assertEquals("2", u.serviceRadius);
		assertEquals("十年保洁经验，也做搬家", u.personalDesc);
		assertEquals("101", u.services.get(0).industryId);
		assertEquals("200.00", u.services.get(1).price);
		UserInfo cached = UserUtils.getUserInfo(info);
		assertEquals("1", cached.getUserType());
		assertEquals(2, cached.getIndustryList().size());

		// Saving also starts the home screen as a new task. Starting it here checks that the user
		// now shows in the nearby list with name, age label, service names and description.
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Activity nearby = Host.start(home);
		Host.until(() -> Host.texts(nearby.getWindow().getDecorView()).contains("吴女士\n80后\n"));
		assertTrue(Host.texts(nearby.getWindow().getDecorView()).contains("保洁/搬家\n十年保洁经验，也做搬家\n"));
	}

	/** A provider edits the service info: prefilled form, a new price on a shown row; then items chosen again, new prices; the radius is kept. */
	@Test
	public void editServiceInfo() throws Exception {
		// Already a provider with services 101 at 80 and 201 at 150. A radius of "3" should
		// preselect the three button and must survive both saves.
		Store.User u = user("13800000046", "郑", "1", "80");
		server.store.makeProvider(u.id, 40.0128, 116.4903, "保洁搬家都可以做", "101", "80", "201", "150");
		u.serviceRadius = "3";
		Host.login(u.phone, "123456");
		Activity first = open(me(), R.id.personal_second_tv_service);
		assertEquals(ServiceInfoSecond.class, first.getClass());
		assertEquals("保洁搬家都可以做", ((EditText) first.findViewById(R.id.second_service_info_edit)).getText().toString());
		assertTrue(((RadioButton) first.findViewById(R.id.second_service_info_rb_three)).isChecked());
		ListView shown = (ListView) first.findViewById(R.id.second_service_info_lv);
		// Row 0 is service 101, prefilled with its stored price in two-decimal form.
		assertEquals("80.00", ((EditText) shown.getChildAt(0).findViewById(R.id.edit_item_service_info_lv_price)).getText().toString());
		price(first, 0, "95");
		first.findViewById(R.id.second_service_info_save).performClick();
		Host.until(() -> first.isFinishing());
		// Only row 0 was edited, so row 1 keeps its stored 150.00.
		assertEquals("95.00", u.services.get(0).price);
		assertEquals("150.00", u.services.get(1).price);

		Activity info = open(me(), R.id.personal_second_tv_service);
		ListView lv = (ListView) info.findViewById(R.id.second_service_info_lv);
		// The catalogue is started for a result here, so the test starts it itself and later
		// passes its result back with receiveResult.
		info.findViewById(R.id.second_service_item).performClick();
		IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
		Activity items = Host.start(req.intent);
		// Row index 2 is picked below, so the wait is for more than two rows.
		Host.until(() -> ((ListView) items.findViewById(R.id.service_item_right_lv)).getChildCount() > 2);
		// The catalogue opens with the current services selected, so tapping row 0, item 0
		// deselects 101 and tapping row 2, item 2 adds 303. The saved list is then 201 and 303, as
		// asserted below.
		pick(items, 0, 0);
		pick(items, 2, 2);
		items.findViewById(R.id.service_item_next).performClick();
		assertTrue(items.isFinishing());
		// Robolectric does not deliver a result on finish, so the catalogue's result code and
		// intent are handed to the service info screen here; the step lets the list rebuild with
		// two rows.
		shadowOf(info).receiveResult(req.intent, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
		Host.step();
		assertEquals(2, lv.getCount());
		price(info, 0, "160");
		price(info, 1, "120");
		Host.type(info, R.id.second_service_info_edit, "搬家和开锁，周末有空");
		info.findViewById(R.id.second_service_info_save).performClick();
		Host.until(() -> info.isFinishing());
		assertEquals("201", u.services.get(0).industryId);
		assertEquals("303", u.services.get(1).industryId);
		assertEquals("120.00", u.services.get(1).price);
		assertEquals("搬家和开锁，周末有空", u.personalDesc);
		// No radius button was clicked, so the stored "3" must be sent back unchanged.
		assertEquals("3", u.serviceRadius);
		assertEquals("开锁", UserUtils.getUserInfo(info).getIndustryList().get(1).getIndustryName());
	}

	/** Service forms: catalogue limits and the price/description checks; nothing reaches the server. */
	@Test
	public void serviceFormValidation() throws Exception {
		Store.User u = user("13800000047", "冯", "1", "80");
		Host.login(u.phone, "123456");
		Activity items = open(open(me(), R.id.personal_second_tv_service), R.id.btn_act_personal_date);
		Host.until(() -> ((ListView) items.findViewById(R.id.service_item_right_lv)).getChildCount() > 1);
		// Pressing next with nothing chosen should only show a toast.
		items.findViewById(R.id.service_item_next).performClick();
		assertEquals("请您先选择一项服务项目！", ShadowToast.getTextOfLatestToast());
		pick(items, 0, 0);
		// Three sub-items of row 0 reach the limit; the fourth pick in row 1 is refused with a
		// toast, and the next screen lists three rows, not four.
		pick(items, 0, 1);
		pick(items, 0, 2);
		pick(items, 1, 0);
		assertEquals("最多只能选择三项服务项目！", ShadowToast.getTextOfLatestToast());
		Activity info = open(items, R.id.service_item_next);
		assertEquals(3, ((ListView) info.findViewById(R.id.second_service_info_lv)).getCount());

		EditText desc = (EditText) info.findViewById(R.id.second_service_info_edit);
		desc.setText("每天都可以上门服务");
		price(info, 0, "50");
		price(info, 1, "100");
		// Row 2 has no price yet, so saving stops at the empty price check.
		info.findViewById(R.id.second_service_info_save).performClick();
		assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
		// With every price set, emptying the description leads to the empty description toast on
		// the next save.
		price(info, 2, "5000");
		desc.setText("");
		info.findViewById(R.id.second_service_info_save).performClick();
		assertEquals("技能简介不能为空", ShadowToast.getTextOfLatestToast());
		// Two characters, short of the six-character minimum.
		desc.setText("保洁");
		info.findViewById(R.id.second_service_info_save).performClick();
		assertEquals("请至少输入6个字", ShadowToast.getTextOfLatestToast());
		// 201 characters are built; substring(1) leaves exactly 200, the maximum.
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 201; i++) {
			longText.append('字');
		}
		desc.setText(longText.substring(1));
		// Typing one more character at the end through the Editable trips the length watcher. It
		// shows the toast and keeps the text at 200, and the counter shows 200.
		desc.setSelection(200);
		desc.getText().insert(desc.getSelectionStart(), "字");
		assertEquals("技能简介字数不能大于200", ShadowToast.getTextOfLatestToast());
		assertEquals(200, desc.length());
		assertEquals("200", Host.text(info, R.id.second_service_info_textnum));
		Host.run(500);
		assertEquals("0", u.userType);
		assertTrue(u.services.isEmpty());
	}

	/** Certification status pending; each row opens the pending screen with the cached data; the hotline dials. */
	@Test
	public void certificationStatus() throws Exception {
		// The user has name, ID number and company set, and both statuses pending, so both rows
		// should open the pending screens showing this data.
		Store.User u = user("13800000048", "陈", "1", "80");
		u.userName = "陈明";
		u.certificateNo = "110101199001011234";
		u.companyName = "明亮保洁公司";
		server.store.setCertStatus(u.id, "1", "4");
		Host.login(u.phone, "123456");
		Activity cert = certification();
		assertEquals("认证中", Host.text(cert, R.id.second_certification_person_state));
		assertEquals("认证中", Host.text(cert, R.id.second_certification_business_state));
		Activity ing = open(cert, R.id.second_certification_person);
		assertEquals(MyCfSecondPersonIng.class, ing.getClass());
		assertEquals("陈明", Host.text(ing, R.id.second_mycf_personing_name));
		// For this 18-character ID the pending screen shows the first three and last three
		// characters with eight stars between.
		assertEquals("110********234", Host.text(ing, R.id.second_mycf_personing_num));
		Activity bing = open(cert, R.id.second_certification_business);
		assertEquals(MyCfSecondBusinessIng.class, bing.getClass());
		assertEquals("明亮保洁公司", Host.text(bing, R.id.second_mycf_businessing_name));

		// The hotline row starts a direct ACTION_CALL with a tel: URI rather than a dial screen.
		cert.findViewById(R.id.second_certification_phone).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
	}

	/** Certification branches: not certified, certified and rejected, each with its label and the screen its rows open. */
	@Test
	public void certificationStatusBranches() throws Exception {
		Store.User u = user("13800000049", "褚", "2", "90");
		Host.login(u.phone, "123456");
		// Each case is personal code, merchant code, then the two expected labels. Codes 0, 2/5
		// and 3/6 mean not certified, certified and rejected.
		String[][] cases = {{"0", "0", "未认证", "未认证"}, {"2", "5", "已认证", "已认证"}, {"3", "6", "未通过", "未通过"}};
		// A rejected status opens the same "No" screens as not certified, so the user can submit
		// again.
		Class<?>[][] screens = {{MyCfSecondPersonNo.class, MyCfSecondBusinessNo.class},
				{MyCfSecondPersonAlready.class, MyCfSecondBusinessAlready.class},
				{MyCfSecondPersonNo.class, MyCfSecondBusinessNo.class}};
		for (int i = 0; i < cases.length; i++) {
			server.store.setCertStatus(u.id, cases[i][0], cases[i][1]);
			// A fresh Me page and certification screen for each case, so the statuses are fetched
			// again after setCertStatus.
			Activity cert = certification();
			assertEquals(cases[i][2], Host.text(cert, R.id.second_certification_person_state));
			assertEquals(cases[i][3], Host.text(cert, R.id.second_certification_business_state));
			cert.findViewById(R.id.second_certification_person).performClick();
			assertEquals(screens[i][0].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
			cert.findViewById(R.id.second_certification_business).performClick();
			assertEquals(screens[i][1].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Personal certification with name, ID number and both ID photos; the status turns pending. */
	@Test
	public void personalCertification() throws Exception {
		Store.User u = user("13800000050", "卫", "1", "80");
		Host.login(u.phone, "123456");
		Activity no = open(certification(), R.id.second_certification_person);
		assertEquals(MyCfSecondPersonNo.class, no.getClass());
		Host.type(no, R.id.second_mycf_personno_name, "卫东");
		Host.type(no, R.id.second_mycf_personno_num, "11010119900101123X");
		// Without photos, submit stops at the front photo check and then at the back photo check,
		// in that order.
		no.findViewById(R.id.second_mycf_personno_submit).performClick();
		assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
		// The front photo comes from the camera and the back from the gallery, covering both
		// sources of picture().
		picture(no, R.id.second_mycf_personno_pic_p, true);
		no.findViewById(R.id.second_mycf_personno_submit).performClick();
		assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
		picture(no, R.id.second_mycf_personno_pic_b, false);
		File dir = new File(FileUtil.SDPATH, "DingDang");
		// The app writes small_ thumbnails into this folder in the background. Submitting before
		// both exist would not upload both images.
		Host.until(() -> dir.list((d, n) -> n.startsWith("small_")).length >= 2);
		no.findViewById(R.id.second_mycf_personno_submit).performClick();
		Host.until(() -> no.isFinishing());
		assertEquals("1", u.personalStatus);
		assertEquals("卫东", u.userName);
		assertEquals("11010119900101123X", u.certificateNo);
		assertEquals(2, u.certImgs.size());
		assertEquals("1", UserUtils.getUserInfo(no).getPersonalStatus());
		// After finishing, the "No" screen starts the pending screen, which shows the number
		// masked to its first and last three characters.
		Activity ing = Host.next();
		assertEquals(MyCfSecondPersonIng.class, ing.getClass());
		assertEquals("110********23X", Host.text(ing, R.id.second_mycf_personing_num));
	}

	/** Enterprise certification with name, licence number, address and licence photo; the status turns pending. */
	@Test
	public void enterpriseCertification() throws Exception {
		Store.User u = user("13800000051", "蒋", "2", "70");
		Host.login(u.phone, "123456");
		Activity no = open(certification(), R.id.second_certification_business);
		assertEquals(MyCfSecondBusinessNo.class, no.getClass());
		Host.type(no, R.id.second_mycf_businessno_name, "蒋氏家政服务有限公司");
		Host.type(no, R.id.second_mycf_businessno_num, "91110105MA01ABCD3X");
		Host.type(no, R.id.second_mycf_businessno_address, "北京市朝阳区望京街1号");
		no.findViewById(R.id.second_mycf_businessno_submit).performClick();
		assertEquals("营业执照照片不能为空", ShadowToast.getTextOfLatestToast());
		picture(no, R.id.second_mycf_businessno_img, false);
		// The licence thumbnail is made in the background and recorded on the first entry of the
		// shared list, which setUp cleared.
		Host.until(() -> BitmapUtils.tempSelectLists.get(0).getThumbnailPath() != null);
		no.findViewById(R.id.second_mycf_businessno_submit).performClick();
		Host.until(() -> no.isFinishing());
		// Merchant status "4" is pending.
		assertEquals("4", u.merchantStatus);
		assertEquals("蒋氏家政服务有限公司", u.companyName);
		assertEquals("91110105MA01ABCD3X", u.licenseNo);
		assertEquals("北京市朝阳区望京街1号", u.companyAddress);
		assertTrue(!u.licenseImg.isEmpty());
		assertEquals("4", UserUtils.getUserInfo(no).getMerchantStatus());
		Activity ing = Host.next();
		assertEquals(MyCfSecondBusinessIng.class, ing.getClass());
		assertEquals("蒋氏家政服务有限公司", Host.text(ing, R.id.second_mycf_businessing_name));
	}

	/** Certification checks: the name, ID number, company and licence messages; nothing reaches the server. */
	@Test
	public void certificationValidation() throws Exception {
		Store.User u = user("13800000052", "沈", "1", "80");
		Host.login(u.phone, "123456");
		Activity cert = certification();
		Activity person = open(cert, R.id.second_certification_person);
		EditText name = (EditText) person.findViewById(R.id.second_mycf_personno_name);
		EditText id = (EditText) person.findViewById(R.id.second_mycf_personno_num);
		// The cases run in the order the screen checks them: empty name, a name in Latin letters,
		// empty ID number, then a ten-digit ID number.
		String[][] personCases = {{"", "", "姓名不能为空"}, {"Shen Li", "", "请输入正确的姓名"}, {"沈力", "", "身份证号不能为空"},
				{"沈力", "1101011990", "请输入正确的身份证号"}};
		for (String[] c : personCases) {
			name.setText(c[0]);
			id.setText(c[1]);
			person.findViewById(R.id.second_mycf_personno_submit).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// Both forms are opened from the same certification screen. Business submit is checked
		// with an empty form, then with only a name.
		Activity business = open(cert, R.id.second_certification_business);
		business.findViewById(R.id.second_mycf_businessno_submit).performClick();
		assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
		Host.type(business, R.id.second_mycf_businessno_name, "沈氏维修");
		business.findViewById(R.id.second_mycf_businessno_submit).performClick();
		assertEquals("营业执照号码不能为空", ShadowToast.getTextOfLatestToast());
		Host.run(500);
		assertEquals("0", u.personalStatus);
		assertEquals("0", u.merchantStatus);
	}

	// ---------------------------------------------------------------- helpers

	private Store.User user(String phone, String nick, String sex, String age) {
		// Every user gets the password that the tests pass to Host.login.
		return server.store.addUser(phone, "123456", nick, sex, age);
	}

	/** The home screen on its Me tab, with the certification state loaded. */
	private Activity me() throws Exception {
		// Started directly, not through the launcher. Child 4 of the tab bar is the Me tab.
		Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
		((ViewGroup) index.findViewById(R.id.tab_indexview)).getChildAt(4).performClick();
		// The mark view may not exist until the Me tab is shown, so the null check comes before
		// reading its text.
		Host.until(() -> index.findViewById(R.id.personal_second_tv_certification_mark) != null
				&& Host.text(index, R.id.personal_second_tv_certification_mark).length() > 0);
		// Extra time for other replies of the Me page, such as the photo wall, that the wait above
		// does not cover.
		Host.run(500);
		return index;
	}

	/** Me → "my certification", with the statuses loaded. */
	private Activity certification() throws Exception {
		// The state labels stay empty until the status reply is handled.
		Activity cert = open(me(), R.id.personal_second_tv_certification);
		Host.until(() -> Host.text(cert, R.id.second_certification_person_state).length() > 0);
		return cert;
	}

	/** Clicks a view and starts the screen that the click asked for. */
	private static Activity open(Activity from, int id) throws Exception {
		// Fails fast if the click started no activity. The single step lets the new screen handle
		// work posted at creation.
		from.findViewById(id).performClick();
		Activity next = Host.next();
		assertNotNull(next);
		Host.step();
		return next;
	}

	/** Taps sub-item `item` of category row `row` in the catalogue's right list. */
	private static void pick(Activity items, int row, int item) {
		// getChildAt counts only the rows laid out on screen, so row and item are positions among
		// shown children.
		GridView grid = (GridView) ((ListView) items.findViewById(R.id.service_item_right_lv)).getChildAt(row)
				.findViewById(R.id.service_item_right_gv);
		// The same number is passed as position and id.
		grid.performItemClick(grid.getChildAt(item), item, item);
	}

	/**
	 * Sets the price field of a laid-out row of the service info list; the row is a child index,
	 * so it must be on screen.
	 */
	private static void price(Activity info, int row, String price) {
		ListView lv = (ListView) info.findViewById(R.id.second_service_info_lv);
		((EditText) lv.getChildAt(row).findViewById(R.id.edit_item_service_info_lv_price)).setText(price);
	}

	/**
	 * Taps a picture slot and plays the phone's part: the camera writes its photo where the app asked
	 * (or the gallery hands back a file), the crop screen hands back the cropped bitmap.
	 */
	private static void picture(Activity a, int slot, boolean camera) throws Exception {
		// The slot opens a popup with camera and album buttons; the latest popup window is the one
		// just shown.
		a.findViewById(slot).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(camera ? R.id.tv_pop_btn_photograph : R.id.tv_pop_btn_album).performClick();
		IntentForResult source = shadowOf(a).getNextStartedActivityForResult();
		// A plain 640 by 480 bitmap, filled with a different colour for camera and gallery.
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(camera ? 0xff3366cc : 0xffcc6633);
		File file;
		Intent result = null;
		// The camera request carries the output URI where the app expects the photo, and the
		// camera hands back no intent.
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.intent.getAction());
			file = new File(((Uri) source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		} else {
			assertEquals(Intent.ACTION_PICK, source.intent.getAction());
			// The gallery hands back a data URI. The nanoTime name keeps pictures picked in one
			// run from overwriting each other.
			file = new File(FileUtil.SDPATH, "DCIM/" + System.nanoTime() + ".jpg");
			file.getParentFile().mkdirs();
			result = new Intent().setData(Uri.fromFile(file));
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The app answers the source result by asking for a crop of the file.
		shadowOf(a).receiveResult(source.intent, Activity.RESULT_OK, result);
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap full;
		try (FileInputStream in = new FileInputStream(crop.intent.getData().getPath())) {
			full = BitmapFactory.decodeStream(in);
		}
		// The crop asks for a square outputX wide, and the test returns the whole photo scaled to
		// that size in the "data" extra.
		int size = crop.intent.getIntExtra("outputX", 0);
		Bitmap cropped = Bitmap.createScaledBitmap(full, size, size, true);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// One step so the app handles the cropped bitmap before the caller continues.
		Host.step();
	}
}
