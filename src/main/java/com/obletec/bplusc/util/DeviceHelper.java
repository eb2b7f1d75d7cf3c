/*
 * Singleton of device and system helpers. It reads Android system properties through a
 * SystemPropertyHelper task, detects a MIUI ROM on Android 4.4 or later, opens the system
 * app-details screen for a package, and shows the MIUI permission dialog. isMiuiV6OrAbove builds
 * on getMiuiVersionName and getSdkVersion, and both of those go through getSystemProperty.
 */
package com.obletec.bplusc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletec.bplusc.preferences.AppPreferences;
import com.obletec.bplusc.reader.ui.ColorResources;
import com.obletec.bplusc.reader.ui.CommonDialog;
import com.evrino.client.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 提供一些针对设备及系统的功能帮助
 * 
 */
public class DeviceHelper {
	
	private static DeviceHelper instance = null;

	public static DeviceHelper getInstance(){
		if (instance == null){
			instance = new DeviceHelper();
		}
		return instance;
	}

	private DeviceHelper(){

	}
	
	/**
	 * 判断当前设备的miui rom版本
	 * @return 是否是Miui且Android 4.4 及以上的版本（无法获取SDK版本时判断是否为Miui v6）
	 */
	public boolean isMiuiV6OrAbove(){
		// The result is true only on MIUI. With an SDK value it needs API 19 or above; without one
		// it needs the version name V6 in any case. Each false path stores false in
		// AppPreferences, and no path stores true. Example: name V5 with SDK 19 gives true, while
		// SDK 18 gives false.
		boolean result = false;
		String miuiVersionString = getMiuiVersionName();
		String sdkVersion = getSdkVersion();
		if (StringUtil.isNullOrEmpty(miuiVersionString)) {
			AppPreferences.setMiuiV6(false);
		} else if (!StringUtil.isNullOrEmpty(sdkVersion)) {
			// 判断Android版本是否为4.4（API 19）及以上
			if (Build.VERSION_CODES.KITKAT > Integer.parseInt(sdkVersion)) {
				AppPreferences.setMiuiV6(false);
			} else {
				result = true;
			}
		} else if(!miuiVersionString.equalsIgnoreCase("V6")){
			AppPreferences.setMiuiV6(false);
		}else{
			result = true;
		}
		
		return result;
	}
	
	
	/** 得到Miui rom 版本 */
	public String getMiuiVersionName() {
		return getSystemProperty("ro.miui.ui.version.name");
	}
	
	/** 得到SDK 版本 */
	public String getSdkVersion() {
		return getSystemProperty("ro.build.version.sdk");
	}
	
	/** 得到Android系统属性 */
	public String getSystemProperty(String propName) {
		String line = null;
		try {
			SystemPropertyHelper sph = new SystemPropertyHelper(this);
			// The task runs with the property name and the caller waits at most 1000 ms. On
			// interruption, task failure or timeout the trace is printed and null is returned.
			line = sph.execute(propName).get(1000, TimeUnit.MILLISECONDS).toString();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}

		return line;
	}
	
	/** 
	 * 打开系统设置app详细状况界面
	 */
	public void openAppDetails(Context context, String packageName){
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // From API 9 the public app-details settings action with a package: URI is used. Older
        // releases open the settings InstalledAppDetails screen directly and pass the package
        // under the extra key that release reads, "pkg" on API 8.
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // above 2.3
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else { // below 2.3
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        context.startActivity(intent);
	}
	
	/** 显示Miui的权限弹出框 */
	public void showMiuiPermissionDialog(final Context context) {
		// A null context shows nothing.
		if (context != null) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View dialogView = factory.inflate(R.layout.miui_dialog_layout, null);

			TextView titleText = dialogView.findViewById(R.id.TitleText);
			titleText.setText(R.string.miui_windowmanager_dialog_title);
			TextView contentText = dialogView.findViewById(R.id.DialogText);
			contentText.setTextColor(ColorResources.getColor(R.color.content_text_color));
			contentText.setText(context.getResources().getString(R.string.miui_windowmanager_hint_info));
			LinearLayout lineLayout = dialogView.findViewById(R.id.line_layout);
			lineLayout.setVisibility(View.VISIBLE);
			
			final CommonDialog dialog = new CommonDialog(
					context, 0, 2);
			dialog.setDialogContentView(dialogView);
			// The dialog is not cancelable. The OK button's listener is attached after show and
			// receives this helper, the context and the dialog.
			dialog.setCancelable(false);
			dialog.show();
			dialogView.findViewById(R.id.single_btn_ok).setOnClickListener(new MiuiDialogConfirmListener(this, context, dialog));
		}
	}
}
