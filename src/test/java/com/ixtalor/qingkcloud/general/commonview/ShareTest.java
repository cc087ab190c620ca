/*
 * Runs share flows against a new QkServer for each test. The first test checks that
 * WXEntryActivity adds share points through the server only for a successful result. The second
 * opens the share popup from HomePageActivity and shows the poster. It then makes saving fail and
 * then succeed, and reads the QR code in the saved PNG to compare it with the news record on the
 * server.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;
import com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    private QkServer server;

    @Before
    public void startServer() throws Exception {
        server = QkServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A customer record without a score field counts as 0.
     */
    private static int score(QkServer server) {
        return server.find("customers", "phone", "13800000001").has("score")
                ? server.find("customers", "phone", "13800000001").get("score").getAsInt() : 0;
    }

    @Test
    public void weChatSuccessAddsSharePointsAndCancelDoesNot() throws Exception {
        Host.signIn("13800000001", "123456");
        // A cancelled result; the check below shows that it made no shareAddScore call.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(Host.app(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        Host.run(500);
        assertFalse(server.calls.contains("customer/shareAddScore"));
        WXEntryActivity ok = Robolectric.buildActivity(WXEntryActivity.class, new Intent(Host.app(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)).setup().get();
        // Waits until the record's score equals SHARE_SCORE, which assumes the account starts with
        // none.
        Wait.until("the points", () -> score(server) == QkServer.SHARE_SCORE);
        assertTrue(ok.isFinishing());
    }

    @Test
    public void posterShowsTheArticleWithTheQrCodeOfItsUrlAndIsSaved() throws Exception {
        // Mounted external storage and granted storage permissions let the poster be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(Host.app()).grantPermissions(Host.STORAGE);
        HomePageActivity host = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The last argument, news id 5, is the record that the QR code is checked against at the
        // end.
        host.share2Action(host, null, "我市新时代文明实践中心揭牌", "", "", "http://example.invalid/x", "newsDetail", "5");
        // share2Action leaves the popup in the static sharePopView field.
        SharePop2View share = SharePop2View.sharePopView;
        GridView platforms = share.findViewById(R.id.share_platforms);
        // The first tap on the last platform item shows the poster; later taps on it save the
        // image.
        platforms.performItemClick(null, platforms.getCount() - 1, 0);
        Wait.until("the poster", () -> share.findViewById(R.id.rl_poster).getVisibility() == android.view.View.VISIBLE);
        Host.run(500);
        assertNotNull(((ImageView) share.findViewById(R.id.riv_poster)).getDrawable());
        File saved = new File(Environment.getExternalStorageDirectory(), "qky");
        assertTrue(saved.createNewFile()); // a file where the folder goes: nothing can be saved
        platforms.performItemClick(null, platforms.getCount() - 1, 0);
        assertTrue(Host.toasted("保存失败"));
        assertTrue(saved.delete());
        platforms.performItemClick(null, platforms.getCount() - 1, 0);
        // A successful save creates the folder, holding exactly one file.
        assertTrue(saved.isDirectory() && saved.listFiles().length == 1);
        assertTrue(saved.listFiles()[0].getName().endsWith("shareImage.png"));
        Bitmap poster;
        try (InputStream in = new FileInputStream(saved.listFiles()[0])) {
            poster = BitmapFactory.decodeStream(in);
        }
        // Packs the ARGB pixels so ZXing can binarise them and look for a QR code; decode throws
        // if it finds none.
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText();
        // Compared with the server's detailsUrl for news 5, not with the link passed to
        // share2Action.
        assertEquals(server.find("news", "newsId", "5").get("detailsUrl").getAsString(), code);
    }
}
