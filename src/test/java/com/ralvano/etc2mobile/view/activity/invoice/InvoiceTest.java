/*
 * Drives the app's e-invoice screens end to end under Robolectric against the stubserver Store.
 * Each test seeds rows in the store, opens a screen with the intent extras it reads, taps through
 * it, and checks both what the screen shows and which rows the server wrote. Screens are chained
 * by hand: a tap records the next intent on the shadow activity, the test asserts its target and
 * builds that activity from the intent, and results go back through receiveResult. Before every
 * test a fresh user id is taken from the store and signed in, and stored rows are filtered by that
 * id, so rows from other tests do not count.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.InoviceCardInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelChangeOrder;
import com.ralvano.etc2mobile.data.entity.InvoiceSubmitInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.Store;

/** The e-invoice screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Shared store for the test: rows put here are what the screens load, and rows the screens
     * create are read back from it.
     */
    private Store store;
    /**
     * Fresh id per test, used as the signed-in user number and inside card numbers and store keys,
     * so this test's rows can be told apart from others.
     */
    private String gid;

    /**
     * Runs before each test: takes the next G id from the store and signs that user in, so every
     * screen opened afterwards acts for gid.
     */
    @Before
    public void signIn() {
        store = AppRun.server().store();
        gid = store.nextId("G");
        AppRun.signIn(gid, "13800001234");
    }

    /**
     * Robolectric's setup creates, starts and resumes the activity with the given intent, so its
     * views are inflated and its first loading has been started when it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes the next intent the activity started and fails unless there is one and it targets the
     * given class; Robolectric removes it from the queue, so a second call sees the one after it.
     */
    private static Intent started(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Reads a view's current text as a String; the id must name a TextView under root, or the cast
     * or the call fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Presses a dialog button by its DialogInterface constant, such as BUTTON_POSITIVE, through a
     * real click so the dialog's listener runs.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
    }

    /**
     * Clicks the first touchable TextView under root whose text equals label exactly; used for
     * option lists in pop-up dialogs, such as the certificate types. The test fails when no view
     * matches.
     */
    private static void clickText(View root, String label) {
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Keeps only the invoice rows whose AppUserNo is this test's gid; the issue test expects
     * exactly one such row after submitting, which holds only because earlier tests' invoices are
     * filtered out.
     */
    private List<Map<String, Object>> invoicesOfUser() {
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (Map<String, Object> inv : store.rows("invoices")) {
            if (gid.equals(inv.get("AppUserNo"))) {
                list.add(inv);
            }
        }
        return list;
    }

    /** The card's open trips are listed and selected; Next -> email (a bad one is refused) -> confirm -> issued. */
    @Test
    public void applyByCardIssuesInvoiceForSelectedTrips() {
        // The card number is built from gid so its trips are this test's own; the two trips are
        // keyed card+a and card+b and looked up again by those keys.
        String card = "1301" + gid;
        // Two open trips of 12.50 and 7.50: both are selected, so the balance shown, the
        // TotalMoney extra, the confirmation text and the stored InvoiceAmount all come to 20.00.
        store.put("invoiceTrips", card + "a", Reply.map("TransNo", card + "a", "CardNo", card, "TransSourceType", "2",
                "EntryName", "马驹桥", "ExitName", "台湖", "TransTime", "2026-12-01 08:00:00", "TransAmount", "12.50"));
        store.put("invoiceTrips", card + "b", Reply.map("TransNo", card + "b", "CardNo", card, "TransSourceType", "2",
                "EntryName", "台湖", "ExitName", "马驹桥", "TransTime", "2026-12-01 18:00:00", "TransAmount", "7.50"));
        // A default title (DefaultFlag 1) for this user, which the confirm screen fills in without
        // a pick; its address and phone are expected on the issued invoice.
        store.put("invoiceTitles", "T" + gid, Reply.map("BuyerId", "T" + gid, "AppUserNo", gid, "BuyerName", "张三",
                "BuyerTypeCode", "0", "DefaultFlag", "1", "Address", "石家庄市长安区", "TelephoneNo", "0311-12345678"));
        // The apply screen reads its cards from a serialized InvoiceSubmitInfo under CardInfoList;
        // one card with issuer number 11 is enough here.
        InoviceCardInfo cardInfo = new InoviceCardInfo();
        cardInfo.setCardNo(card);
        cardInfo.setIssueUserNo("11");
        InvoiceSubmitInfo submit = new InvoiceSubmitInfo();
        submit.setCardList(Collections.singletonList(cardInfo));

        InvoiceActivity apply = open(InvoiceActivity.class, new Intent().putExtra("CardInfoList", submit));
        View page = apply.getWindow().getDecorView();
        // Both the trip list and the platform name arrive from the server after the screen starts,
        // so each is awaited before any assertion.
        AppRun.waitFor("trips", () -> page.findViewById(R.id.expandablelistview).getVisibility() == View.VISIBLE);
        AppRun.waitFor("platform", () -> text(page, R.id.tv_invoice_channel).length() > 0);
        assertEquals("收费公路全国发票服务平台", text(page, R.id.tv_invoice_channel));
        assertEquals("¥20.00", text(page, R.id.text_balance));
        // Next starts the confirm screen; its intent is checked for the total and then reused to
        // open that screen.
        page.findViewById(R.id.btn_next).performClick();
        Intent next = started(apply, InvoiceManagementActivity.class);
        assertEquals(20.0, next.getDoubleExtra("TotalMoney", 0), 0.001);

        InvoiceManagementActivity confirm = open(InvoiceManagementActivity.class, next);
        View root = confirm.getWindow().getDecorView();
        assertEquals(List.of("开具发票"), AppRun.texts(root.findViewById(R.id.action_bar)));
        // The default title is loaded asynchronously, so its name is awaited before the title row
        // is checked.
        AppRun.waitFor("default title", () -> "张三".equals(text(root, R.id.tv_invoice_select_title_content)));
        assertEquals(List.of("发票抬头", "张三"), AppRun.texts(root.findViewById(R.id.rl_invoice_select_title)));
        // The e-mail row opens a custom dialog: an address without @ is refused by toast and the
        // dialog stays open, while a valid one closes it and fills the row.
        root.findViewById(R.id.rl_invoice_email).performClick();
        Dialog emailDialog = ShadowDialog.getLatestDialog();
        EditText email = emailDialog.findViewById(R.id.ed_invitation_code);
        email.setText("zhangsan.example.com");
        emailDialog.findViewById(R.id.BTN_SURE).performClick();
        assertEquals("邮箱格式错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(emailDialog.isShowing());
        email.setText("zhangsan@example.com");
        emailDialog.findViewById(R.id.BTN_SURE).performClick();
        assertFalse(emailDialog.isShowing());
        assertEquals("zhangsan@example.com", text(root, R.id.tv_invoice_email_content));

        // Submitting asks for confirmation with the total first; only the positive button sends
        // the application.
        root.findViewById(R.id.btn_invoice_toll_road_next).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您将开具20.00元的发票", shadowOf(sure).getMessage().toString());
        click(sure, DialogInterface.BUTTON_POSITIVE);
        // After the server accepts, a result dialog shows; the store then holds one invoice for
        // gid carrying the title's address and phone, and trip a is flagged Invoiced.
        AppRun.waitFor("issued", () -> "开票申请已提交，请等待生成发票".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        List<Map<String, Object>> issued = invoicesOfUser();
        assertEquals(1, issued.size());
        assertEquals("20.00", issued.get(0).get("InvoiceAmount"));
        assertEquals("zhangsan@example.com", issued.get(0).get("Email"));
        assertEquals("石家庄市长安区", issued.get(0).get("BuyerAddress")); // the title's details go on the invoice
        assertEquals("0311-12345678", issued.get(0).get("BuyerTelephoneNo"));
        assertEquals(true, store.get("invoiceTrips", card + "a").get("Invoiced"));
    }

    /** 修改 on the invoice page opens the platforms with the current one ticked and nothing else to tap; a tap picks one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void modifyShowsOnlyThePlatformsWithTheCurrentTicked() {
        // Same single-card submit as the issue test but without trips: only the platform line
        // matters here.
        InoviceCardInfo cardInfo = new InoviceCardInfo();
        cardInfo.setCardNo("1301" + gid);
        cardInfo.setIssueUserNo("11");
        InvoiceSubmitInfo submit = new InvoiceSubmitInfo();
        submit.setCardList(Collections.singletonList(cardInfo));
        InvoiceActivity apply = open(InvoiceActivity.class, new Intent().putExtra("CardInfoList", submit));
        View page = apply.getWindow().getDecorView();
        AppRun.waitFor("platform", () -> "收费公路全国发票服务平台".equals(text(page, R.id.tv_invoice_channel)));
        AppRun.assertOnScreen(page.findViewById(R.id.tv_invoice_modify));
        page.findViewById(R.id.tv_invoice_modify).performClick();
        // The modify link starts the platform list for a result; that intent is used to build
        // InvoiceModifyChannelActivity2 directly.
        InvoiceModifyChannelActivity2 platforms = open(InvoiceModifyChannelActivity2.class, shadowOf(apply).getNextStartedActivityForResult().intent);
        android.widget.ListView list = platforms.findViewById(R.id.invoice_info_list);
        // Index 1 is the current national platform, since the Beijing platform is row 0 in the
        // texts below; its row's CheckBox is ticked as well.
        assertEquals(1, list.getCheckedItemPosition());
        assertTrue(((CheckBox) AppRun.shownRow(list, 1).findViewById(R.id.cb_invoice_select)).isChecked());
        // The whole content holds only the header and the two platforms' names and descriptions,
        // so nothing else is offered.
        assertEquals(List.of("选择开票平台", "北京ETC电子发票服务平台", "北京ETC电子发票服务平台开具的电子发票", "收费公路全国发票服务平台",
                "收费公路全国发票服务平台开具的通行费电子发票"), AppRun.texts(platforms.findViewById(android.R.id.content)));
        AppRun.assertOnScreen(AppRun.shownRow(list, 0));
        // Picking row 0 finishes the screen at once, with no confirm step.
        list.performItemClick(AppRun.shownRow(list, 0), 0, 0);
        assertTrue(platforms.isFinishing());
    }

    /** The issuer's customer is shown; a certificate type that does not match is refused, the matching one moves the platform. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void changePlatformChecksCertificateType() throws Exception {
        // A customer for a new issuer with IdentifyType 101 and an 18-character ID number; the
        // screen shows the type by its name rather than its code.
        String issuer = store.nextId("I");
        store.put("invoiceCustomers", issuer, Reply.map("UserNo", issuer, "UserType", "0", "UserName", "张三",
                "IdentifyType", "101", "IdentifyNo", "110101199001011234", "MobileNo", "13800001234"));
        // CanSendFlag 1 is passed in and is the value the stored channel row carries after the
        // change succeeds.
        InvoiceModifyChannelActivity screen = open(InvoiceModifyChannelActivity.class,
                new Intent().putExtra("IssueUserNo", issuer).putExtra("CanSendFlag", "1"));
        View root = screen.getWindow().getDecorView();
        AppRun.waitFor("customer", () -> "张三".equals(text(root, R.id.tv_inovice_channel_username)));
        assertEquals("身份证", text(root, R.id.tv_invoice_channel_papers_content));
        assertEquals(List.of("证件号码", "110101199001011234"), AppRun.texts((View) root.findViewById(R.id.tv_invoice_channel_papers).getParent()));
        View next = root.findViewById(R.id.bt_invoice_toll_road_next);
        // Next stays unclickable until the company box is ticked.
        assertFalse(next.isClickable());
        AppRun.assertOnScreen(root.findViewById(R.id.cb_invoice_channel_company));
        root.findViewById(R.id.cb_invoice_channel_company).performClick();
        assertTrue(((CheckBox) root.findViewById(R.id.cb_invoice_channel_company)).isChecked());
        assertTrue(next.isClickable());

        // Choosing 护照 for an ID-card number makes the server refuse: the tips line and a toast
        // show it, and no invoiceChannels row is written for the issuer.
        AppRun.assertOnScreen(root.findViewById(R.id.rl_invoice_channel_papers_type));
        root.findViewById(R.id.rl_invoice_channel_papers_type).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "护照");
        assertEquals("护照", text(root, R.id.tv_invoice_channel_papers_content));
        AppRun.assertOnScreen(next);
        next.performClick();
        AppRun.waitFor("refusal", () -> "因您的证件类型与证件号码不符，请修改".equals(text(root, R.id.tv_invoice_channel_tips)));
        assertEquals("证件类型与证件号码不符", ShadowToast.getTextOfLatestToast());
        assertEquals(null, store.get("invoiceChannels", issuer));

        // Switching back to the matching type lets the change through: the screen finishes with
        // RESULT_OK and the store records canSendFlag 1.
        root.findViewById(R.id.rl_invoice_channel_papers_type).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "身份证");
        next.performClick();
        AppRun.waitFor("changed", screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", store.get("invoiceChannels", issuer).get("canSendFlag"));

        // the company's paper (nothing in the code starts its screen: started by its intent), taken with the camera,
        // which writes through the content URI it is given; the uploaded photo goes back with the order
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        // Gson fills the order from JSON with an empty accountHolderNewInfo, so
        // getAccountHolderNewInfo is non-null and can take the uploaded image id.
        InvoiceChannelChangeOrder change = new Gson().fromJson("{\"orderNo\":\"IC-2\",\"accountHolderNewInfo\":{}}", InvoiceChannelChangeOrder.class);
        InvoiceUploadCompanyPaperActivity paper = open(InvoiceUploadCompanyPaperActivity.class, new Intent().putExtra("InvoiceChannelChangeOrder", change));
        AppRun.assertOnScreen(paper.findViewById(R.id.iv_uploadimage));
        paper.findViewById(R.id.iv_uploadimage).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        // The camera intent carries a content URI in EXTRA_OUTPUT; the test writes three bytes
        // through the resolver in place of the camera, then returns RESULT_OK with null data
        // because the photo is already at that URI.
        Intent camera = shadowOf(paper).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        try (OutputStream out = paper.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(paper).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) paper.findViewById(R.id.et_user_idcode)).setText("91110000MA00000000");
        // The code is typed while the upload runs; Next is enabled only once the upload has
        // finished.
        AppRun.waitFor("the paper uploaded", () -> paper.findViewById(R.id.btn_next).isEnabled());
        AppRun.assertOnScreen(paper.findViewById(R.id.btn_next));
        paper.findViewById(R.id.btn_next).performClick();
        // The order returned as the result holds the uploaded file's id as business licence image,
        // and the stored file under that id is named ending in car.jpg.
        InvoiceChannelChangeOrder sent = (InvoiceChannelChangeOrder) shadowOf(paper).getResultIntent().getSerializableExtra("InvoiceChannelChangeOrder");
        assertTrue(String.valueOf(store.get("files", sent.getAccountHolderNewInfo().getBusinessLicenseImage()).get("name")).endsWith("car.jpg"));
    }

    /** An issuer the platform has no customer for: the check's error reply (no data) is shown, the screen stays. */
    @Test
    public void changePlatformShowsCheckErrorWithoutData() {
        // A fresh issuer id with no invoiceCustomers row, so the customer check has no data to
        // return.
        InvoiceModifyChannelActivity screen = open(InvoiceModifyChannelActivity.class,
                new Intent().putExtra("IssueUserNo", store.nextId("I")).putExtra("CanSendFlag", "1"));
        screen.findViewById(R.id.cb_invoice_channel_company).performClick();
        // Settling first lets any toast from the screen's start show, so the count taken next is
        // the baseline and the wait below is met only by the check's own toast.
        AppRun.settle(300);
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.bt_invoice_toll_road_next).performClick();
        AppRun.waitFor("the check's reply", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("未查询到客户信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** Add a company title from the title list; a short taxpayer number is refused, a good one is saved and listed. */
    @Test
    public void addTitleChecksTaxpayerNumberAndListsIt() {
        InvoiceTitleManagementActivity titles = open(InvoiceTitleManagementActivity.class, new Intent());
        View list = titles.getWindow().getDecorView();
        AppRun.settle(300);
        // A new user has no titles, so the list shows its empty text.
        assertEquals("暂无发票抬头！", text(list, R.id.tv_title));
        View bar = list.findViewById(R.id.action_bar);
        assertEquals(List.of("发票抬头", "管理"), AppRun.texts(bar));
        // The right action reads 管理 first; one tap switches it to 新增, and the second tap opens the
        // add form.
        bar.findViewById(R.id.right_text).performClick();
        assertEquals(List.of("发票抬头", "新增"), AppRun.texts(bar));
        bar.findViewById(R.id.right_text).performClick();
        Intent add = started(titles, InvoiceAddTitleActivity.class);

        InvoiceAddTitleActivity form = open(InvoiceAddTitleActivity.class, add);
        View root = form.getWindow().getDecorView();
        assertEquals(List.of("账户名称", "保存"), AppRun.texts(root.findViewById(R.id.action_bar)));
        ((EditText) root.findViewById(R.id.et_company_name)).setText("北京某某科技有限公司");
        ((EditText) root.findViewById(R.id.et_taxpayer_no)).setText("9111");
        ((EditText) root.findViewById(R.id.et_phone)).setText("010-12345678");
        // The 4-character taxpayer number is outside the 15 to 20 limit: a toast, and no title row
        // for gid is stored.
        root.findViewById(R.id.right_text).performClick();
        assertEquals("输入的纳税人识别号的长度在15至20位之间，请确认！", ShadowToast.getTextOfLatestToast());
        assertTrue(store.rows("invoiceTitles").stream().noneMatch(t -> gid.equals(t.get("AppUserNo"))));

        ((EditText) root.findViewById(R.id.et_taxpayer_no)).setText("91110000123456789X");
        // An 18-character number passes; the form finishes and the stored title is a company
        // (BuyerTypeCode 1) with that tax code.
        root.findViewById(R.id.right_text).performClick();
        AppRun.waitFor("saved", form::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = store.rows("invoiceTitles").stream()
                .filter(t -> gid.equals(t.get("AppUserNo"))).findFirst().get();
        assertEquals("北京某某科技有限公司", saved.get("BuyerName"));
        assertEquals("1", saved.get("BuyerTypeCode"));
        assertEquals("91110000123456789X", saved.get("PayerTaxCode"));

        // Returning RESULT_OK to the list makes it load again and show the new title.
        shadowOf(titles).receiveResult(add, Activity.RESULT_OK, null);
        AppRun.waitFor("listed", () -> AppRun.texts(list).contains("北京某某科技有限公司"));
    }

    /** A saved title whose name is over the form's limit opens for editing cut to the limit. */
    @Test
    public void editTitleCutsALongSavedName() {
        // The name must be over 50 characters, or substring(0, 50) below would throw; the form
        // shows only its first 50.
        String name = "中国铁建股份有限公司河北省石家庄市长安区高速公路联络线工程建设指挥部第三项目经理部物资设备分部第二仓库管理处";
        // A Gson round trip turns the map into the title DataBean the form expects under
        // InvoiceTitleManagementInfo.
        Intent edit = new Intent().putExtra("InvoiceTitleManagementInfo", new Gson().fromJson(new Gson().toJson(Reply.map(
                "BuyerId", "T" + gid, "BuyerName", name, "BuyerTypeCode", "1", "PayerTaxCode", "91130100123456789Y")),
                com.ralvano.etc2mobile.data.entity.ApplyInvoiceTitleBean.DataBean.class));
        InvoiceAddTitleActivity form = open(InvoiceAddTitleActivity.class, edit);
        assertEquals(name.substring(0, 50), ((EditText) form.findViewById(R.id.et_company_name)).getText().toString());
    }

    /**
     * Stores an issued invoice numbered no for gid, amount 20.00 and status code 2, and returns
     * its row map so callers can add fields or build screen extras from it.
     */
    private Map<String, Object> issuedInvoice(String no) {
        // The download URL is the stub server's address without its scheme plus the invoice file
        // path, stored Base64-encoded; the details test expects the plain path again in the
        // viewer's url extra.
        String file = AppRun.server().url().substring("http://".length()) + "/v3/invoiceFile/" + no + ".pdf";
        Map<String, Object> inv = Reply.map("InvoiceNo", no, "InvoiceCode", "011002000111", "AppUserNo", gid,
                "BuyerName", "张三", "SellerName", "收费公路通行费", "InvoiceAmount", "20.00", "TotalAmount", "20.00",
                "InvoiceTime", "2026-12-02 10:00:00", "InvoiceTypeCode", "0", "InvoiceStatusCode", "2", "InvoiceChangeFlag", "0",
                "DownloadUrl", java.util.Base64.getEncoder().encodeToString(file.getBytes()));
        store.put("invoices", no, inv);
        return inv;
    }

    /** The records tab lists the issued invoice; its details open; a bad address is refused, a good one gets it mailed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void issuedInvoiceDetailsAndEmail() {
        // Invoice numbers come from nextId with prefix 8, so each test's invoices differ.
        String no = store.nextId("8");
        issuedInvoice(no);
        // SuccessFlag true opens InvoiceActivity on its records list instead of the apply page.
        InvoiceActivity records = open(InvoiceActivity.class, new Intent().putExtra("SuccessFlag", true));
        View page = records.getWindow().getDecorView();
        android.widget.ListView list = page.findViewById(R.id.lv_query);
        // Exactly one row is expected: the only invoice stored for this user.
        AppRun.waitFor("invoices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(List.of("购方名称", "张三", "销方名称", "收费公路通行费"), AppRun.texts(AppRun.shownRow(list, 0)).subList(0, 4));
        // performItemClick with a null view still runs the list's item listener for position 0,
        // which starts the details.
        list.performItemClick(null, 0, 0);
        Intent details = started(records, InvoiceDetailsActivity.class);

        InvoiceDetailsActivity screen = open(InvoiceDetailsActivity.class, details);
        View root = screen.getWindow().getDecorView();
        AppRun.waitFor("details", () -> no.equals(text(root, R.id.tv_invoice_number)));
        assertEquals(List.of("购方名称", "张三"), AppRun.texts((View) root.findViewById(R.id.tv_buyer_name).getParent()));
        // Only the date part of InvoiceTime is shown.
        assertEquals("2026-12-02", text(root, R.id.tv_invoice_data));
        root.findViewById(R.id.btn_check_invoice).performClick();
        // The check button passes the file URL in the url extra, which must end with this
        // invoice's pdf path.
        assertTrue(started(screen, InvoiceCheckActivity.class).getStringExtra("url").endsWith("/v3/invoiceFile/" + no + ".pdf"));

        // A value ending in @ is refused, with a different toast from the confirm screen's; a
        // valid address is sent and an invoiceEmails row links the number with it.
        root.findViewById(R.id.btn_send_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.ed_invitation_code);
        email.setText("zhangsan@");
        dialog.findViewById(R.id.BTN_SURE).performClick();
        assertEquals("邮箱填写有误！", ShadowToast.getTextOfLatestToast());
        email.setText("zhangsan@example.com");
        dialog.findViewById(R.id.BTN_SURE).performClick();
        AppRun.waitFor("sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.rows("invoiceEmails").stream().anyMatch(m -> no.equals(m.get("InvoiceNo"))
                && "zhangsan@example.com".equals(m.get("EmailAddr"))));
    }

    /** Details the server no longer finds: the e-mail is not sent and 修改发票 leaves the screen open. */
    @Test
    public void detailsNotLoadedSendNoEmailAndKeepTheScreen() {
        // The invoice is stored and removed again, so the screen opens with an extra for a number
        // the server no longer has.
        String no = store.nextId("8");
        Map<String, Object> row = issuedInvoice(no);
        store.remove("invoices", no);
        Gson gson = new Gson();
        InvoiceDetailsActivity screen = open(InvoiceDetailsActivity.class, new Intent().putExtra("InoviceDetilsInfo",
                gson.fromJson(gson.toJson(row), com.ralvano.etc2mobile.data.entity.InvoiceQueryDataInfo.DataBean.class)));
        AppRun.waitFor("the refusal", () -> "发票不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no details loaded, sending fails with the generic failure toast and no
        // invoiceEmails row is written for the number.
        screen.findViewById(R.id.btn_send_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_invitation_code)).setText("zhangsan@example.com");
        dialog.findViewById(R.id.BTN_SURE).performClick();
        AppRun.settle(300);
        assertEquals("获取数据失败,请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(store.rows("invoiceEmails").stream().noneMatch(m -> no.equals(m.get("InvoiceNo"))));
        // After the dialog is cancelled, the 修改发票 action does nothing while no details were
        // loaded, so the screen stays.
        dialog.findViewById(R.id.btn_cancel).performClick();
        screen.findViewById(R.id.action_bar).findViewById(R.id.right_text).performClick();
        assertFalse(screen.isFinishing());
    }

    /** "修改发票" on an issued invoice's details: the red-letter form it opens. */
    private InvoiceChangeRedActivity changeForm(Map<String, Object> row) {
        // The row is turned into the details DataBean by a Gson round trip; the details screen is
        // awaited until it shows the row's number before its action bar is checked and tapped.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Intent open = new Intent().putExtra("InoviceDetilsInfo",
                gson.fromJson(gson.toJson(row), com.ralvano.etc2mobile.data.entity.InvoiceQueryDataInfo.DataBean.class));
        InvoiceDetailsActivity details = open(InvoiceDetailsActivity.class, open);
        View top = details.getWindow().getDecorView();
        AppRun.waitFor("details", () -> row.get("InvoiceNo").equals(text(top, R.id.tv_invoice_number)));
        View bar = details.findViewById(R.id.action_bar);
        assertEquals(List.of("发票详情", "修改发票"), AppRun.texts(bar));
        bar.findViewById(R.id.right_text).performClick();
        return open(InvoiceChangeRedActivity.class, started(details, InvoiceChangeRedActivity.class));
    }

    /**
     * "修改发票" on an issued invoice opens the red-letter form; a bad e-mail is refused, a good form reverses and re-issues it.
     * Splitting (nothing hosts the tab that opens it: by its intent), a row's title is picked from the title list.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void redLetterCorrectionReissuesToNewBuyer() {
        // a company buyer's form has six more rows: its 下一步 is reached on a small phone by scrolling
        Map<String, Object> company = issuedInvoice(store.nextId("8"));
        // A tax code makes this a company buyer with a longer form; its Next must still be
        // reachable on the 320x470 screen.
        company.put("BuyerTaxCode", "91130100123456789Y");
        AppRun.assertOnScreen(changeForm(company).findViewById(R.id.btn_next));

        String no = store.nextId("8");
        Map<String, Object> row = issuedInvoice(no);
        InvoiceChangeRedActivity form = changeForm(row);
        View root = form.getWindow().getDecorView();
        View formBar = form.findViewById(R.id.action_bar);
        assertEquals(List.of("修改发票", "选择抬头"), AppRun.texts(formBar));
        // Choosing a title starts the title list with ChangeRed true; the test does not follow it
        // and edits the fields by hand.
        formBar.findViewById(R.id.right_text).performClick(); // the buyer may be picked from the saved titles
        assertTrue(started(form, InvoiceTitleManagementActivity.class).getBooleanExtra("ChangeRed", false));
        // The buyer name is prefilled from the invoice.
        assertEquals("张三", text(root, R.id.et_name));
        ((EditText) root.findViewById(R.id.et_name)).setText("李四");
        AppRun.assertOnScreen(root.findViewById(R.id.et_email));
        ((EditText) root.findViewById(R.id.et_email)).setText("lisi-example.com");
        AppRun.assertOnScreen(root.findViewById(R.id.btn_next));
        // A bad e-mail is refused and the invoice keeps status 2.
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("邮箱格式错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", row.get("InvoiceStatusCode"));

        ((EditText) root.findViewById(R.id.et_email)).setText("lisi@example.com");
        // With a good e-mail the form submits: the old invoice's status becomes 3, and a new
        // invoice for the new buyer and address points back to it through OriginalInvoiceNo.
        root.findViewById(R.id.btn_next).performClick();
        AppRun.waitFor("reissued", () -> "3".equals(row.get("InvoiceStatusCode")));
        // A short settle so the result dialog is shown before its message is read.
        AppRun.settle(200);
        assertEquals("发票修改申请已提交，请等待生成发票！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(invoicesOfUser().stream().anyMatch(m -> "李四".equals(m.get("BuyerName"))
                && "lisi@example.com".equals(m.get("Email")) && no.equals(m.get("OriginalInvoiceNo"))));

        // A company title for gid, so the title list opened from the split screen has a row to
        // pick.
        store.put("invoiceTitles", gid + "T", Reply.map("BuyerId", gid + "T", "AppUserNo", gid, "BuyerName", "石家庄某某物流有限公司",
                "BuyerTypeCode", "1", "DefaultFlag", "1", "PayerTaxCode", "91130100123456789Y"));
        // The split screen is opened directly; its list is measured and laid out at 1080x1920 so
        // row 0 exists as a child to click.
        InvoiceSplitActivity split = open(InvoiceSplitActivity.class, new Intent());
        android.widget.ListView rows = split.findViewById(R.id.lv_invoice_split);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).findViewById(R.id.ll_split_content).performClick();
        Intent pick = started(split, InvoiceTitleManagementActivity.class);
        InvoiceTitleManagementActivity titles = open(InvoiceTitleManagementActivity.class, pick);
        View list = titles.getWindow().getDecorView();
        AppRun.waitFor("the title", () -> AppRun.texts(list).contains("石家庄某某物流有限公司"));
        android.widget.ListView titleRows = list.findViewById(R.id.lv_invoice_title);
        // The title list is laid out the same way so its first row can be clicked.
        titleRows.layout(0, 0, 1080, 1920);
        // Picking a title finishes the list; its result code and intent are handed to the split
        // screen, whose first row then shows the title.
        titleRows.getChildAt(0).findViewById(R.id.ll_title_content).performClick();
        assertTrue(titles.isFinishing());
        shadowOf(split).receiveResult(pick, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        AppRun.waitFor("the row's title", () -> "石家庄某某物流有限公司".equals(text(rows.getChildAt(0), R.id.tv_split_title)));
    }

    /** A title picked for the red-letter form with a name over its limit is cut to the limit. */
    @Test
    public void redLetterFormCutsALongPickedTitle() {
        // The title list is not opened; a result carrying a title with the over-long name is
        // delivered straight to the form.
        InvoiceChangeRedActivity form = changeForm(issuedInvoice(store.nextId("8")));
        form.findViewById(R.id.action_bar).findViewById(R.id.right_text).performClick();
        Intent pick = started(form, InvoiceTitleManagementActivity.class);
        String name = "中国铁建股份有限公司河北省石家庄市长安区高速公路联络线工程建设指挥部第三项目经理部物资设备分部第二仓库管理处";
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("InvoiceTitleManagementInfo", new Gson().fromJson(
                new Gson().toJson(Reply.map("BuyerName", name, "BuyerTypeCode", "0")), com.ralvano.etc2mobile.data.entity.ApplyInvoiceTitleBean.DataBean.class)));
        // The buyer field holds only the first 50 characters.
        assertEquals(name.substring(0, 50), text(form.getWindow().getDecorView(), R.id.et_name));
    }

    /** A new invoice phone must be a valid, different number; its SMS code is checked (a wrong one is refused) and the number returned. */
    @Test
    public void changeInvoicePhoneBySmsCode() {
        // Phone carries the number bound now, which a new number must differ from.
        InvoiceChangePhoneActivity change = open(InvoiceChangePhoneActivity.class, new Intent().putExtra("Phone", "13800001234"));
        View root = change.getWindow().getDecorView();
        EditText phone = root.findViewById(R.id.edit_mobile_no);
        // Seven digits are refused as a bad number.
        phone.setText("1390000");
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // settle(0) runs what is queued before the next attempt.
        AppRun.settle(0);
        phone.setText("13800001234");
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号和绑定的一致！", ShadowToast.getTextOfLatestToast());
        AppRun.settle(0);
        // A number unique to the test: floorMod keeps the offset in 0..89999998, so the eight
        // digits after 139 run from 10000000 to 99999998 and the number has 11 digits; an offset
        // of 5 gives 13910000005. It starts with 139, so it differs from the bound 138 number.
        String newPhone = "139" + (10000000 + Math.floorMod(gid.hashCode(), 89999999));
        phone.setText(newPhone);
        root.findViewById(R.id.btn_next).performClick();
        // A valid, different number starts the SMS screen for a result; the test opens that screen
        // itself with the new phone.
        Intent verify = shadowOf(change).getNextStartedActivityForResult().intent;
        assertNotNull(verify);

        InvoiceSendSMSActivity sms = open(InvoiceSendSMSActivity.class, new Intent().putExtra("Phone", newPhone));
        View smsRoot = sms.getWindow().getDecorView();
        // The real code is read from the store once the screen has requested it.
        AppRun.waitFor("code sent", () -> store.smsCode(newPhone) != null);
        String code = store.smsCode(newPhone);
        // the countdown reads against the grey of its button
        assertTrue(android.graphics.Color.luminance(((TextView) smsRoot.findViewById(R.id.btn_invoice_send_sms)).getCurrentTextColor()) < 0.5f);
        // The code input is the first child of the security-code view group.
        EditText codeEdit = (EditText) ((android.view.ViewGroup) smsRoot.findViewById(R.id.edit_security_code)).getChildAt(0);
        View submit = smsRoot.findViewById(R.id.btn_invoice_sms_submit);
        // A wrong code is six digits other than the real one: 111111 if the code happens to be
        // 000000, else 000000.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppRun.waitFor("refused", () -> "请输入正确的验证码".equals(text(smsRoot, R.id.tv_invoice_sms_tips)));
        assertFalse(sms.isFinishing());
        AppRun.settle(0);
        codeEdit.setText(code);
        submit.performClick();
        AppRun.waitFor("verified", sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());

        // RESULT_OK back finishes the change screen with the new number as its Phone result; the
        // passed Intent is empty, so the number comes from the screen's own state.
        shadowOf(change).receiveResult(verify, Activity.RESULT_OK, new Intent());
        assertTrue(change.isFinishing());
        assertEquals(newPhone, shadowOf(change).getResultIntent().getStringExtra("Phone"));
    }
}
