/*
 * Tests the profile settings screen and the pages it opens: nickname, signature, sex, avatar crop,
 * the region picker and the address list, plus the input limits on the nickname and signature
 * pages. open() signs in with QQ and loads the member before launching the screen, and it keeps
 * the controller so that saveAndReturn can drive the screen's lifecycle. Robolectric only records
 * the intents a screen starts, so page() builds each page from its recorded intent. saveAndReturn
 * hands the result back in the order Android would use: the screen underneath is stopped,
 * restarted, given the result and then resumed.
 */
package com.tencent.sportsgames.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.ClipImageActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MineTestBase {
    /**
     * Kept so that saveAndReturn and changesTheAvatar can pause, stop, restart and resume the
     * screen.
     */
    ActivityController<SettingActivity> controller;
    SettingActivity activity;

    void open() throws InterruptedException {
        loginQQ(QQ_OPENID);
        // The member is loaded before launch, so the profile rows are already filled when
        // editsTheProfile checks them without waiting.
        loadMember();
        controller = launch(SettingActivity.class, null);
        activity = controller.get();
    }

    /** The page that a row opened, built from the intent the settings screen sent. */
    <T extends Activity> T page(Intent intent, Class<T> type) {
        // Checking the target class first makes a tap on the wrong row fail here, not later inside
        // the page.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Saves the page with its navigation bar's right button and hands its result back, as Android
     * does to the screen under it. */
    void saveAndReturn(Intent intent, Activity page) throws InterruptedException {
        // On a device the settings screen would be paused and stopped while the page covers it.
        controller.pause().stop(); // covered by the page
        ClickEffectUitl.clear();
        page.findViewById(R.id.nav_bar_right_view).performClick();
        // The save may wait on the server, so the page's finishing is waited for before its result
        // is read.
        waitFor(page::isFinishing);
        controller.restart();
        // The result is delivered between restart and resume, so the screen handles it before it
        // becomes visible again.
        shadowOf(activity).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        controller.resume();
    }

    // The profile rows, and a new nickname, signature and sex saved and shown
    @Test
    public void editsTheProfile() throws Exception {
        open();
        assertEquals("球迷小王", activity.name.getText().toString());
        assertEquals("周末踢球", activity.signature.getText().toString());
        assertEquals("男", activity.sex.getText().toString());

        tap(activity.findViewById(R.id.setting_change_name));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingNameActivity name = page(intent, SettingNameActivity.class);
        assertEquals("球迷小王", name.editName.getText().toString());
        name.editName.setText("小王");
        saveAndReturn(intent, name);
        assertEquals("小王", activity.name.getText().toString());

        tap(activity.findViewById(R.id.setting_signature));
        intent = shadowOf(activity).getNextStartedActivity();
        SettingSignatureActivity sign = page(intent, SettingSignatureActivity.class);
        ((EditText) sign.findViewById(R.id.input_signature)).setText("周日也踢");
        saveAndReturn(intent, sign);
        assertEquals("周日也踢", activity.signature.getText().toString());

        tap(activity.findViewById(R.id.setting_sex));
        intent = shadowOf(activity).getNextStartedActivity();
        SettingSexActivity sex = page(intent, SettingSexActivity.class);
        tap(sex.findViewById(R.id.female));
        saveAndReturn(intent, sex);
        assertEquals("女", activity.sex.getText().toString());
        // The female choice is stored on the member as appSex "2".
        assertEquals("2", MemberHandler.getInstance().getMemberInfo().appSex);
    }

    // A gallery picture cropped, uploaded, and pushed as the avatar when the screen pauses
    @Test
    public void changesTheAvatar() throws Exception {
        open();
        // The write permission is granted up front so the avatar flow does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 200 by 200 JPEG at quality 90 is written so that the crop page has a
            // decodable picture to open.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(activity.findViewById(R.id.setting_change_head));
        // The album button in the mAddimgPW popup sends an ACTION_GET_CONTENT intent, which the
        // next lines answer with the file's URI.
        activity.mAddimgPW.getContentView().findViewById(R.id.album).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the gallery result makes the screen start the crop page, whose intent is then
        // taken from the record.
        Intent clip = shadowOf(activity).getNextStartedActivity();
        ClipImageActivity clipper = page(clip, ClipImageActivity.class);
        // The avatar folder is created before the crop so the cropped file can be written into it.
        new File(AppConstants.AVATAR_DIR).mkdirs();
        tap(clipper.findViewById(R.id.finish));
        // The crop's output file is found through the paths handed to the media scanner, so
        // waiting for that list to be non-empty waits for the save.
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        String cropped = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(new File(cropped).length() > 0);

        // the media scanner, a device service, hands the cropped file back
        shadowOf(activity).receiveResult(clip, Activity.RESULT_FIRST_USER, new Intent().putExtra("image_path", cropped));
        // appHeadPic is filled only after the upload replies.
        waitFor(() -> !activity.memberModel.appHeadPic.isEmpty());
        // isChange is static and so shared across tests: it stays true until pausing pushes the
        // avatar and turns it back to false.
        assertTrue(SettingActivity.isChange);
        controller.pause();
        waitFor(() -> !SettingActivity.isChange);
    }

    // A crop that yields no picture closes the saving indicator, and the crop screen stays
    @Test
    public void aCropWithNoPictureClosesTheSavingIndicator() throws Exception {
        loginQQ(QQ_OPENID);
        ClipImageActivity clipper = start(ClipImageActivity.class, null);
        // A zero-sized clip view gives the crop no picture to save.
        clipper.findViewById(R.id.clip_image).layout(0, 0, 0, 0);
        tap(clipper.findViewById(R.id.finish));
        // Idling the main looper runs the posted steps, so the dialog's dismissal is done before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    // The region picker fills the location row; the address row opens the address list
    @Test
    public void picksARegionAndOpensTheAddresses() throws Exception {
        open();
        tap(activity.findViewById(R.id.setting_location));
        // Indexes are looked up by name, so the test does not depend on the order of the region
        // lists: region2Items is indexed by province, and region3Items by province and then city.
        int province = activity.region1Items.indexOf("广东省");
        int city = activity.region2Items.get(province).indexOf("深圳市");
        int district = activity.region3Items.get(province).get(city).indexOf("南山区");
        activity.pvOptions.setSelectOptions(province, city, district);
        // returnData hands the selected options back as the picker's confirm would, filling the
        // location row with province, city and district joined.
        activity.pvOptions.returnData();
        assertEquals("广东省深圳市南山区", activity.location.getText().toString());

        tap(activity.findViewById(R.id.setting_address));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AddressManageActivity addresses = page(intent, AddressManageActivity.class);
        tap(addresses.findViewById(R.id.add_address));
        // started() is read from the address list, because that page started the add-address
        // screen.
        assertEquals(AddAddressActivity.class.getName(), started(addresses));
    }

    // A nickname keeps letters, digits and Chinese only, and an empty one is refused
    @Test
    public void filtersAndRefusesNicknames() throws Exception {
        loginQQ(QQ_OPENID);
        SettingNameActivity page = start(SettingNameActivity.class, null);
        // The space and "!" are dropped, which leaves "小王FC", four characters, so the counter
        // shows "4/20".
        page.editName.setText("小王 FC!");
        assertEquals("小王FC", page.editName.getText().toString());
        assertEquals("4/20", page.wordLimit.getText().toString());
        page.editName.setText("");
        page.findViewById(R.id.nav_bar_right_view).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // After the empty-name toast the page stays open, so nothing is saved.
        assertFalse(page.isFinishing());
    }

    // A nickname and a signature typed past their counters keep 20 and 30 characters
    @Test
    public void holdsTheNicknameAndTheSignatureToTheirCounters() throws Exception {
        loginQQ(QQ_OPENID);
        SettingNameActivity name = start(SettingNameActivity.class, null);
        // 25 letters are cut to the first 20, and the counter reaches its limit.
        name.editName.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals("abcdefghijklmnopqrst", name.editName.getText().toString());
        assertEquals("20/20", name.wordLimit.getText().toString());

        SettingSignatureActivity sign = start(SettingSignatureActivity.class, null);
        ((EditText) sign.findViewById(R.id.input_signature)).setText("周末踢球周末踢球周末踢球周末踢球周末踢球周末踢球周末踢球周末踢球周末踢球周");
        // The typed signature is longer than 30 characters; the field keeps 30 and the counter
        // shows none left.
        assertEquals(30, ((EditText) sign.findViewById(R.id.input_signature)).getText().length());
        assertEquals("还可输入0个字", sign.textLimit.getText().toString());
    }
}
