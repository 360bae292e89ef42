/*
 * Opens the in-app web screens and drives them as a page script would, calling the H5Delegate
 * registered as __appDelegate on the system WebView found inside the page's layout. Outcomes are
 * checked in the server store, in toasts, in the fragments and dialogs the bridge opens, and in
 * the URL each WebView loaded. The last tests cover the PDF preview and the online office viewer.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.common.SharedTestBase;
import com.dorrera.jiheuniversity.vp.dialog.ChangeuserNameDialog;
import com.dorrera.jiheuniversity.vp.dialog.DailySignDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.PersonalCenterTestBase;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** The in-app web pages: each loads from the web host setting, and a page's script acts through the native bridge. */
public class WebPageTest extends SharedTestBase {

    /**
     * Depth-first, in child order: returns the first WebView found under view, or null if there is
     * none.
     */
    private static WebView systemWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches from the forum_context view, which holds the page's WebView.
     */
    private static WebView web(BaseX5WebViewActivity page) {
        return systemWebView(page.findViewById(R.id.forum_context));
    }

    /** Calls the page's JavaScript object __appDelegate the way a page script does. */
    private static void callAction(BaseX5WebViewActivity page, String json) {
        ((H5Delegate) shadowOf(web(page)).getJavascriptInterface("__appDelegate")).callAction(json);
    }

    /**
     * Clicks the right-hand text button of the page's title bar.
     */
    private static void clickRight(BaseX5WebViewActivity page) {
        click(((TitleLayout) page.findViewById(R.id.common_title)).getTvRightComplete());
    }

    private JsonObject order(String price) {
        JsonObject order = new JsonObject();
        order.addProperty("customer_id", "1");
        order.addProperty("price", price);
        order.addProperty("card_name", "学堂卡");
        order.addProperty("duration", "年");
        order.addProperty("status", "unpaid");
        // The test reads order_id from the returned object, so the store fills that key in when
        // adding.
        return server.store().add("orders", "order_id", order);
    }

    @Test
    public void W1_pageLoadsFromTheWebHostAndTheBridgeCloses() {
        BaseX5WebViewActivity.show(home(), "/personal-center/vip");
        BaseX5WebViewActivity page = started();
        // The page loads the server's URL followed by the given path.
        assertEquals(server.url() + "/personal-center/vip", shadowOf(web(page)).getLastLoadedUrl());
        ((H5Delegate) shadowOf(web(page)).getJavascriptInterface("__appDelegate")).close();
        // Calling the bridge's close() finishes the page.
        assertTrue(page.isFinishing());

        login(false);
        System.clearProperty("app.host"); // the web host as the code names it
        BaseX5WebViewActivity.show(page, "/personal-center/vip");
        started();
        // After login, the second page's cookie for the h5.example host carries the token as
        // token=<token>.
        String cookie = CookieManager.getInstance().getCookie("https://h5.example/personal-center/vip");
        assertTrue(cookie.contains("token=" + Config.getToken()));
    }

