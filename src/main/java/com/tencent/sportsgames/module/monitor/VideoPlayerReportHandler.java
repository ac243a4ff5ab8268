/*
 * Reports video player timing events. bulidAndReport joins five fields into one pipe-separated
 * string. reportInfo splits that string back into a VideoPlayerReportInfo, fills in device,
 * user-agent and room details, and posts the JSON under a params form field to the route built by
 * getReportUrl. Any failure while building or posting is printed and swallowed.
 */
package com.tencent.sportsgames.module.monitor;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

/**
 *视频播放器上报类
 */
public class VideoPlayerReportHandler {

	/**
	 * 接口上报
	 * @param source 以"|"分隔：事件key|函数名|起始时间|结束时间|耗时
	 */
	public static void reportInfo(String source){
		try {
			RequestParams params = new RequestParams();
			// The whole report is JSON-encoded into a single form field named params rather than
			// sent as separate fields.
			params.add("params", JSON.toJSONString(getBaseReportInfo(source)));
			MyHttpHandler.getInstance().jsonPost(getReportUrl(), params, new VideoReportHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: getBaseReportInfo reads the parts by position, eventKey first and duration
	 * last. StringUtils.join writes a null part as an empty string.
	 */
	public static void bulidAndReport(String eventKey, String funcName, String startTime, String endTime, String duration) {
		List<String> paramList = new ArrayList<>();
		paramList.add(eventKey);
		paramList.add(funcName);
		paramList.add(startTime);
		paramList.add(endTime);
		paramList.add(duration);
		reportInfo(StringUtils.join(paramList, "|"));
	}

	public static String getRequestId() {
		String ret = "";
		try {
			// Same id shape as in DjcReportHandler: deviceToken-currentMillis-random, with the
			// random part 0 to 999.
			ret = DeviceUtil.getDeviceToken() + "-" + String.valueOf(System.currentTimeMillis()) + "-" + new Random().nextInt(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getReportUrl() {
		// Each list holds one level of the route, and HttpHelper.buildRequestParams turns the
		// module, action and sub-action lists into the parameters appended to BASE_URL.
		ArrayList<String> moduleList = new ArrayList<>();
		moduleList.add("Report");
		moduleList.add("frontEventReport");

		ArrayList<String> actionList = new ArrayList<>();
		actionList.add("");

		ArrayList<String> subActionList = new ArrayList<>();
		subActionList.add("tiyue");

		List<List<String>> moduleLists = new ArrayList<>();
		moduleLists.add(moduleList);
		List<List<String>> actionLists = new ArrayList<>();
		actionLists.add(actionList);
		List<List<String>> subActionLists = new ArrayList<>();
		subActionLists.add(subActionList);

		RequestParams params = HttpHelper.buildRequestParams(moduleLists, actionLists, subActionLists);

		String url = UrlConstants.BASE_URL;
		// Joins with '&' when BASE_URL already has a query string, otherwise starts one with '?'.
		if (url.contains("?")) {
			url += "&" + params.getStringParams();
		} else {
			url += "?" + params.getStringParams();
		}
		return url;
	}

	public static VideoPlayerReportInfo getBaseReportInfo(String source){
		// split takes a regex, so the pipe is escaped. Java's split also drops trailing empty
		// parts: with an empty duration the array has four items, sourceArray[4] throws, the catch
		// prints the error, and exts is never attached. A field that contains '|' shifts every
		// later field.
		String[] sourceArray = source.split("\\|");
		VideoPlayerReportInfo reportInfo = new VideoPlayerReportInfo();
		VideoPlayerReportInfo.Extends exts = reportInfo.new Extends();

		try {
			reportInfo.version = DeviceUtil.getSystemVersion();
			reportInfo.userAgent = getUserAgent();
			reportInfo.screen = DeviceUtil.getDisplayMetrics(SportsGamesApplicationLike.getMyApplicationContext());

			reportInfo.eventKey = sourceArray[0];
			reportInfo.funcName = sourceArray[1];
			reportInfo.startTime = sourceArray[2];
			reportInfo.endTime = sourceArray[3];
			reportInfo.duration = sourceArray[4];

			// ext1 and ext2 copy the room and play source from DanmuSettingModel's static fields
			// at report time; ext5 is not set here.
			exts.ext1 = DanmuSettingModel.roomId;
			exts.ext2 = DanmuSettingModel.playSrc;
			exts.ext3 = DeviceUtil.getPhoneBrand() + " "
					+ ToolUtil.removeBlank(DeviceUtil.getPhoneVersion()) + " "
					+ DeviceUtil.getFirmwareVersion();
			exts.ext4 = VersionHelper.mVersionCode + "";
			reportInfo.exts = exts;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return reportInfo;
	}

	/**
	 * Builds a query-string-like list of key=value pairs for app, device and network, joined with
	 * '&'; each value is appended as returned, without encoding.
	 */
	private static String getUserAgent() {
		StringBuffer sb = new StringBuffer();
		sb.append("appSource=android");//来源
		sb.append("&").append("appVersion=").append(VersionHelper.mVersionCode);//app版本
		sb.append("&").append("ch=").append(ChannelUtil.getChannelID());//渠道id
		sb.append("&").append("deviceID=").append(DeviceUtil.getDeviceToken());//设备号
		sb.append("&").append("firmwareVersion=").append(DeviceUtil.getFirmwareVersion());//固件版本
		sb.append("&").append("phoneBrand=").append(DeviceUtil.getPhoneBrand());//手机品牌
		sb.append("&").append("phoneVersion=").append(ToolUtil.removeBlank(DeviceUtil.getPhoneVersion()));//手机版本
		sb.append("&").append("displayMetrics=").append(DeviceUtil.getDisplayMetrics(SportsGamesApplicationLike.getMyApplicationContext()));//屏幕分辨率
		sb.append("&").append("cpu=").append(DeviceUtil.getCpuName());//cpu名字
		sb.append("&").append("net=").append(DeviceUtil.getCurrentNetType(SportsGamesApplicationLike.getMyApplicationContext()));//网络类型
		sb.append("&").append("sVersionName=").append(VersionHelper.getVersionName());//版本名
		return sb.toString();
	}




}
