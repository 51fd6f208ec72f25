/*
 * Covers tip-offs (tab 3) and consultation (reached from tab 5), using helpers imported statically
 * from CommunityTest. Tests append ugc and consults rows and then read them back by index, so
 * @Before restarts the stub server to give each test the seeded rows. Screens opened by a click
 * are picked up with follow() from the activity that started them.
 */
package com.smart.dameijinchuan;

import static com.smart.dameijinchuan.CommunityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.core.videocut.activity.VideoCameraActivity;
import com.smart.core.consult.AskConsultActivity;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.consult.ConsultDetailActivity;
import com.smart.core.consult.ConsultFragment;
import com.smart.core.consult.ConsultPersonDetailActivity;
import com.smart.core.consult.MyConsultActivity;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.MyBaoliaoActivity;
import com.smart.dameijinchuan.activity.UploadAllActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.fragment.MyFragment;
import com.smart.dameijinchuan.fragment.UGCBaoLiaoFragment;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J41, J42: tip-offs (tab 3); J44: consultation. */
public class TipoffConsultTest extends AppTest {

    /** Each test starts from the seeded data. */
    @Before
    public void seeded() {
        // Restarting restores the seeded data, so positions such as get(before) and get(5) do not
        // shift with test order.
        stopServer();
        startServer();
    }

    /** J41: everyone's tip-offs, newest first, the next page on scrolling to the end, a tip-off's pictures and video. */
    @Test
    public void everyonesTipoffsPagedWithMedia() {
        MainActivity main = main(null);
        UGCBaoLiaoFragment tipoffs = tab(main, 3, UGCBaoLiaoFragment.class);
        waitUntil(() -> tipoffs.mRecyclerView.getAdapter().getItemCount() == 11); // ten and the load-more footer
        assertEquals("图书馆启动图书漂流", text(row(tipoffs.mRecyclerView, 0), R.id.myhelp_text_content));
        assertEquals("志愿者小李", text(row(tipoffs.mRecyclerView, 0), R.id.myhelp_nickname));
        layout(tipoffs.mRecyclerView, 1200); // a screen shorter than the list, scrolled to its end
        // A scroll far larger than the list reaches its end whatever the row heights are, which
        // brings in the next page.
        tipoffs.mRecyclerView.scrollBy(0, 100000);
        waitUntil(() -> tipoffs.mRecyclerView.getAdapter().getItemCount() == 12); // the last two, no footer
        RecyclerView list = tipoffs.mRecyclerView;
        list.scrollToPosition(0);
        // Row 10 is the first row of the second page.
        View haircut = row(list, 10);
        assertEquals("社区志愿者为老人理发", text(haircut, R.id.myhelp_text_content));
        ViewGroup media = haircut.findViewById(R.id.myhelp_gridviwe);
        // The first media cell is a picture and opens a viewer on its full URL; the second is the
        // video and starts playing it.
        media.getChildAt(0).performClick();
        assertEquals("http://img.media-portal.example/640x480/a9cce3/b2.png", scanned(main));
        media.getChildAt(1).performClick();
        assertEquals("http://media.media-portal.example/ugc/hair.mp4", playing());
    }

