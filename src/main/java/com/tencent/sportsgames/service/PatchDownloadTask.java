/*
 * Downloads a hot patch package from the service's patchUrl, unpacks it, checks it, unpacks the
 * script.zip inside, and marks the patch as enabled for the current app version. It works through
 * fields of the shared PatchService. It reads savePath, versionName, saveFileName, md5 and
 * patchUrl, writes patchPath, and uses canceled as a stop flag. Problems found before the transfer
 * loop end the run quietly. An exception or cancel during the transfer deletes the partial file
 * but still falls through to the unpack stage. Progress and failures are reported as events
 * through ReportHelper.
 */
package com.tencent.sportsgames.service;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.Base64;
import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.MemorySpaceUtil;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.Rsa;
import com.tencent.sportsgames.util.ToolUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class PatchDownloadTask implements Runnable {
	final PatchService patchService;
	PatchDownloadTask(PatchService service) {
		this.patchService = service;
	}
	public final void run() {
		
		if (!NetworkUtils.isNetworkAvailable(this.patchService.mContext))
	        return;
		
		// 5242880 bytes is 5 × 1024 × 1024, so 5 MiB of free storage is required before anything
		// is fetched.
		if (!MemorySpaceUtil.isEnoughRomSpace(5242880L))
			return;
		
		/**
		 * 热补丁下载开始
		 */
		ReportHelper.reportToServerWithEventID("热补丁", "DownLoad",
				"Begin_DownLoad");
      InputStream is = null;
      FileOutputStream output = null;
      HttpURLConnection httpUrl = null;
      boolean success = false;
      File file = null;
      try
      {
    	  URL url = new URL(patchService.patchUrl);
          httpUrl = (HttpURLConnection) url.openConnection();
          httpUrl.connect();
          Log.e("PatchService", "" + httpUrl.getResponseCode());
          // A return inside this try still runs the finally block, and the method then ends
          // without reaching the unpack stage; the same holds for the later returns.
          if (httpUrl.getResponseCode() != 200) {
              if (httpUrl != null) {
            	  httpUrl.disconnect();
              }              

              return;
          }
          // getContentLength gives -1 when the server sends no length, and that value is what the
          // SD-card space check receives.
          int size = httpUrl.getContentLength();
          is = httpUrl.getInputStream();

          if (!"".equals(patchService.savePath))
          {
	          File saveDir = new File(patchService.savePath);
	          if (saveDir.exists() != true) 
	          { 
	        	  saveDir.mkdirs();
	          }
	          
	          //补丁文件名按app版本区分
	          patchService. patchPath = (patchService.savePath + "/" + patchService.versionName + "_" + patchService.saveFileName);
	          file = new File(patchService.patchPath);
          }
          else 
          {
            if (httpUrl != null) {
            	httpUrl.disconnect();
            }
            return ;
          }

          

          //判断文件是否存在
          if (file.exists())
          {
        	  file.delete();
          }
          
          if (!DlUtils.enoughSpaceOnSdCard(size))
          {
              if (httpUrl != null) {
            	  httpUrl.disconnect();
              }                 
              return;
          }
          
          output = new FileOutputStream(file);
          byte[] buffer = new byte[1024];
          while (true) {
            int count = is.read(buffer);
            if (count <= 0) {
              // Reaching end of stream sets canceled as well as success, so canceled is also true
              // after a finished download.
              patchService.canceled = true;
              success = true;
              ReportHelper.reportToServerWithEventID("热补丁", "DownLoad",
              		"Finish_DownLoad");
              break;
            }
            output.write(buffer, 0, count);

            // If another thread sets canceled mid-transfer, the loop breaks with success still
            // false, so the finally block deletes the partial file.
            if (patchService.canceled) {
              break;
            }
          }
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
		  CrashReport.postCatchedException(e);
		  
		  ReportHelper.reportToServerWithEventID("热补丁", "DownLoad",
		    			"DownLoad_Exception");
      }
      finally
      {
        if (!success && (file != null)) {
          file.delete();
        }
        try
        {
          if (is != null) {
            is.close();
          }
          // Buffered bytes are flushed before the stream is closed.
          if (output != null) {
            output.flush();
            output.close();
          }
          if (httpUrl != null) {
          	httpUrl.disconnect();
          }
        }
        catch (Exception e1)
        {
        	e1.printStackTrace();
        }
      }
      
      
      /***
	 	   * 热补丁下载完成
	 	   */
	 	  
	 	  /***
	 	   * 开始解压热补丁包，包含script.zip和key
	 	   */
	 	 InputStream input2 = null;
	 	DataInputStream dataInput = null;
	
	 	 
	 	// This stage runs after any download that did not return early, including one that threw
	 	// or was canceled; its own exceptions are caught below and only reported.
	 	try
	    {
	 		 ReportHelper.reportToServerWithEventID("热补丁", "DownLoad",
		 		    			"UnZip_DownLoad");
	 		 // A package whose md5 differs from the one the server gave is not unpacked.
	 		 if (!patchService.md5.equalsIgnoreCase(ToolUtil.fileToMD5(patchService.patchPath)))
	 			 throw new Exception("patch md5 does not match");
	 		 // The package is unpacked into savePath itself, which is where script.zip and key are
	 		 // looked up next.
	 		 ToolUtil.UnZipFolder(patchService.patchPath,
					 patchService.savePath);
	 		 
	 		String luaLocalPath = patchService.savePath + "/script.zip";
	 		
	 		String mPatchKeyPath = patchService.savePath + "/key";
	 		
	 		  input2 = new FileInputStream(new File(mPatchKeyPath));
	 		  dataInput = new DataInputStream(input2);

	 		  // A single read fills at most 128 bytes, and any bytes it leaves unread stay zero
	 		  // before encoding.
	 		  byte[] keyBuffer = new byte[128];

	 		  dataInput.read(keyBuffer, 0, keyBuffer.length);

	 		  String string = Base64.encodeToString(keyBuffer, false);
	 		  // The key holds the signed md5 of script.zip; on a mismatch the patch is neither
	 		  // unpacked nor enabled.
	 		  String keyMD5 = Rsa.decryptByPublic(string);
	 		  // Unlike the equalsIgnoreCase check above, this comparison is case-sensitive, so the
	 		  // upper-cased value matches only when fileToMD5 yields upper-case hex.
	 		  if (keyMD5 == null || !keyMD5.toUpperCase().equals(ToolUtil.fileToMD5(luaLocalPath)))
	 			  throw new Exception("patch key does not match script.zip");
	 		  
	 		  
	 		  //解压luaLocalPath
	 		 File luaLocalPathfile2 =  new File(luaLocalPath);
	 		 if (luaLocalPathfile2.exists())
	 		 {
	 			 Logger.log("存在。。。");
	 		 }
	 		// script.zip is unpacked into the same savePath as the package and key.
	 		ToolUtil.UnZipFolder(luaLocalPath,
					 patchService.savePath);
	 		
	 		//按当前版本（versionName）标记补丁已启用
	 		SharedPreferencesUtil.getInstance().saveBoolean("app_patch" + VersionHelper.getVersionName(), true);
	 		
	 		 ReportHelper.reportToServerWithEventID("热补丁", "DownLoad",
		 		    			"Enable_Patch");
	 		 
	 		  String  currentPatchPath = AppConstants.PATCH_DIR + "/" + VersionHelper.getVersionName() +"/patch_signed_7zip.apk";
	 		 File currentPatchFile = new File(currentPatchPath);
	 		 currentPatchFile.exists();
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
		  
		  ReportHelper.reportToServerWithEventID("热补丁", "DownLoad",
		    			"UnZip_Exception");
	    }
	    finally
	    {
	    	// Both streams are closed here whether the unpack succeeded or not, and any close
	    	// failure is only printed.
	    	try
	        {
	          if (input2 != null) {
	        	  input2.close();
	        	}
	          if (dataInput != null) {
	          dataInput.close();
	        }
	        }
	        catch (Exception e2)
	        {
	        	e2.printStackTrace();
	        }
	    }
	}
}
