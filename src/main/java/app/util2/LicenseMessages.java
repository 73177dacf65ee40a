/*
 * Holds the external-storage image directory path and an enabled flag, and maps license result
 * codes to Chinese user-facing messages.
 */
package app.util2;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LicenseMessages{
	/**
	 * Resolves to the external storage root plus sampleapp/image/, ending in a separator so file
	 * names can be appended directly.
	 */
	public static final String imageDir= Environment.getExternalStorageDirectory()+File.separator+"sampleapp"+ File.separator+"image"+File.separator;
	public static boolean enabled = true;
	public LicenseMessages(){
		super();
	}

	//获取ErrorCode对应的提示信息
	public static String  getErrorMessage(int resultcode) {
		String	resultMessage = "";
		// Only codes 20 to 30 are looked up. Codes in that range without an entry (26 to 29)
		// return null, and codes outside it return "".
		if (resultcode>19&&resultcode<31) {
			Map<Integer,String> errorMap = new HashMap<Integer,String>();
			errorMap.put(20, "请参考开发文档");
			errorMap.put(21,"未读取到授权文件");
			errorMap.put(22,"授权文件名称不能修改");
			errorMap.put(23, "请参考开发文档");
			errorMap.put(24, "授权信息验证失败");
			errorMap.put(25, "授权已到期");
			errorMap.put(30, "授权与核心版不一致");
			return errorMap.get(resultcode);
		}
		return resultMessage;
	}


}