    /** J42: a tip-off refused without a message, then without a title; sent with pictures, then with a recorded video; then my tip-offs, also from 我的. */
    @Test
    public void tipoffSubmittedWithPicturesOrVideoThenMine() {
        // Logged in, since sending a tip-off needs a user.
        MainActivity main = main("citizen");
        UGCBaoLiaoFragment tipoffs = tab(main, 3, UGCBaoLiaoFragment.class);
        tipoffs.circle_upload.performClick();
        UploadAllActivity upload = follow(main, UploadAllActivity.class);
        // New tip-offs are appended at positions before and before + 1.
        int before = server.rows("ugc").size();
        // With nothing typed, the send is refused for missing content.
        upload.upload_baoliao.performClick();
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        // Clicks position 0, the add cell while no pictures are chosen; the click starts the
        // picker, whose intent is read next.
        upload.noScrollgridview.performItemClick(null, 0, 0);
        Intent picker = shadowOf(upload).getNextStartedActivity();
        // Delivers two pictures back as the picker's result, since Robolectric does not run the
        // picker.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(List.of(new ImageMedia(picture("p1.png")), new ImageMedia(picture("p2.png"))))));
        // 3 = the two chosen pictures plus the add cell.
        assertEquals(3, upload.noScrollgridview.getAdapter().getCount());
        upload.input_circle.setText("菜场门口占道经营");
        upload.upload_baoliao.performClick();
        // The title is still empty, so the send is refused, and the row count below proves nothing
        // reached the server.
        waitUntil(() -> "标题和内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.rows("ugc").size());
        upload.input_title.setText("占道经营");
        upload.upload_baoliao.performClick();
        // A cleared content field is the sign that the send succeeded.
        waitUntil(() -> upload.input_circle.length() == 0);
        JsonObject sent = server.rows("ugc").get(before);
        assertEquals("占道经营", sent.get("title").getAsString());
        assertEquals(2, sent.getAsJsonArray("attachlist").size());
        // After sending, the grid is back to the add cell alone.
        assertEquals(1, upload.noScrollgridview.getAdapter().getCount());

        // Permissions are granted first so the camera path is not held up by a permission request.
        grantPermissions();
        upload.choose_video.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shootoff_camera).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivity();
        // The recorder is built from the captured camera intent. Its result code and intent are
        // then handed back to the upload screen by hand.
        VideoCameraActivity recorder = Robolectric.buildActivity(VideoCameraActivity.class, camera).setup().get();
        shadowOf(upload).receiveResult(camera, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // One preview of the recorded video is shown.
        assertEquals(1, upload.mShowContent.getChildCount());
        upload.input_title.setText("夜间施工扰民");
        upload.input_circle.setText("工地夜里还在施工");
        upload.upload_baoliao.performClick();
        waitUntil(() -> upload.mShowContent.getChildCount() == 0);
        JsonObject filmed = server.rows("ugc").get(before + 1);
        // The second tip-off carries one attachment, typed as video.
        assertEquals("video", filmed.getAsJsonArray("attachlist").get(0).getAsJsonObject().get("filetype").getAsString());

        upload.my_upload.performClick();
        MyBaoliaoActivity mine = follow(upload, MyBaoliaoActivity.class);
        RecyclerView list = CommunityTest.list(mine, 8);
        View latest = row(list, 0);
        assertEquals("工地夜里还在施工", text(latest, R.id.myhelp_text_content));
        // The check mark shows on the newest tip-off but not on row 2.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.myhelp_check).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.myhelp_check).getVisibility());
        // My tip-offs are also reachable from the 我的 tab.
        tab(main, 5, MyFragment.class).my_baoliao.performClick();
        follow(main, MyBaoliaoActivity.class);
    }

    /**
     * Waits for the pager adapter, selects the tab, then takes the page at the same index from the
     * adapter's fragment list, so tab order and page order must match. The page counts as loaded
     * only once its list has more than one item.
     */
    static ConsultFragment consultPage(ConsultActivity consult, int index) {
        waitUntil(() -> consult.pagerAdapter != null);
        consult.mTableLayout.getTabAt(index).select();
        ConsultFragment page = (ConsultFragment) consult.pagerAdapter.fragments.get(index);
        waitUntil(() -> page.mRecyclerView != null && page.mRecyclerView.getAdapter().getItemCount() > 1);
        return page;
    }

    /** J44: 我的 → consultation: a tab per class with its answered questions, one opened; asking needs a login; asked, then my questions and an answer. */
    @Test
    public void consultationClassesQuestionsAskingAndMine() {
        MainActivity guest = main(null);
        tab(guest, 5, MyFragment.class).my_consult.performClick();
        ConsultActivity consult = follow(guest, ConsultActivity.class);
        ConsultFragment social = consultPage(consult, 0);
        // The three class tabs must appear in this order.
        assertEquals(List.of("社保", "户籍", "教育"), List.of(0, 1, 2).stream().map(i -> ((TextView) consult.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString()).collect(Collectors.toList()));
        assertEquals("异地就医如何备案？", text(row(social.mRecyclerView, 0), R.id.consult_ques));
        // Asking as a guest only prompts for a login.
        social.text_consult.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ConsultFragment census = consultPage(consult, 1);
        row(census.mRecyclerView, 0).performClick();
        ConsultDetailActivity answer = follow(consult, ConsultDetailActivity.class);
        // The answer loads after the detail screen opens, so the test waits for it before reading
        // the question and answer.
        waitUntil(() -> answer.consult_details.length() > 0);
        assertEquals("身份证丢失怎么补办？", answer.consult_ques.getText().toString());
        assertEquals("本人携带户口簿到户籍所在地派出所办理。", answer.consult_details.getText().toString());

        // A second, logged-in main screen is used for asking and for my questions.
        MainActivity main = main("citizen");
        tab(main, 5, MyFragment.class).my_consult.performClick();
        ConsultActivity mine = follow(main, ConsultActivity.class);
        ConsultFragment page = consultPage(mine, 0);
        page.text_consult.performClick();
        AskConsultActivity ask = follow(mine, AskConsultActivity.class);
        ask.edit_ques.setText("退休后医保怎么续缴？");
        ask.text_send.performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 5 is the first appended row only because @Before reseeded the data with five
        // consults.
        JsonObject asked = server.rows("consults").get(5);
        // The four fields are compared as one list, so a mismatch shows all of them at once.
        assertEquals(List.of(1, 1, 1, 0), List.of(asked.get("uid").getAsInt(), asked.get("classid").getAsInt(), asked.get("type").getAsInt(), asked.get("status").getAsInt()));
        // The input is cleared after a successful send.
        assertEquals("", ask.edit_ques.getText().toString());

        page.my_consult.performClick();
        MyConsultActivity questions = follow(mine, MyConsultActivity.class);
        // Two questions: the one just asked and one already answered.
        waitUntil(() -> questions.mRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals("退休后医保怎么续缴？", text(row(questions.mRecyclerView, 0), R.id.consult_ques));
        // The new question is marked unanswered, and the older one answered.
        assertEquals("!未解答", text(row(questions.mRecyclerView, 0), R.id.answer_type));
        assertEquals("已解答", text(row(questions.mRecyclerView, 1), R.id.answer_type));
        row(questions.mRecyclerView, 1).performClick();
        ConsultPersonDetailActivity reply = follow(questions, ConsultPersonDetailActivity.class);
        // The reply loads after the screen opens, so the test waits for the answerer's name.
        waitUntil(() -> reply.name.length() > 0);
        assertEquals("社保局", reply.name.getText().toString());
        assertEquals("可到社保窗口办理灵活就业人员参保登记。", reply.consult_details.getText().toString());
    }
}
