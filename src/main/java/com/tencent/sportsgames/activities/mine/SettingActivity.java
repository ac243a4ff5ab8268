/*
 * Profile settings screen that shows nickname, avatar, signature, sex and verification text from
 * the cached MemberModel. Each row opens an editor whose result returns through onActivityResult
 * by request code; the result updates both the view and the model, which is then saved to
 * MemberHandler. A new avatar comes from the camera or gallery, goes through ClipImageActivity,
 * then through PicDecodeHandler, and picUp uploads it. The static isChange flag makes onPause post
 * the avatar to the server. Province, city and district data for the region picker is parsed from
 * a bundled JSON asset into three index-aligned lists.
 */
package com.tencent.sportsgames.activities.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gcssloop.widget.RCImageView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.ClipImageActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.model.topic.PicUpModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UrlUtil;
import com.tencent.sportsgames.widget.popwindow.AddImgPopWindow;
import com.tencent.sportsgames.widget.popwindow.OptionsPopupWindow;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SettingActivity extends BaseActivity {
    //修改信息请求码
    private static final int SETTING_NAME = 1000;
    private static final int SETTING_SIGNATURE = 1001;
    private static final int SETTING_SEX = 1002;
    private static final int SETTING_ADRESS = 1004;

    OptionsPickerView pvOptions;
    /**
     * Three parallel lists: entry i is a province, region2Items.get(i) holds its cities, and
     * region3Items.get(i).get(j) holds the districts of city j.
     */
    ArrayList<String> region1Items = new ArrayList<>();
    ArrayList<ArrayList<String>> region2Items = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> region3Items = new ArrayList<>();

    RCImageView head;
    PicModel picModel;
    PicUpModel picUpModel;
    TextView name;
    TextView signature;
    TextView location;
    private RelativeLayout addressRe;
    private RelativeLayout locationRe;
    TextView sex;

    private TextView verify;
    MemberModel memberModel;


    private Button logout;

    private RelativeLayout sexRe;
    private RelativeLayout changeHeadRe;
    private RelativeLayout settingNameRe;
    private RelativeLayout signatureRe;
    RelativeLayout rootView;

    private RelativeLayout verifyRe;
    private OptionsPopupWindow regionPw;

    private TextView address;

    AddImgPopWindow mAddimgPW;

    /**
     * Message code that carries the cropped image path to the handler.
     */
    private final int DEAL_IMAGE = 9999;

    private String path;
    private Handler handler = new PicDecodeHandler(this);

    //头像有修改时才在onPause中提交到服务端
    static boolean isChange = false;

    @Override
    protected void initUI() {
        loadNavBar(R.id.navigation_bar);
        rootView = findViewById(R.id.root);
        logout = findViewById(R.id.logout);
        changeHeadRe = findViewById(R.id.setting_change_head);
        settingNameRe = findViewById(R.id.setting_change_name);
        signatureRe = findViewById(R.id.setting_signature);
        sexRe = findViewById(R.id.setting_sex);
        verifyRe = findViewById(R.id.setting_verify);
        addressRe = findViewById(R.id.setting_address);
        locationRe = findViewById(R.id.setting_location);

        head = (RCImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        signature = (TextView) findViewById(R.id.signature);
        sex = (TextView) findViewById(R.id.sex);
        verify = (TextView) findViewById(R.id.verify);
        address = (TextView) findViewById(R.id.address);
        location = (TextView) findViewById(R.id.location);

        mAddimgPW = new AddImgPopWindow(this);

        regionPw = new OptionsPopupWindow(this);

        // The region lists must be filled before initRegionPosition searches them and before
        // setPicker receives them.
        initRegionData(readFromAssets());
        initRegionPosition();
        pvOptions = new OptionsPickerBuilder(this, new LocationSelectListener(this)).build();
        pvOptions.setPicker(region1Items, region2Items, region3Items);

        // Both rows are hidden even though initListener still attaches click listeners to them.
        addressRe.setVisibility(View.GONE);
        locationRe.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        logout.setOnClickListener(new LogoutClickListener(this));
        changeHeadRe.setOnClickListener(new AddImgClickListener(this));
        settingNameRe.setOnClickListener(new NameClickListener(this));
        signatureRe.setOnClickListener(new SettingSignatureClickListener(this));
        sexRe.setOnClickListener(new SettingSexClickListener(this));
        verifyRe.setOnClickListener(new SettingEmptyClickListener(this));
        addressRe.setOnClickListener(new AddressManageClickListener(this));
        locationRe.setOnClickListener(new PvOptionsClickListener(this));
        mAddimgPW.setOnMenuClickListener(new PhotoMenuClickListener(this));
        regionPw.setOnoptionsSelectListener(new RegionSelectListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        memberModel = MemberHandler.getInstance().getMemberInfo();
        ImageLoader.displayImage(this,head, AccountHandler.getInstance().getAccountImgUrl(),R.drawable.default_avatar);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK carries edits; the crop screen returns result code 1, which is handled in
        // the else branch.
        if (resultCode == RESULT_OK) {
            // With no member model there is nothing to update or save, so all results are ignored.
            if (memberModel == null) {
                return;
            }

            File file;
            switch (requestCode) {
                // Camera capture: the fixed status.jpg is renamed with a current-milliseconds
                // prefix so the next capture does not overwrite it, and the renamed file is then
                // scanned into the media store.
                case 1:
                    if (RESULT_OK == resultCode) {
                        file = new File(AppConstants.CAMERA_DIR + "/status.jpg");
                        File newFile = new File(AppConstants.CAMERA_DIR + "/" + System.currentTimeMillis() + "status.jpg");
                        file.renameTo(newFile);
                        notifyMediaAdd(newFile);
                    }
                    isChange = true;
                    break;
                // Gallery pick: the URI is turned into a file path and sent to ClipImageActivity
                // with request code 5; the cropped result comes back through the result-code-1
                // branch.
                case 2:
                    path = PhotoUtil.getRealPathFromUri(this, data.getData());
                    Bundle bundle = new Bundle();
                    bundle.putString("image_path", path);
                    ToolUtil.startActivity(SettingActivity.this, ClipImageActivity.class,
                            bundle, 5);
                    isChange = true;
                    break;
                case SETTING_NAME:
                    name.setText(data.getStringExtra("name"));
                    memberModel.appNickName = data.getStringExtra("name");
                    break;
                case SETTING_SIGNATURE:
                    signature.setText(data.getStringExtra("signature"));
                    memberModel.appSign = data.getStringExtra("signature");
                    break;
                case SETTING_SEX:
                    // A missing extra defaults to 1; the value is stored as a string, and values
                    // other than 1 or 0 leave the label unchanged.
                    memberModel.appSex = String.valueOf(data.getIntExtra("sex", 1));
                    switch (data.getIntExtra("sex", 1)) {
                        case 1:
                            sex.setText("男");
                            break;
                        case 0:
                            sex.setText("女");
                            break;
                    }
                    break;
            }
            // Saved for every RESULT_OK case, including the image cases that change only the flag.
            MemberHandler.getInstance().setMemberInfo(memberModel);
        } else if (1 == resultCode) {
            if (data != null) {
                if (data.getStringExtra("image_path") != null) {
                    if (requestCode == 5) {
                        path = data.getStringExtra("image_path");
                        Message message = handler.obtainMessage(DEAL_IMAGE);
                        message.obj = path;
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AccountHandler.getInstance().isLogin()) {
            logout.setText("立即登录");
        } else {
            logout.setText("退出登录");
        }
        // Re-reads the cached model on every resume so that edits saved elsewhere appear.
        memberModel = MemberHandler.getInstance().getMemberInfo();
        initUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the avatar whenever the screen loses focus; postModifyToRemote itself returns at
        // once unless isChange is set.
        postModifyToRemote();
    }

    /**
     * Asks the media scanner to index the new file; ScanCompletedListener receives the callback.
     */
    private void notifyMediaAdd(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null,
                new ScanCompletedListener(this));
    }

    RequestParams requestParams = new RequestParams();
    /**
     * Appends the function pair for setUserAppInfo to BASE_URL as query parameters, then posts
     * JSON whose only field is appHeadPic from the model. It does nothing when isChange is false
     * or the model is null.
     */
    private void postModifyToRemote() {
        if(!isChange) return;
        ArrayList<List<String>> funId = new ArrayList<>();
        funId.add(new ArrayList<>(Arrays.asList("AppUser", "setUserAppInfo")));

        ArrayList<List<String>> params = new ArrayList<>();
        params.add(new ArrayList<>(Arrays.asList("")));

        ArrayList<List<String>> sj = new ArrayList<>();
        sj.add(new ArrayList<>(Arrays.asList("tiyue")));

        com.tencent.sportsgames.network.RequestParams sportParams = HttpHelper.buildRequestParams(funId, params, sj);
        if (memberModel == null) {
            return;
        }
        requestParams.add("appHeadPic", memberModel.appHeadPic);
        MyHttpHandler.getInstance().jsonPost( MyHttpHandler.getUrl(UrlConstants.BASE_URL,
                sportParams), requestParams, new SettingResponseHandler(this));
    }

    /**
     * Uploads the file as the multipart field "pic" typed image/jpeg and shows a progress layer.
     * The start time and the bitmap are passed to UploadPicResponseHandler.
     */
    final void picUp(Bitmap bitmap,File file){
        RequestParams params = new RequestParams();
        params.add("pic",file,"image/jpeg");
        showProgressLayer("头像保存中，请稍后...");
        long startUploadTime = System.currentTimeMillis();
        MyHttpHandler.getInstance().post(UrlConstants.PIC_UP, params,
                new UploadPicResponseHandler(this,startUploadTime,bitmap));
    }

    /**
     * Each field falls back in order: the app value, then the platform value, then the account
     * value. The app avatar goes through UrlUtil.picHeadUrl, while the platform and account
     * avatars are used as URLs directly.
     */
    public void initUserInfo() {
        if (memberModel == null) {
            return;
        }

        if (memberModel.appNickName != null && !memberModel.appNickName.equals("")) {
            name.setText(memberModel.appNickName);
        } else if (memberModel.platNickName != null && !memberModel.platNickName.equals("")) {
            name.setText(memberModel.platNickName);
        } else {
            name.setText(AccountHandler.getInstance().getAccountNick());
        }

        if (memberModel.appHeadPic != null && !memberModel.appHeadPic.equals("")) {
            ImageLoader.displayImage(this,head, UrlUtil.picHeadUrl(memberModel.appHeadPic),R.drawable.default_avatar);
        } else if (memberModel.platHeadPic != null && !memberModel.platHeadPic.equals("")) {
            ImageLoader.displayImage(this,head, memberModel.platHeadPic,R.drawable.default_avatar);
        } else {
            ImageLoader.displayImage(this,head, AccountHandler.getInstance().getAccountImgUrl(),R.drawable.default_avatar);
        }

        if (memberModel.appSign != null) {
            signature.setText(memberModel.appSign);
        }

        // An appSex of "0" defers to platSex; in both fields "2" shows female, "1" shows male, and
        // anything else shows "not set".
        if (memberModel.appSex.equals("0")) {
            if (memberModel.platSex.equals("2")) {
                sex.setText("女");
            } else if (memberModel.platSex.equals("1")) {
                sex.setText("男");
            } else {
                sex.setText("未设置");
            }
        } else if (memberModel.appSex.equals("2")) {
            sex.setText("女");
        } else if (memberModel.appSex.equals("1")) {
            sex.setText("男");
        } else {
            sex.setText("未设置");
        }

        // Shown only when the member is verified and has non-empty info; otherwise the layout's
        // default text stays.
        if (memberModel.isVerify != 0 && !TextUtils.isEmpty(memberModel.verifyInfo)) {
            verify.setText(memberModel.verifyInfo);
        }
    }

    /**
     * Reads region1.json as UTF-8 line by line and joins the lines without separators. On an
     * exception it returns whatever was read so far, which may be empty.
     */
    private String readFromAssets() {
        StringBuilder sb = new StringBuilder();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(getAssets().open("region1.json"), "UTF-8");
            bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                sb.append(line);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Expects an object keyed per province whose value is [name, cities]; each city value is
     * either a plain name or [name, districts]. For example, a province with city A as a plain
     * name and city B with districts x and y gives cities ["- - -","A","B"] and districts [["- -
     * -"],["- - -"],["- - -","x","y"]].
     */
    private void initRegionData(String json) {
        ArrayList<String> provinceList = new ArrayList<>();
        try {
            JSONObject response = JSON.parseObject(json);

            Iterator iterator1 = response.keySet().iterator();
            String provinceKey;
            String cityKey;
            Object cityValue;
            while (iterator1.hasNext()) {
                provinceKey = iterator1.next().toString();
                JSONArray array = response.getJSONArray(provinceKey);
                provinceList.add(array.get(0).toString());
                region1Items.add(array.get(0).toString()); // 加入省份

                JSONObject cityObject = array.getJSONObject(1);
                Iterator iterator2 = cityObject.keySet().iterator();
                ArrayList<String> cityList = new ArrayList<>(); // 该省的城市列表（第二级）
                ArrayList<ArrayList<String>> district_cityList = new ArrayList<>(); // 该省的所有地区列表（第三级）
                // The placeholder goes into both lists, so city index j always lines up with
                // district list j.
                cityList.add("- - -");
                district_cityList.add(new ArrayList<>(Arrays.asList("- - -")));
                while (iterator2.hasNext()) {
                    cityKey = iterator2.next().toString();
                    cityValue = cityObject.get(cityKey);
                    if (cityValue instanceof String) {
                        //没有第三级
                        cityList.add(cityObject.get(cityKey).toString());                 // 市名字加入city
                        ArrayList<String> districtList = new ArrayList<>();                //该城市的所有地区列表
                        districtList.add("- - -");
                        district_cityList.add(districtList);
                    } else {
                        JSONArray districtArray = cityObject.getJSONArray(cityKey);
                        cityList.add(districtArray.get(0).toString()); // 加入城市
                        JSONObject districtObject = districtArray.getJSONObject(1);
                        Iterator iterator3 = districtObject.keySet().iterator();
                        ArrayList<String> districtList = new ArrayList<>();                //该城市的所有地区列表
                        districtList.add("- - -");
                        while (iterator3.hasNext()) {
                            districtList.add(districtObject.get(iterator3.next().toString()).toString()); // 该城市对应地区所有数据
                        }
                        district_cityList.add(districtList); // 添加该城市的地区数据
                    }

                }
                // Added in the same pass as the province and its cities, so index i matches across
                // all three lists.
                region3Items.add(district_cityList);
                //添加城市数据
                region2Items.add(cityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker indexes found by initRegionPosition; they stay 0 when nothing matches.
     */
    private int option1, option2, option3;

    /**
     * Splits the location text on "-", for example "P-C-D", then looks up the province, the city
     * within it and the district within that, returning as soon as fewer parts remain. When names
     * repeat, the last match wins.
     */
    private void initRegionPosition() {
        String region = location.getText().toString();
        if (region == null) return;
        String regions[] = region.split("\\-");
        if (regions.length <= 0) return;
        for (int i = 0, size1 = region1Items.size(); i < size1; i++) {
            if (region1Items.get(i).equals(regions[0])) {
                option1 = i;
                if (regions.length <= 1) return;
                ArrayList<String> cityList = region2Items.get(i);
                for (int j = 0, size2 = cityList.size(); j < size2; j++) {
                    if (cityList.get(j).equals(regions[1])) {
                        option2 = j;
                        if (regions.length <= 2) return;
                        ArrayList<String> district = (ArrayList<String>) region3Items.get(i).get(j);
                        for (int k = 0, size3 = district.size(); k < size3; k++) {
                            if (district.get(k).equals(regions[2])) {
                                option3 = k;
                            }
                        }
                    }
                }
            }
        }
    }
}
