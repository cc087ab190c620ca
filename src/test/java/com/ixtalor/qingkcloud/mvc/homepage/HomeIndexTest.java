/*
 * Robolectric tests cover the ad bars on the home page's index fragment. They check the carousel
 * and single ad from the server, click counting and the opened page, video playback, auto-turning
 * after a cancelled drag, an offline bar with nothing cached, and the splash ad stored for the
 * next start. One QkServer is shared by the whole class, so changes made to its data stay for
 * later tests. Each test builds a new home and waits until both bars hold ads.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.appmanage.AppStart;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.homepage.view.VideoImgAdsBar;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;
import com.ixtalor.qingkcloud.video.SampleCoverVideo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeIndexTest {
    private static QkServer server;
    private IndexFragment index;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QkServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openHome() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The first fragment in the home's manager is cast to the index fragment.
        index = (IndexFragment) home.getSupportFragmentManager().getFragments().get(0);
        Wait.until("the home's ad bars", () -> index.getIndexAdsBarList().size() == 2
                && !index.getIndexAdsBarList().get(0).getAdsList().isEmpty()
                && !index.getIndexAdsBarList().get(1).getAdsList().isEmpty());
        Host.run(300);
    }

    /**
     * Every view with the id is collected, not just the first, because the carousel pages reuse
     * the same ids.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * LinkedHashSet keeps first-seen order and drops repeats, so a list that repeats an ad still
     * prints each name once, as in [A, B].
     */
    private static String names(List<TopAdItem> ads) {
        Set<String> names = new LinkedHashSet<>();
        for (TopAdItem ad : ads) names.add(ad.getAdvName());
        return names.toString();
    }

    @Test
    public void homeShowsTheCarouselAndTheSingleAdFromTheServer() {
        VideoImgAdsBar carousel = index.getIndexAdsBarList().get(0);
        VideoImgAdsBar single = index.getIndexAdsBarList().get(1);
        assertEquals("[新时代文明实践活动, 志愿服务宣传片]", names(carousel.getAdsList()));
        // One dot per ad, matching the two names in the carousel.
        assertEquals(2, ((ViewGroup) carousel.findViewById(R.id.ads_view_dot_container)).getChildCount());
        assertEquals("[我要点单]", names(single.getAdsList()));
        // A bar with one ad shows it as a plain image and hides its pager.
        assertEquals(View.VISIBLE, single.findViewById(R.id.single_ad_imageView).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.adsViewPager).getVisibility());
    }

    @Test
    public void tapOnAnAdCountsTheClickAndOpensItsPage() throws Exception {
        VideoImgAdsBar carousel = index.getIndexAdsBarList().get(0);
        shadowOf(Host.app()).clearNextStartedActivities();
        // Only the first visible cover is tapped, since other pages may hold hidden covers with
        // the same id.
        for (View cover : views(carousel, R.id.video_conver_iv)) {
            if (cover.getVisibility() == View.VISIBLE) {
                cover.performClick();
                break;
            }
        }
        Intent page = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.invalid/news/1", page.getStringExtra("url"));
        // The click is counted asynchronously, so the test waits until the ad record has a click
        // count before checking that it is 1.
        Wait.until("ad/click", () -> server.find("ads", "advertisementId", "1").has("clicks"));
        assertEquals(1, server.find("ads", "advertisementId", "1").get("clicks").getAsInt());
    }

    @Test
    public void videoAdPlaysTheUrlTheServerGave() throws Exception {
        VideoImgAdsBar carousel = index.getIndexAdsBarList().get(0);
        // The start button is a sibling of the player in the same parent.
        SampleCoverVideo player = (SampleCoverVideo) views(carousel, R.id.video_item_player).get(0);
        View start = ((View) player.getParent()).findViewById(R.id.item_start_iv);
        start.performClick();
        Wait.until("the video plays", () -> player.getCurrentState() == SampleCoverVideo.CURRENT_STATE_PLAYING);
        // The player's source must be the server root followed by the media path.
        assertEquals(server.rootUrl() + "media/v1.mp4", player.getOriginUrl());
    }

    @Test
    public void carouselTurnsOnAfterACancelledTouchAndABarWithNothingOfflineResumes() throws Exception {
        ViewPager pager = index.getIndexAdsBarList().get(0).findViewById(R.id.adsViewPager);
        int shown = pager.getCurrentItem();
        long now = SystemClock.uptimeMillis();
        // a drag on the pager, then the page's scroll takes it over
        shadowOf(pager).getOnTouchListener().onTouch(pager, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        shadowOf(pager).getOnTouchListener().onTouch(pager, MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 40, 0));
        // After the move and the cancel, a 6000 ms run must move the pager past its starting page,
        // so a cancelled touch restarts the auto-turn.
        Host.run(6000);
        assertTrue(pager.getCurrentItem() > shown);

        VideoImgAdsBar single = index.getIndexAdsBarList().get(1);
        // With the cache cleared and no active network, the bar has no data to load. Resuming the
        // banner then has to hide the bar rather than show it empty.
        Host.app().getSharedPreferences("api_cache", 0).edit().clear().commit();
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        single.getAdList();
        single.resumeAutoBanner();
        assertEquals(View.GONE, single.getVisibility());
    }

    @Test
    public void secondStartShowsTheStoredSplashAd() throws Exception {
        // The index stores the splash ad under SPLASH_KEY. AppStart is built only after that, with
        // storage permission granted.
        Wait.until("the splash ad kept", () -> !com.ixtalor.qingkcloud.helper.SharedPreUtils
                .getPreStringInfo(Host.app(), IndexFragment.SPLASH_KEY).isEmpty());
        shadowOf(Host.app()).grantPermissions(Host.STORAGE);
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        Host.run(1300);
        // After 1300 ms the exit button is visible and the splash image is shown, and the picture
        // loads with a positive width.
        assertEquals(View.VISIBLE, start.findViewById(R.id.splashExitButton).getVisibility());
        assertTrue(start.findViewById(R.id.splash_imgView).isShown());
        ImageView splash = start.findViewById(R.id.splash_imgView);
        Wait.until("the splash picture", () -> splash.getDrawable() != null && splash.getDrawable().getIntrinsicWidth() > 0);
    }
}
