/*
 * Resolves the running tenant once, when the singleton is first created, from the
 * "current_tenant_code" application meta-data, and serves that code and tenant to the rest of the
 * app.
 */
package net.ralrivel.project.wisdom.tenantmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import net.ralrivel.project.wisdom.global.WisdomApplication;

public class TenantManager {

	private static TenantManager instance;

	/**
	 * Static, but written only by the constructor, which runs once on the first getInstance call.
	 */
	private static String mCurrentTenantCode; // 当前运行租户代码;
	private static Tenant mCurrentTenant; // 当前租户;

	public static TenantManager getInstance(){
		if(instance == null){
			instance = new TenantManager();
		}
		return instance;
	}
	
	private TenantManager(){
		try {
			PackageManager packageManager = WisdomApplication.getInstance().getPackageManager();
			ApplicationInfo info = packageManager.getApplicationInfo(WisdomApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			mCurrentTenantCode = info.metaData.getString("current_tenant_code");
			// A purely numeric meta-data value is stored as an int, so getString returns null for
			// it. For example, 13535 is read back with getInt as "13535", which parse maps to
			// WisdomTenant; a missing key gives 0, and "0" parses to null.
			if(mCurrentTenantCode == null){
				mCurrentTenantCode = String.valueOf(info.metaData.getInt("current_tenant_code")) ;
			}
			mCurrentTenant = Tenant.parse(mCurrentTenantCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getCurrentTenantCode(){
		return mCurrentTenantCode;
	}

	public String getCurrentTenantRealCode(){
		// Gives an empty string instead of null when no tenant was resolved.
		return mCurrentTenant == null ? "" : mCurrentTenant.getTenantRealCode();
	}

	public Tenant getCurrentTenant(){
		return mCurrentTenant;
	}
}
