/*
 * Robolectric tests that drive the home screen's message tab, one message category list and the
 * chat screens against the backend that Host supplies. setUp adds the three users only when the
 * buyer's phone is not yet in the store, so later calls reuse them. Each test seeds orders or chat
 * messages, opens the tab with messageTab, and reads rows through Host's text helpers. Host.until
 * polls, because the screens fill their rows after loading. Chat screens may be started with
 * implicit intents, and open turns these into a concrete activity before starting it.
 */
package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.imdemo.RongYunChatActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui_v2_0.MsgChatListActivity;
import com.velvatec.android.app.ui_v2_0.MsgListActivity;
import com.velvatec.android.app.ui_v2_0.PersonalSecondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** The message centre, a message category, chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private static final String BUYER = "13800000001";
	private static final String PROVIDER = "13900000002";
	private static final String OTHER = "13600000004";
	private static final String PASSWORD = "abc123";

	private BackendServer server;
	private Store.User buyer;
	private Store.User provider;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Host.backend() supplies the store; users added here stay in it for the later tests.
		server = Host.backend();
		app = RuntimeEnvironment.getApplication();
		buyer = server.store.userByPhone(BUYER);
		// A null lookup means the store has no users from this class yet; otherwise the block is
		// skipped.
		if (buyer == null) {
			buyer = server.store.addUser(BUYER, PASSWORD, "张", "1", "80");
			provider = server.store.addUser(PROVIDER, PASSWORD, "李", "2", "90");
			// Turns the second user into a provider. The two users on the same store give the
			// order's seller.
			server.store.makeProvider(provider.id, 40.0128, 116.4903, "认真负责", "101", "80");
			server.store.addUser(OTHER, PASSWORD, "赵", "1", "70");
		}
		// This is read again outside the if, because provider stays null whenever the seeding
		// block is skipped.
		provider = server.store.userByPhone(PROVIDER);
	}

	/**
	 * Newest message per category with its time; a chat message arriving updates the chat row;
	 * back in the message centre the last chat stays and the sender's name is looked up by phone.
	 */
	@Test
	public void messageCentreShowsNewestPerCategoryAndChats() throws Exception {
		// Status "31" is the order state that produces the system and account messages asserted
		// below.
		server.store.addOrder(buyer.id, provider.id, "31");
		Host.login(BUYER, PASSWORD);
		Activity index = messageTab();
		// Waits until the account row has text, which shows that the tab's message load has
		// finished.
		Host.until(() -> Host.text(index, R.id.msg_account_content).length() > 0);
		assertEquals("李女士已接单，将于即时上门上门服务", Host.text(index, R.id.msg_system_content));
		assertEquals("您已支付订单（保洁）80.00元", Host.text(index, R.id.msg_account_content));
		assertTrue(Host.text(index, R.id.msg_account_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// No activity message was seeded, so that row stays blank.
		assertEquals("", Host.text(index, R.id.msg_activity_content));

		// A text message arrives from the third user through RongIM, and the tab's chat row should
		// pick it up.
		RongIM.receiveText(OTHER, "明天上午九点到");
		Host.until(() -> Host.text(index, R.id.msg_chat_content).equals("明天上午九点到"));
		assertEquals("今天", Host.text(index, R.id.msg_chat_time));
		// The expected count comes from the client's conversation list, not a fixed number, so it
		// holds whatever conversations are already stored.
		assertEquals("有 " + RongIMClient.getInstance().getConversationList().size() + " 个人跟你聊天",
				Host.text(index, R.id.msg_chat_personal_count));
		// The chat icon must be the unread drawable after a new message; this compares the
		// resource id the drawable was created from.
		assertEquals(R.drawable.list_chat_icon_unread,
				shadowOf(((ImageView) index.findViewById(R.id.icon_msg_chat)).getDrawable()).getCreatedFromResId());

		// A fresh home screen must still show the last chat, not only the one that received the
		// message live.
		Activity again = messageTab();
		assertEquals("明天上午九点到", Host.text(again, R.id.msg_chat_content));
		// The chat list row shows a name resolved by phone, so this waits for the user info cache
		// first. Gender "1" from setUp gives "赵先生".
		Host.until(() -> RongIM.getInstance().getUserInfoFromCache(OTHER) != null);
		again.findViewById(R.id.msg_chat_layout).performClick();
		// The click starts the chat list through an intent that may name no class, so open
		// resolves it.
		Activity chats = open(shadowOf(app).getNextStartedActivity());
		assertTrue(Host.texts(chats.getWindow().getDecorView()).contains("赵先生\n" + OTHER));
	}

	/** A category row opens its list, newest first, with time and content. */
	@Test
	public void categoryListShowsItsMessages() throws Exception {
		// Status "3" yields the "已接单" system message asserted on the first row.
		server.store.addOrder(buyer.id, provider.id, "3");
		Host.login(BUYER, PASSWORD);
		Activity index = messageTab();
		index.findViewById(R.id.msg_sys_layout).performClick();
		// Host.next() returns the activity that the row click started.
		Activity list = Host.next();
		assertTrue(list instanceof MsgListActivity);
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// The adapter is set and filled only after the list loads, so both conditions are polled.
		Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		assertTrue(Host.texts(list.getWindow().getDecorView()).contains("系统消息"));
		// Child 0 is the newest message, because the list is ordered newest first.
		View first = rows.getChildAt(0);
		assertEquals("李女士已接单，将于即时上门上门服务", ((TextView) first.findViewById(R.id.msg_content)).getText().toString());
		assertEquals(R.drawable.list_system_icon,
				shadowOf(((ImageView) first.findViewById(R.id.msg_icon)).getDrawable()).getCreatedFromResId());
	}

	/** Chat from a provider's profile opens the chat screen for that user; the chat list holds it. */
	@Test
	public void chatFromProfileOpensChatAndListsIt() throws Exception {
		Host.login(BUYER, PASSWORD);
		// The profile is opened by the provider's id in the "merchant_id" extra; provider gender
		// "2" gives "李女士".
		Activity profile = Host.start(new Intent(app, PersonalSecondActivity.class).putExtra("merchant_id", provider.id));
		Host.until(() -> Host.texts(profile.getWindow().getDecorView()).contains("李女士"));
		profile.findViewById(R.id.btn_act_personal_on_line_communication).performClick();
		Activity chat = open(shadowOf(app).getNextStartedActivity());
		assertTrue(chat instanceof RongYunChatActivity);
		// Chats are keyed by the user's phone, so the target extra must be the provider's phone
		// number.
		assertEquals(PROVIDER, chat.getIntent().getStringExtra("target"));
		assertTrue(Host.texts(chat.getWindow().getDecorView()).contains("李女士"));

		// After the chat screen opens, the message tab's chat list must contain that conversation.
		Activity index = messageTab();
		index.findViewById(R.id.msg_chat_layout).performClick();
		Activity chats = open(shadowOf(app).getNextStartedActivity());
		assertTrue(chats instanceof MsgChatListActivity);
		assertTrue(Host.texts(chats.getWindow().getDecorView()).contains("李女士\n" + PROVIDER));
	}

	/**
	 * Starts a new home screen, clicks the third child of its tab bar, then lets Host run 300 so
	 * the tab can load before the caller reads it.
	 */
	private Activity messageTab() throws Exception {
		Activity index = Host.start(new Intent(app, IndexActivity.class));
		((ViewGroup) index.findViewById(R.id.tab_indexview)).getChildAt(2).performClick();
		Host.run(300);
		return index;
	}

	/** Starts the activity an intent names, or the one its filters match (the rong:// chat intents). */
	private Activity open(Intent intent) throws Exception {
		assertNotNull(intent);
		// Only implicit intents, those with no component, are resolved against the package's
		// intent filters; the matched activity's package and class are copied in.
		if (intent.getComponent() == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		}
		return Host.start(intent);
	}
}