    @Test
    public void W2_buyingOnThePageOpensPaymentAndAFailedPaymentLeavesTheOrderUnpaid() {
        login(false);
        JsonObject order = order("36500");
        BaseX5WebViewActivity.show(home(), H5WebUrl.AGENCY_NOW_BUY);
        BaseX5WebViewActivity page = started();
        // A buy action without order_id is rejected with 参数错误 and opens nothing.
        callAction(page, "{\"type\":\"1\"}");
        assertEquals("参数错误", toast());
        callAction(page, "{\"type\":\"1\",\"order_id\":\"" + order.get("order_id").getAsString() + "\"}");
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OrderPayFragment);
        View v = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // The stored price 36500 is shown divided by 100, so the price text contains 365.
        waitFor(() -> text(v, R.id.tv_price).contains("365"));
        // Clicks the row that holds the WeChat Pay checkbox, its parent, rather than the box
        // itself.
        click(((View) v.findViewById(R.id.checkbox_wxpay).getParent()));
        click(v.findViewById(R.id.fragment_pay_layout_button));
        waitFor(() -> "付款失败，请重新尝试".equals(toast()));
        // After the failed payment the stored order keeps status unpaid.
        assertEquals("unpaid", order.get("status").getAsString());
    }

    @Test
    public void W3_messageCentreMarksAllRead() {
        JsonObject user = login(false);
        JsonObject note = new JsonObject();
        note.addProperty("customer_id", "1");
        note.addProperty("is_read", "N");
        server.store().add("notifications", "id", note);
        // deepCopy gives a separate row that is then tagged with tab "1", so marking one row
        // cannot change the other.
        JsonObject other = note.deepCopy();
        other.addProperty("tab", "1");
        server.store().add("notifications", "id", other);
        BaseX5WebViewActivity.showMessage(home());
        BaseX5WebViewActivity page = started();
        clickRight(page);
        // The title button marks read only the untagged notification, and the one with tab "1"
        // stays N.
        waitFor(() -> "Y".equals(note.get("is_read").getAsString()));
        assertEquals("N", other.get("is_read").getAsString());
    }

    @Test
    public void W3_titleButtonAfterAShareToWeChatFromTheMessageCentre() {
        login(false);
        BaseX5WebViewActivity.showMessage(home());
        BaseX5WebViewActivity page = started();
        callAction(page, "{\"type\":\"29\",\"share_data\":{\"type\":\"1\",\"title\":\"通知\",\"link\":\"https://h5.example/message\"}}");
        // Waits until the share action has recorded a send, so the title button is clicked after
        // the share.
        waitFor(() -> !com.umeng.socialize.ShareAction.sent().isEmpty());
        clickRight(page);
        // After the share, the title button leaves the message centre open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void W4_certificateNameIsChangedFromTheTitleButton() {
        JsonObject user = login(false);
        BaseX5WebViewActivity.showLearningCertificate(home());
        BaseX5WebViewActivity page = started();
        clickRight(page);
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ChangeuserNameDialog") != null);
        View dialog = ((ChangeuserNameDialog) page.getSupportFragmentManager().findFragmentByTag("ChangeuserNameDialog")).getDialog().getWindow().getDecorView();
        // Confirming with an empty name shows 未输入新的姓名 and changes nothing.
        click(dialog.findViewById(R.id.sure));
        assertEquals("未输入新的姓名", toast());
        ((EditText) dialog.findViewById(R.id.input_user_name)).setText("张三");
        click(dialog.findViewById(R.id.sure));
        // The server's user row gains cert_name 张三; the has check keeps the poll from failing
        // before the field exists.
        waitFor(() -> "张三".equals(user.has("cert_name") ? user.get("cert_name").getAsString() : null));
    }

    @Test
    public void W5_dailySummaryImageIsOfferedForSharing() throws Exception {
        // is_pop "1" on the user, plus a daily_sign dated today, makes the personal centre show
        // the daily popup.
        login(false).addProperty("is_pop", "1");
        JsonObject sign = new JsonObject();
        sign.addProperty("date", java.time.LocalDate.now().toString());
        sign.addProperty("image", servedPicture());
        server.store().add("daily_signs", "id", sign);
        androidx.fragment.app.FragmentManager fm = PersonalCenterTestBase.me().getActivity().getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag("DailySignDialog") != null);
        DailySignDialogFragment popup = (DailySignDialogFragment) fm.findFragmentByTag("DailySignDialog");
        // The popup is tapped only once its background image has loaded into the ImageView.
        waitFor(() -> popup.getDialog() != null && ((ImageView) popup.getDialog().findViewById(R.id.bg_image)).getDrawable() != null);
        click(popup.getDialog().findViewById(R.id.bg_image));
        BaseX5WebViewActivity page = started();
        assertTrue(page.getIntent().getStringExtra("WEB_URL").contains(H5WebUrl.DAY_SIGN_DETAIL));
        // Bridge action 20 with an image url opens the DailySignShareDialog and shows the title
        // bar's right icon.
        callAction(page, "{\"type\":\"20\",\"url\":\"http://img.example/sign.png\"}");
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("DailySignShareDialog") != null);
        assertTrue(((TitleLayout) page.findViewById(R.id.common_title)).getIvRightComplete().isShown());
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DailySignShareDialog")).getDialog();
        View buttons = sheet.findViewById(R.id.recycle_view);
        // After 微信好友 is tapped, the sheet's share buttons are hidden.
        tapShare(sheet, "微信好友");
        waitFor(() -> !buttons.isShown());
    }

    @Test
    public void W6_logOutFromTheSettingsPageClearsTheSessionAndOpensAFreshHome() {
        JsonObject user = login(false);
        // Both the server's user row and local storage hold the client id cid1 before logout.
        user.addProperty("getui_cid", "cid1");
        com.raltevia.common.tool.SpUtils.putString(RuntimeEnvironment.getApplication(), "GETUI_CLIENT_ID", "cid1");
        BaseX5WebViewActivity.show(home(), "/personal-center/setting");
        BaseX5WebViewActivity page = started();
        // Bridge action 302 logs out: the server user loses getui_cid, Config.getUser() becomes
        // null and MainActivity is started next.
        callAction(page, "{\"type\":\"302\"}");
        waitFor(() -> !user.has("getui_cid"));
        waitFor(() -> Config.getUser() == null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void W7_pdfIsDownloadedAndPaged() {
        // Builds a minimal PDF whose page tree lists three page objects, 2 to 4, each 200 by 300,
        // so the viewer should find three pages.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R 4 0 R] /Count 3 >> endobj\n");
        for (int i = 2; i <= 4; i++) pdf.append(i).append(" 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 200 300] >> endobj\n");
        PdfPreviewActivity.show(home(), served("讲义.pdf", pdf.append("%%EOF").toString().getBytes()), "讲义");
        PdfPreviewActivity page = started();
        waitFor(() -> page.findViewById(R.id.pdfViewPager) != null);
        ViewPager pages = page.findViewById(R.id.pdfViewPager);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three pages, 0 to 2.
        pages.setCurrentItem(2);
        assertEquals(2, pages.getCurrentItem());
        click(page.findViewById(R.id.common_title).findViewById(R.id.llLeftGoBack));
        assertTrue(page.isFinishing());
    }

    @Test
    public void W7_officeDocumentsOpenInTheOnlineViewer() {
        OfficeWebActivity.show(home(), "https://files.example/a.docx", "资料");
        OfficeWebActivity page = started();
        WebView web = page.findViewById(R.id.webview);
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        // Office files are not loaded directly; the WebView opens the online viewer with the file
        // passed in src.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://view.officeapps.live.com/op/view.aspx?src="));
    }

    @Test
    public void W7_officeDocumentWithAQueryOpensWhole() {
        OfficeWebActivity.show(home(), "https://files.example/a.docx?v=2&t=1", "资料");
        OfficeWebActivity page = started();
        WebView web = page.findViewById(R.id.webview);
        // The whole file URL is percent-encoded into src, so its query stays part of the file
        // address: ':' becomes %3A, '/' %2F, '?' %3F, '=' %3D and '&' %26.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=https%3A%2F%2Ffiles.example%2Fa.docx%3Fv%3D2%26t%3D1",
                shadowOf(web).getLastLoadedUrl());
    }
}
