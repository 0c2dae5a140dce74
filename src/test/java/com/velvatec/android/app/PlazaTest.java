/*
 * Robolectric tests that drive the plaza screens of the app against an in-process backend and
 * check both what is shown and what the backend holds. Each test seeds the Store with users, posts
 * and comments, logs in through Host where needed, opens the home screen's plaza tab with plaza(),
 * then clicks, types and drags on real views. Assertions read the Store's own objects
 * (post.praisedBy, post.comments, postsOf) to see what the app sent. Asynchronous steps are
 * awaited with Host.until conditions. The latest toast and the latest popup window are app-wide,
 * so several tests reset or re-read them between steps.
 */
package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui.ReleasePlazaMessageActivity;
import com.velvatec.android.app.ui.imageshow.ImagePagerActivity;
import com.velvatec.android.app.ui_v2_0.PersonalSecondActivity;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.view.TitleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Store;

/** The plaza: feed, publish, like, comment/reply, delete, photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class PlazaTest {

	/**
	 * Set before every test; store is the server's own data, so tests seed through it and then
	 * read the app's requests back from it.
	 */
	private BackendServer server;
	private Store store;

	@Before
	public void setUp() throws Exception {
		server = Host.backend();
		store = server.store;
	}

	/** The first page of 15, newest first, with name, age, distance and industry; pull up loads the next page, pull down reloads the first; the provider's avatar opens the profile. */
	@Test
	public void browseFeed() throws Exception {
		// The surname and the "1"/"2" code come out as "王先生" or "李女士", and "80" as "80后", in the
		// row texts asserted below.
		Store.User bob = store.addUser("13900320001", "123456", "王", "1", "80");
		// Making bob a provider is what adds the industry line ("家电维修" for "302") and makes his
		// avatar open a profile rather than a picture.
		store.makeProvider(bob.id, 40.02, 116.49, "修空调", "302", "100");
		// Sixteen posts are one more than a page of 15, so the second page holds exactly one post,
		// "动态1".
		for (int i = 1; i <= 16; i++) {
			store.addPost(bob.id, "动态" + i, 40.02, 116.49);
		}
		Fragment plaza = plaza();
		ListView list = feed(plaza);
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("动态16", content(list, 0));
		// Pins the row's text order: name, age group, distance band, industry, a separator, then
		// the content.
		assertTrue(Host.texts(list.getChildAt(0)).startsWith("王先生\n80后\n900m以内\n家电维修\n|\n动态16\n"));

		// Scrolls to the last loaded row so the upward drag counts as a pull up at the list's end;
		// the step lets the scroll settle first.
		list.setSelection(14);
		Host.step();
		drag(plaza.getView().findViewById(R.id.refresh_view), -300);
		// The next page is appended, not swapped in, so the count grows past 15 and the oldest
		// post lands at index 15.
		Host.until(() -> list.getAdapter().getCount() > 15);
		assertEquals("动态1", content(list, 15));

		Store.User carol = store.addUser("13900320002", "123456", "李", "2", "90");
		// Carol posts from slightly different coordinates, which the row later shows as "100m以内"
		// instead of bob's "900m以内".
		store.addPost(carol.id, "新鲜事", 40.012804, 116.490291);
		Host.run(1500);
		list.setSelection(0);
		Host.step();
		drag(plaza.getView().findViewById(R.id.refresh_view), 300);
		Host.until(() -> "新鲜事".equals(content(list, 0)));
		// A pull down drops the appended page, so the count is back to 15 with the new post first.
		assertEquals(15, list.getAdapter().getCount());
		assertTrue(Host.texts(list.getChildAt(0)).contains("100m以内"));

		// Bob is a provider, so his avatar starts his profile with his id in "merchant_id";
		// compare the plain user's avatar in viewPhotosFullScreen.
		row(list, "动态16").findViewById(R.id.iv_fr_plaza_item_user_icon).performClick();
		Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalSecondActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.id, profile.getStringExtra("merchant_id"));
	}

	/** The feed without network: a pull down says so and leaves the feed as it was. */
	@Test
	public void refreshWithoutNetwork() throws Exception {
		Store.User bob = store.addUser("13900320201", "123456", "王", "1", "80");
		store.addPost(bob.id, "断网前", 40.02, 116.49);
		Fragment plaza = plaza();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline; the broadcast tells the app's
		// listeners that connectivity changed.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.step();
		// Added after going offline: if the pull down still reached the server, "断网后" would become
		// the first row, so the final assert proves no reload happened.
		store.addPost(bob.id, "断网后", 40.02, 116.49);
		drag(plaza.getView().findViewById(R.id.refresh_view), 300);
		Host.run(500);
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals("断网前", content(feed(plaza), 0));
	}

	/** "发布" passes the publish check and opens the release screen (no switches its call doesn't send); a camera photo, an album photo (shown in its cell) and a text go out with talk/publishSquare; the feed reloads with the post and its pictures. */
	@Test
	public void publishPostWithPhoto() throws Exception {
		Store.User me = store.addUser("13900330001", "123456", "张", "1", "90");
		Host.login("13900330001", "123456");
		Fragment plaza = plaza();
		Activity index = plaza.getActivity();
		((TitleLayout) plaza.getView().findViewById(R.id.title)).getTitleTextView("btn_fr_plaza_release").performClick();
		// The release screen is started only after the publish check answers, so the test waits
		// for the start instead of reading it at once.
		Host.until(() -> shadowOf(index).peekNextStartedActivity() != null);
		Intent open = shadowOf(index).getNextStartedActivity();
		assertEquals(ReleasePlazaMessageActivity.class.getName(), open.getComponent().getClassName());
		// Robolectric only records started intents, so Host.start launches the release screen from
		// the recorded one.
		Activity release = Host.start(open);

		Host.type(release, R.id.edit_act_release_plaza_content, "周末去爬山");
		GridView photos = (GridView) release.findViewById(R.id.gv_act_release_plaza_add_image);
		// Cell 0 is the add cell; tapping it opens a popup whose buttons choose camera or album.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_pop_btn_photograph).performClick();
		Intent camera = shadowOf(release).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names the output file in EXTRA_OUTPUT; the test writes a 40x30 JPEG
		// there, as a camera would, before returning RESULT_OK.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
		// The thumbnail is built asynchronously into the static BitmapUtils.tempSelectLists; entry
		// 0 is the camera photo.
		Host.until(() -> BitmapUtils.tempSelectLists.get(0).getThumbnailPath() != null);
		// Two cells: the camera photo plus the add cell, which is tapped next at position 1.
		assertEquals(2, photos.getAdapter().getCount());

		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/album.jpg");
		picked.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picked);
		// Routes queries on the "media" authority, which MediaStore uses, to the Album provider,
		// so the album screen finds exactly the one file written above.
		ShadowContentResolver.registerProviderInternal("media", new Album(picked.getPath()));
		photos.performItemClick(photos.getChildAt(1), 1, 1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_btn_album).performClick();
		Intent pick = shadowOf(release).getNextStartedActivity();
		Activity album = Host.start(pick);
		Host.step();
		((GridView) album.findViewById(R.id.gv_act_album)).getChildAt(0).findViewById(R.id.tb_item_act_album_gv_image).performClick();
		album.findViewById(R.id.tv_act_album_finish).performClick();
		// The album's own result code is passed back to the release screen, as the system would on
		// return.
		shadowOf(release).receiveResult(pick, shadowOf(album).getResultCode(), null);
		Host.until(() -> BitmapUtils.tempSelectLists.get(1).getThumbnailPath() != null);
		assertNotNull(((BitmapDrawable) ((ImageView) photos.getChildAt(1).findViewById(R.id.iv_item_act_release_plaza_gv)).getDrawable()).getBitmap());
		String shown = Host.texts(release.getWindow().getDecorView());
		// The release screen must not show the anonymous or sync-to-profile switches.
		assertFalse(shown.contains("匿名发布") || shown.contains("同步到个人主页"));

		release.findViewById(R.id.tv_act_release_plaza_btn_submit_release).performClick();
		Host.until(release::isFinishing);
		// A successful publish finishes the release screen with RESULT_OK, which the plaza then
		// receives below.
		assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
		Store.Post post = store.postsOf(me.id).get(0);
		assertEquals("周末去爬山", post.content);
		// Both pictures, from the camera and from the album, reached the server with the text.
		assertEquals(2, post.pictures.size());

		// Handing RESULT_OK for the release request back to the home screen is what makes the
		// plaza reload its feed.
		shadowOf(index).receiveResult(open, Activity.RESULT_OK, null);
		ListView list = feed(plaza);
		Host.until(() -> "周末去爬山".equals(content(list, 0)));
		assertEquals(2, ((GridView) list.getChildAt(0).findViewById(R.id.gv_fr_plaza_item_image_show)).getAdapter().getCount());
	}

	/** Liking, liked or not: the heart likes another's post once (count, icon, toast, server); a second tap is refused; a reload shows the liked state. */
	@Test
	public void likePostOnce() throws Exception {
		Store.User bob = store.addUser("13900340001", "123456", "王", "1", "80");
		Store.User me = store.addUser("13900340002", "123456", "张", "1", "90");
		Store.Post post = store.addPost(bob.id, "求点赞", 40.02, 116.49);
		Host.login("13900340002", "123456");
		ListView list = feed(plaza());
		ImageView heart = (ImageView) row(list, "求点赞").findViewById(R.id.iv_fr_plaza_item_user_support);
		// Before any like the heart is drawn from square_like_on_icon; after a like it is
		// square_like_icon.
		assertEquals(R.drawable.square_like_on_icon, shadowOf(heart.getDrawable()).getCreatedFromResId());
		heart.performClick();
		// Waits for both the server-side like and the toast, since they arrive separately.
		Host.until(() -> post.praisedBy.contains(me.id) && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) row(list, "求点赞").findViewById(R.id.tv_fr_plaza_item_user_support_num)).getText().toString());
		assertEquals(R.drawable.square_like_icon, shadowOf(heart.getDrawable()).getCreatedFromResId());

		// Cleared so the wait below sees only the second tap's toast, not the first one's.
		ShadowToast.reset();
		heart.performClick();
		Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) row(list, "求点赞").findViewById(R.id.tv_fr_plaza_item_user_support_num)).getText().toString());
		// The refused second tap neither changed the shown count nor added a second like on the
		// server.
		assertEquals(1, post.praisedBy.size());

		// A fresh home screen loads the feed anew, so the liked icon here comes from the server,
		// not from the earlier tap.
		ListView again = feed(plaza());
		ImageView liked = (ImageView) row(again, "求点赞").findViewById(R.id.iv_fr_plaza_item_user_support);
		assertEquals(R.drawable.square_like_icon, shadowOf(liked.getDrawable()).getCreatedFromResId());
	}

	/** "我也来说一句..." comments on a post; tapping another's comment replies to that user; one's own comment can't be answered; an empty text is refused. */
	@Test
	public void commentAndReply() throws Exception {
		Store.User bob = store.addUser("13900350001", "123456", "王", "1", "80");
		Store.User carol = store.addUser("13900350002", "123456", "李", "2", "90");
		Store.User me = store.addUser("13900350003", "123456", "张", "1", "90");
		Store.Post post = store.addPost(bob.id, "周末加班", 40.02, 116.49);
		store.addComment(post.id, carol.id, "辛苦了", null);
		Host.login("13900350003", "123456");
		ListView list = feed(plaza());

		row(list, "周末加班").findViewById(R.id.et_fr_plaza_item_evaluate).performClick();
		assertEquals("我也来说一句...", commentInput().getHint().toString());
		// Asserted with no wait, so an empty text is refused before any request is made.
		send("");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		send("加油");
		Host.until(() -> post.comments.size() == 2);
		// The store changes first; the extra step lets the app's response handling update the
		// toast and the rows.
		Host.step();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(me.id, post.comments.get(1).userId);
		// A plain comment on a post has no replied-to user; only replies set replyedUserId.
		assertNull(post.comments.get(1).replyedUserId);
		// Plain comments show as "name：text" with a full-width colon, in server order.
		assertEquals("李女士：辛苦了\n张先生：加油\n", commentTexts(row(list, "周末加班")));

		// Comment 0 is carol's, so the input switches to replying to her, as its hint shows.
		comment(row(list, "周末加班"), 0).findViewById(R.id.layout_fr_plaza_item_evaluate).performClick();
		assertEquals("回复李女士:", commentInput().getHint().toString());
		send("谢谢");
		Host.until(() -> post.comments.size() == 3);
		Host.step();
		assertEquals(carol.id, post.comments.get(2).replyedUserId);
		assertEquals("谢谢", post.comments.get(2).content);
		// Replies show as "A回复B : text", after the plain comments.
		assertTrue(commentTexts(row(list, "周末加班")).endsWith("张先生回复李女士 : 谢谢\n"));

		// Comment 1 is this user's own "加油", so tapping it is refused with a toast and no input.
		comment(row(list, "周末加班"), 1).findViewById(R.id.layout_fr_plaza_item_evaluate).performClick();
		assertEquals("不能评论自己哟", ShadowToast.getTextOfLatestToast());
	}

	/** Deleting a post, own or another's: only my post offers "删除"; it removes the post here and on the server. */
	@Test
	public void deleteMyPost() throws Exception {
		Store.User bob = store.addUser("13900360001", "123456", "王", "1", "80");
		Store.User me = store.addUser("13900360002", "123456", "张", "1", "90");
		store.addPost(bob.id, "别人的", 40.02, 116.49);
		store.addPost(me.id, "我的", 40.02, 116.49);
		Host.login("13900360002", "123456");
		ListView list = feed(plaza());
		// Another user's post keeps its delete button hidden (GONE).
		assertEquals(View.GONE, row(list, "别人的").findViewById(R.id.tv_fr_plaza_item_user_delete).getVisibility());
		View delete = row(list, "我的").findViewById(R.id.tv_fr_plaza_item_user_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Waits for both the server deletion and the success toast.
		Host.until(() -> store.postsOf(me.id).isEmpty() && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// row() finds only shown rows, so null means the deleted post's row is gone from the list.
		assertNull(row(list, "我的"));
		assertEquals("别人的", content(list, 0));
	}

	/** Only my comment offers "删除"; it removes the comment here and on the server. */
	@Test
	public void deleteMyComment() throws Exception {
		Store.User bob = store.addUser("13900370001", "123456", "王", "1", "80");
		Store.User me = store.addUser("13900370002", "123456", "张", "1", "90");
		Store.Post post = store.addPost(bob.id, "晒晒", 40.02, 116.49);
		store.addComment(post.id, bob.id, "大家好", null);
		store.addComment(post.id, me.id, "你好", bob.id);
		Host.login("13900370002", "123456");
		ListView list = feed(plaza());
		// Comment 0 is bob's, comment 1 is this user's reply to bob; only the latter shows its
		// delete button.
		assertEquals(View.GONE, comment(row(list, "晒晒"), 0).findViewById(R.id.tv_fr_plaza_item_user_delete_comment).getVisibility());
		View delete = comment(row(list, "晒晒"), 1).findViewById(R.id.tv_fr_plaza_item_user_delete_comment);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// In the plaza a comment deletion toasts "删除"; on the profile screen it toasts "删除成功".
		Host.until(() -> post.comments.size() == 1 && "删除".equals(ShadowToast.getTextOfLatestToast()));
		Host.step();
		assertEquals("王先生：大家好\n", commentTexts(row(list, "晒晒")));
	}

	/** A picture of a post opens full screen at that picture; paging shows n/N; a tap closes it; a plain user's avatar opens as a picture too. */
	@Test
	public void viewPhotosFullScreen() throws Exception {
		Store.User carol = store.addUser("13900380001", "123456", "李", "2", "90");
		Store.Post post = store.addPost(carol.id, "三张照片", 40.02, 116.49);
		for (int i = 0; i < 3; i++) {
			// Pictures are added straight to the Store's post object, so the feed receives them
			// with the post.
			Store.Picture picture = new Store.Picture();
			picture.path = "static/images/photo" + i + ".png";
			picture.width = 80;
			picture.height = 60;
			post.pictures.add(picture);
		}
		ListView list = feed(plaza());
		GridView grid = (GridView) row(list, "三张照片").findViewById(R.id.gv_fr_plaza_item_image_show);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping the second picture (index 1) opens the pager there, and the indicator counts
		// from 1, so it reads "2/3".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Activity pager = Host.next();
		assertTrue(pager instanceof ImagePagerActivity);
		TextView indicator = (TextView) pager.findViewById(R.id.tv_act_image_pager_indicator);
		assertEquals("2/3", indicator.getText().toString());
		ViewPager pages = (ViewPager) pager.findViewById(R.id.vp_act_image_pager);
		// Switching to page index 2 updates the indicator to "3/3" at once.
		pages.setCurrentItem(2);
		assertEquals("3/3", indicator.getText().toString());
		Host.step();
		pages.getChildAt(0).performClick();
		assertTrue(pager.isFinishing());

		// Carol is not a provider, so her avatar opens the image pager with her one picture
		// instead of a profile.
		row(list, "三张照片").findViewById(R.id.iv_fr_plaza_item_user_icon).performClick();
		Activity avatar = Host.next();
		assertTrue(avatar instanceof ImagePagerActivity);
		assertEquals("1/1", ((TextView) avatar.findViewById(R.id.tv_act_image_pager_indicator)).getText().toString());
	}

	/** Publishing branches: logged out, "发布" asks for login; past the day's limit the check refuses and no release screen opens. */
	@Test
	public void publishNeedsLoginAndDailyQuota() throws Exception {
		Store.User me = store.addUser("13900330101", "123456", "张", "1", "90");
		Fragment plaza = plaza();
		Activity index = plaza.getActivity();
		TextView release = ((TitleLayout) plaza.getView().findViewById(R.id.title)).getTitleTextView("btn_fr_plaza_release");
		// Logged out, the tap starts the login screen at once, with no publish check to wait for.
		release.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

		// Five posts by this user reach the daily limit of five before they log in.
		for (int i = 0; i < 5; i++) {
			store.addPost(me.id, "第" + i + "条", 40.02, 116.49);
		}
		Host.login("13900330101", "123456");
		plaza = plaza();
		Activity index2 = plaza.getActivity();
		((TitleLayout) plaza.getView().findViewById(R.id.title)).getTitleTextView("btn_fr_plaza_release").performClick();
		Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("今天最多发布5条信息", ShadowToast.getTextOfLatestToast());
		// A refused check leaves no started activity on the new home screen.
		assertNull(shadowOf(index2).getNextStartedActivity());
	}

	/** The comment fold: more than 5 comments show 5 and "显示更多..."; it unfolds all, "收起" folds back, and it unfolds again. */
	@Test
	public void longCommentThreadFolds() throws Exception {
		Store.User bob = store.addUser("13900320101", "123456", "王", "1", "80");
		Store.Post post = store.addPost(bob.id, "热门", 40.02, 116.49);
		for (int i = 1; i <= 7; i++) {
			// Seven comments, two more than the five shown while folded.
			store.addComment(post.id, bob.id, "评论" + i, null);
		}
		ListView list = feed(plaza());
		ListView comments = (ListView) row(list, "热门").findViewById(R.id.lv_fr_plaza_item_evaluate);
		TextView more = (TextView) row(list, "热门").findViewById(R.id.tv_fr_plaza_item_show_all);
		assertEquals(5, comments.getAdapter().getCount());
		assertEquals("显示更多...", more.getText().toString());
		// Each tap on the fold button toggles between 5 and all 7 rows and swaps its label.
		more.performClick();
		assertEquals(7, comments.getAdapter().getCount());
		assertEquals("收起", more.getText().toString());
		more.performClick();
		assertEquals(5, comments.getAdapter().getCount());
		more.performClick();
		assertEquals(7, comments.getAdapter().getCount());
	}

	/** Liking, commenting and deleting on a profile: on my own profile I like, comment on, delete a comment of and delete my post; its "发布" opens the release screen. */
	@Test
	public void myProfilePosts() throws Exception {
		Store.User me = store.addUser("13900390001", "123456", "张", "1", "90");
		store.makeProvider(me.id, 40.02, 116.49, "修空调", "302", "100");
		Store.Post post = store.addPost(me.id, "主页动态", 40.02, 116.49);
		Host.login("13900390001", "123456");
		// The profile screen is started directly for this user's own provider id.
		Activity profile = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonalSecondActivity.class).putExtra("merchant_id", me.id));
		ListView list = (ListView) profile.findViewById(R.id.lv_act_personal_job_range);
		Host.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
		((TitleLayout) profile.findViewById(R.id.title)).getTitleTextView("btn_act_personal_more").performClick();
		// Here "发布" starts the release screen at once, with no wait, unlike the plaza's button.
		assertEquals(ReleasePlazaMessageActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		list.getChildAt(0).findViewById(R.id.iv_fr_plaza_item_user_support).performClick();
		Host.until(() -> post.praisedBy.contains(me.id) && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_fr_plaza_item_user_support_num)).getText().toString());

		list.getChildAt(0).findViewById(R.id.et_fr_plaza_item_evaluate).performClick();
		// On the profile the comment input's hint is "评论", not the plaza's "我也来说一句...".
		assertEquals("评论", commentInput().getHint().toString());
		send("自己顶");
		Host.until(() -> post.comments.size() == 1);
		Host.step();
		assertEquals("张先生：自己顶\n", commentTexts(list.getChildAt(0)));

		comment(list.getChildAt(0), 0).findViewById(R.id.tv_fr_plaza_item_user_delete_comment).performClick();
		// On the profile a comment deletion toasts "删除成功", unlike the plaza's "删除".
		Host.until(() -> post.comments.isEmpty() && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		Host.step();
		assertEquals("", commentTexts(list.getChildAt(0)));

		// Cleared so the toast asserted below can only come from deleting the post.
		ShadowToast.reset();
		list.getChildAt(0).findViewById(R.id.tv_fr_plaza_item_user_delete).performClick();
		// Deleting the only post empties the profile list as well as the store.
		Host.until(() -> store.postsOf(me.id).isEmpty() && list.getAdapter().getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	/** The phone's album (the platform media store): one picture in one bucket. */
	private static class Album extends ContentProvider {
		/**
		 * The single file every query returns.
		 */
		private final String path;

		Album(String path) {
			this.path = path;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Selection, arguments and order are ignored: each query returns this one row, whose
			// three values fill the requested columns in order; MatrixCursor.addRow throws if the
			// caller asks for a column count other than three.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path, "1", "DCIM" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations are not used by the tests and do nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The home screen on its plaza tab, once the first page has arrived. */
	private static Fragment plaza() throws Exception {
		// A new home screen is started on every call, so each call reloads the feed from the
		// server.
		FragmentActivity index = (FragmentActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
		((ViewGroup) index.findViewById(R.id.tab_indexview)).getChildAt(1).performClick();
		// The step lets the tab switch's fragment transaction complete before the fragment is
		// looked up by its "plaza" tag.
		Host.step();
		Fragment plaza = index.getSupportFragmentManager().findFragmentByTag("plaza");
		ListView list = feed(plaza);
		// Returns only once the first page has arrived and rows are laid out, which every caller
		// relies on.
		Host.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return plaza;
	}

	private static ListView feed(Fragment plaza) {
		return (ListView) plaza.getView().findViewById(R.id.lv_fr_plaza_content);
	}

	/** The shown row whose text is the given content. */
	private static View row(ListView list, String content) {
		// Only laid-out children are scanned, so a post scrolled off screen or removed gives null.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows are matched on the exact text of their content view.
			if (content.equals(((TextView) row.findViewById(R.id.tv_fr_plaza_item_user_describe)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	private static String content(ListView list, int position) {
		// Reads the adapter's data rather than views, so it works for positions not on screen,
		// such as index 15.
		return ((SquareInfo) list.getAdapter().getItem(position)).getContent();
	}

	private static EditText commentInput() {
		// Takes the most recent popup in the whole app, so it is valid only right after a comment
		// popup has been opened.
		return (EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_pop_comment_input);
	}

	/** Types a comment into the comment popup and sends it. */
	private static void send(String text) {
		commentInput().setText(text);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_btn_pop_comment_send).performClick();
	}

	/** The comment row at a position under a post's row. */
	private static View comment(View post, int position) {
		// getChildAt counts shown child views, so the position is relative to the first visible
		// comment row.
		return ((ListView) post.findViewById(R.id.lv_fr_plaza_item_evaluate)).getChildAt(position);
	}

	private static String commentTexts(View post) {
		ListView comments = (ListView) post.findViewById(R.id.lv_fr_plaza_item_evaluate);
		StringBuilder out = new StringBuilder();
		// Only shown comment rows are read, so a folded thread yields five lines; each line ends
		// with a newline, and no rows yield "".
		for (int i = 0; i < comments.getChildCount(); i++) {
			out.append(((TextView) comments.getChildAt(i).findViewById(R.id.tv_fr_plaza_item_evaluate_content)).getText()).append('\n');
		}
		return out.toString();
	}

	/** A finger drag over the pull-to-refresh layout by dy pixels (down > 0, up < 0). */
	private static void drag(View layout, float dy) throws Exception {
		// Every event carries the same timestamp t; only the positions change.
		long t = SystemClock.uptimeMillis();
		// A pull down starts near the top and a pull up lower down, so the finger stays inside the
		// layout: for dy=300 it goes 50 → 350, for dy=-300 it goes 400 → 100.
		float y = dy > 0 ? 50 : 400;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// Ten moves of dy/10 each, e.g. 30 px steps for dy=300, so the layout sees a gradual drag
		// rather than a jump.
		for (int i = 1; i <= 10; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}
}
